// Stand-in for the uni-app runtime's WeChat sign-in callback activity: WeChat itself can't be had,
// so it logs the intent that arrived and finishes.
package io.dcloud.feature.oauth.weixin

import android.app.Activity
import android.os.Bundle
import io.dcloud.uts.console

open class AbsWXCallbackActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		console.log("WeChat sign-in callback", intent)
		finish()
	}
}
