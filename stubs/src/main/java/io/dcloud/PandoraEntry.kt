// Stand-in for the uni-app host's entry activity: it becomes the runtime's current activity and
// hands permission results to UTSAndroid.
package io.dcloud

import android.app.Activity
import android.os.Bundle
import io.dcloud.uts.UTSAndroid

open class PandoraEntry : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		UTSAndroid.uniActivity = this
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		UTSAndroid.onRequestPermissionsResult(requestCode)
	}
}
