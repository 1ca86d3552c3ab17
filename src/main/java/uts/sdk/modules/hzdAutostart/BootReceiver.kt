/*
 * Answers the boot-completed broadcast by starting this package's launch activity in a new task,
 * and ignores every other action.
 */
package uts.sdk.modules.hzdAutostart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 开机广播：系统启动完成后拉起应用的启动页
 */
class BootReceiver : BroadcastReceiver() {
	companion object {
		const val ACTION = Intent.ACTION_BOOT_COMPLETED
	}

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action != ACTION) return
		// A package without a launch intent starts nothing. A receiver's context is not an
		// activity, so the start needs FLAG_ACTIVITY_NEW_TASK.
		val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		context.startActivity(launch)
	}
}
