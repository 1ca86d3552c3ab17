// Stand-in for the uni-app runtime's UTSAndroid: the host's current activity, its context and the
// system permission calls, done for real against that activity.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

object UTSAndroid {
	@JvmField var uniActivity: Activity? = null

	private const val PERMISSION_REQUEST = 0x7a
	private var pending: (() -> Unit)? = null

	fun getUniActivity(): Activity? = uniActivity

	fun getAppContext(): Context? = uniActivity?.applicationContext

	fun getSystemPermissionDenied(activity: Activity, permissions: List<String>): UTSArray<String> {
		val denied = UTSArray<String>()
		permissions.filterTo(denied) { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
		return denied
	}

	fun checkSystemPermissionGranted(activity: Activity, permissions: List<String>): Boolean =
		getSystemPermissionDenied(activity, permissions).isEmpty()

	fun gotoSystemPermissionActivity(activity: Activity, permissions: List<String>) {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		activity.startActivity(intent)
	}

	fun requestSystemPermission(
		activity: Activity,
		permissions: List<String>,
		callbackOk: (Boolean, UTSArray<String>) -> Unit,
		callbackNo: (Boolean, UTSArray<String>) -> Unit,
	) {
		val denied = getSystemPermissionDenied(activity, permissions)
		if (denied.isEmpty()) {
			callbackOk(false, UTSArray<String>().apply { addAll(permissions) })
			return
		}
		pending = {
			val stillDenied = getSystemPermissionDenied(activity, permissions)
			val granted = UTSArray<String>()
			permissions.filterTo(granted) { it !in stillDenied }
			val doNotAskAgain = stillDenied.any { !activity.shouldShowRequestPermissionRationale(it) }
			if (stillDenied.isEmpty()) callbackOk(doNotAskAgain, granted) else callbackNo(doNotAskAgain, granted)
		}
		activity.requestPermissions(denied.toTypedArray(), PERMISSION_REQUEST)
	}

	/** Called by the host activity with the system's answer to a request made above. */
	fun onRequestPermissionsResult(requestCode: Int) {
		if (requestCode != PERMISSION_REQUEST) return
		val callback = pending ?: return
		pending = null
		callback()
	}
}
