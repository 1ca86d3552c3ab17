/*
 * Opens Android system settings screens from the current uni activity. openSetting turns a string
 * key into a Settings intent action and starts that intent. openAppSetting opens the details page
 * for this app's own package. The ByJs functions forward unchanged for uni-app callers. Both
 * openers catch every Throwable and only log it, so callers get no signal of failure.
 */
package uts.sdk.modules.hzdSetting

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

/**
 * 打开手机设置
 * @param {String} setting 设置类型 详见下面对应的配置
 */
fun openSetting(setting: String) {
	try {
		// The !! throws NullPointerException when no activity is set, and the catch below absorbs
		// it.
		val activity = UTSAndroid.uniActivity!!
		val intent = Intent()
		// Keys match exactly and are case-sensitive. Some keys share an action, such as DISPLAY
		// and DISPLAY_SETTINGS, or SOUND and SOUND_SETTINGS. Any key that does not match, such as
		// "wifi", reaches the else branch.
		when (setting) {
			"SETTINGS" -> { // 设置主界面
				intent.action = Settings.ACTION_SETTINGS
			}
			"DATE_SETTINGS" -> { // 日期和时间设置
				intent.action = Settings.ACTION_DATE_SETTINGS
			}
			"LOCATION_SOURCE_SETTINGS" -> { // 位置服务设置
				intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
			}
			"DISPLAY" -> { // 显示设置
				intent.action = Settings.ACTION_DISPLAY_SETTINGS
			}
			"INPUT_METHOD_SETTINGS" -> { // 输入方法（键盘）设置
				intent.action = Settings.ACTION_INPUT_METHOD_SETTINGS
			}
			"MANAGE_APPLICATIONS_SETTINGS" -> { // 应用程序设置
				intent.action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS
			}
			"USER_SETTINGS" -> { // 用户设置
				// The action is given as a literal string, not a Settings constant.
				// NOTIFICATION_SETTINGS below is set the same way.
				intent.action = "android.settings.USER_SETTINGS"
			}
			"DEVELOPER" -> { // 开发者选项
				intent.action = Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS
			}
			"ACCESSIBILITY" -> { // 无障碍服务设置
				intent.action = Settings.ACTION_ACCESSIBILITY_SETTINGS
			}
			"DATA_USAGE" -> { // 数据使用量控制
				intent.action = Settings.ACTION_DATA_USAGE_SETTINGS
			}
			"STORAGE" -> { // 存储空间占用
				intent.action = Settings.ACTION_INTERNAL_STORAGE_SETTINGS
			}
			"AIRPLANE_MODE" -> { // 飞行模式
				intent.action = Settings.ACTION_AIRPLANE_MODE_SETTINGS
			}
			"BATTERY_OPTIMIZATION" -> { // 电池优化设置
				intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
			}
			"DISPLAY_SETTINGS" -> { // 显示设置
				intent.action = Settings.ACTION_DISPLAY_SETTINGS
			}
			"BLUETOOTH_SETTINGS" -> { // 蓝牙设置
				intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
			}
			"NFC" -> { // NFC（近场通信）设置
				intent.action = Settings.ACTION_NFC_SETTINGS
			}
			"SYNC" -> { // 同步设置
				intent.action = Settings.ACTION_SYNC_SETTINGS
			}
			"SOUND" -> { // 声音设置
				intent.action = Settings.ACTION_SOUND_SETTINGS
			}
			"DEVICE_INFO_SETTINGS" -> { // 设备信息
				intent.action = Settings.ACTION_DEVICE_INFO_SETTINGS
			}
			"WIFI_SETTINGS" -> { // 无线网设置
				intent.action = Settings.ACTION_WIFI_SETTINGS
			}
			"SOUND_SETTINGS" -> { // 声音设置
				intent.action = Settings.ACTION_SOUND_SETTINGS
			}
			"PRIVACY_SETTINGS" -> { // 隐私设置
				intent.action = Settings.ACTION_PRIVACY_SETTINGS
			}
			"VOICE_INPUT_SETTINGS" -> { // 语音输入设置
				intent.action = Settings.ACTION_VOICE_INPUT_SETTINGS
			}
			"WIFI_IP_SETTINGS" -> { // WiFi IP 设置
				intent.action = Settings.ACTION_WIFI_IP_SETTINGS
			}
			"WIRELESS_SETTINGS" -> { // 无线设置
				intent.action = Settings.ACTION_WIRELESS_SETTINGS
			}
			"LOCALE_SETTINGS" -> { // 语言和地区设置
				intent.action = Settings.ACTION_LOCALE_SETTINGS
			}
			"CAST_SETTINGS" -> { // 投影设置
				intent.action = Settings.ACTION_CAST_SETTINGS
			}
			"SECURITY_SETTINGS" -> { // 安全设置
				intent.action = Settings.ACTION_SECURITY_SETTINGS
			}
			"DEFAULT_APPS" -> { // 默认应用程序设置
				intent.action = Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS
			}
			"APN_SETTINGS" -> { // APN（接入点名称）设置
				intent.action = Settings.ACTION_APN_SETTINGS
			}
			"NOTIFICATION_SETTINGS" -> { // 通知设置
				intent.action = "android.settings.NOTIFICATION_SETTINGS"
			}
			else -> { // 未知类型时打开设置主界面
				intent.action = Settings.ACTION_SETTINGS
			}
		}
		// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task. openAppSetting does
		// not add this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		activity.startActivity(intent)
	} catch (error: Throwable) {
		// Failures such as a missing activity or no handler for the action are logged here, and
		// the function returns normally.
		console.error("openSetting error", error)
	}
}

/**
 * 打开应用设置
 */
fun openAppSetting() {
	try {
		val activity = UTSAndroid.uniActivity!!
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
		// The data URI is "package:" followed by the activity's own package name, so the details
		// page always belongs to this app.
		intent.data = Uri.parse("package:" + activity.getPackageName())
		activity.startActivity(intent)
	} catch (error: Throwable) {
		console.error("openAppSetting error", error)
	}
}

// ============================== uni-app 版本支持 ==============================
fun openSettingByJs(setting: String): Unit {
	// Forwards unchanged, so the key rules and the silent error handling of openSetting apply to
	// uni-app callers too.
	return openSetting(setting)
}

fun openAppSettingByJs(): Unit {
	return openAppSetting()
}
