/*
 * Opens a phone maker's autostart settings screen and reports whether autostart appears to be
 * allowed for the running app. Both openAutoStartSetting and isAutoStartEnabled lowercase
 * Build.BRAND and let the first matching substring branch pick a brand-specific helper. Launch
 * helpers put component names on one shared Intent and stop at the first startActivity that does
 * not throw, with startGenericIntent's app-details screen as the last resort. Check helpers read a
 * vendor content provider or secure setting and fall back to checkViaAppOpsManager. The entry
 * points get their Activity through UTSAndroid.getUniActivity() with !!, so a live uni Activity is
 * required.
 */
package uts.sdk.modules.hzdAutostart

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

/**
 * 打开自启动设置页面
 */
public fun openAutoStartSetting() {
  console.warn("BootReceiver",BootReceiver.ACTION)
  try {
    val activity = UTSAndroid.getUniActivity()
    // With no uni Activity the !! throws into the catch below, whose fallback performs the same
    // lookup again.
    val packageName = activity!!.packageName
    val intent = Intent()
    // FLAG_ACTIVITY_NEW_TASK stays on this Intent while each brand helper replaces only its
    // component, so every launch attempt carries the flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // 适配不同品牌手机
    val brand = Build.BRAND.lowercase()

    // In the else branch success holds startGenericIntent's own result, so a failed generic launch
    // is attempted a second time below.
    var success = false

    when {
      brand.contains("huawei") || brand.contains("honor") ->
        success = startHuaweiIntent(activity, intent)

      brand.contains("xiaomi") || brand.contains("redmi") ->
        success = startXiaomiIntent(activity, intent)

      brand.contains("oppo") || brand.contains("realme") ->
        success = startOppoIntent(activity, intent)

      brand.contains("vivo") ->
        success = startVivoIntent(activity, intent)

      brand.contains("samsung") ->
        success = startSamsungIntent(activity, intent)

      else ->
        // 其他品牌走通用
        success = startGenericIntent(activity, packageName)
    }

    // 如果品牌专用方式失败，尝试通用方式
    if (!success) {
      // The result is ignored; if the app-details screen also fails, nothing further is tried and
      // the function returns normally.
      startGenericIntent(activity, packageName)
    }

  } catch (e: Throwable) {
    console.error("打开自启动设置失败", e)
    startGenericIntent(UTSAndroid.getUniActivity()!!,UTSAndroid.getUniActivity()!!.packageName)
  }
}

/**
 * 华为
 */
public fun startHuaweiIntent(context: Context, intent: Intent): Boolean {
  // Three activity classes in one package are tried in order; the first one that launches is
  // logged and ends the search.
  val paths = listOf(
    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
    "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
    "com.huawei.systemmanager.startupmgr.ui.StartupAppListActivity"
  )

  // 先尝试具体activity路径
  for (path in paths) {
    try {
      // setComponent replaces the previous candidate on the shared Intent, so each iteration
      // targets exactly one class.
      intent.setComponent(ComponentName("com.huawei.systemmanager", path))
      context.startActivity(intent)
      console.warn("activity",path)
      return true
    } catch (e: Throwable) {
      console.warn("华为路径 $path 失败", e)
    }
  }

  // 再尝试Action方式
  try {
    intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER")
    context.startActivity(intent)
    return true
  } catch (e: Throwable) {
    console.warn("华为Action方式失败", e)
  }

  // False is reached only after all three components and the action attempt have thrown.
  return false
}

/**
 * 小米
 */
public fun startXiaomiIntent(context: Context, intent: Intent): Boolean {
  // Each pair is a package and an activity class; the first pair that launches returns true,
  // otherwise false sends the caller to the generic screen.
  val paths = listOf(
    Pair("com.miui.securitycenter",
      "com.miui.permcenter.autostart.AutoStartManagementActivity"),
    Pair("com.miui.securitycenter",
      "com.miui.securitycenter.startup.StartupAppListActivity"),
    Pair("com.miui.powerkeeper",
      "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
  )

  for ((pkg, cls) in paths) {
    try {
      intent.setComponent(ComponentName(pkg, cls))
      context.startActivity(intent)
      return true
    } catch (e: Throwable) {
      console.warn("小米路径 $pkg/$cls 失败", e)
    }
  }

  return false
}

/**
 * OPPO
 */
public fun startOppoIntent(context: Context, intent: Intent): Boolean {
  // These pairs are tried in order with the same first-success loop as startXiaomiIntent.
  val paths = listOf(
    Pair("com.coloros.safecenter",
      "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"),
    Pair("com.coloros.safecenter",
      "com.coloros.safecenter.startupapp.StartupAppListActivity"),
    Pair("com.oppo.safe",
      "com.oppo.safe.permission.startup.StartupAppListActivity")
  )

  for ((pkg, cls) in paths) {
    try {
      intent.setComponent(ComponentName(pkg, cls))
      context.startActivity(intent)
      return true
    } catch (e: Throwable) {
      console.warn("OPPO路径 $pkg/$cls 失败", e)
    }
  }

  return false
}

/**
 * vivo
 */
public fun startVivoIntent(context: Context, intent: Intent): Boolean {
  // Only two candidates are tried here, with the same first-success loop.
  val paths = listOf(
    Pair("com.vivo.abe",
      "com.vivo.abe.appstartup.AppStartupActivity"),
    Pair("com.iqoo.secure",
      "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
  )

  for ((pkg, cls) in paths) {
    try {
      intent.setComponent(ComponentName(pkg, cls))
      context.startActivity(intent)
      return true
    } catch (e: Throwable) {
      console.warn("OPPO路径 $pkg/$cls 失败", e)
    }
  }

  return false
}

/**
 * 三星
 */
public fun startSamsungIntent(context: Context, intent: Intent): Boolean {
  // The second component is tried only from inside the first catch, so at most two launches are
  // attempted.
  try {
    // 三星新版
    intent.setComponent(ComponentName(
      "com.samsung.android.lool",
      "com.samsung.android.sm.ui.battery.BatteryActivity"
    ))
    context.startActivity(intent)
    return true
  } catch (e: Throwable) {
    console.warn("三星新路径失败", e)
    // 三星旧版
    try {
      intent.setComponent(ComponentName(
        "com.samsung.android.sm",
        "com.samsung.android.sm.devicesecurity.DeviceSecurityActivity"
      ))
      context.startActivity(intent)
      return true
    } catch (e: Throwable) {
      console.warn("三星旧路径失败", e)
    }
  }

  return false
}

/**
 * 通用方式：打开应用详情页
 */
public fun startGenericIntent(context: Context, packageName: String): Boolean {
  try {
    // The app-details screen is addressed by a package Uri, for example "package:com.example.app".
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.setData(Uri.parse("package:$packageName"))
    context.startActivity(intent)
    return true
  } catch (e: Throwable) {
    console.error("通用设置页打开失败", e)
    // Failure is returned rather than rethrown, so callers can call this from their own catch
    // blocks without a new exception.
    return false
  }
}

/**
 * 检查接收器是否启用（使用当前 uni Activity 查询）
 */
public fun isBootReceiverEnabled(context:Context):Boolean{
  try {
		val activity = UTSAndroid.getUniActivity()!!
		// The state comes from the PackageManager; COMPONENT_ENABLED_STATE_DEFAULT means the
		// manifest value applies and is counted as enabled below.
		var status =  activity.packageManager.getComponentEnabledSetting(ComponentName(activity.packageName,"uts.sdk.modules.hzdAutostart.BootReceiver"))
		console.warn("isBootReceiverEnabled【检查接收器是否启用】status",status)
		when (status) {
			// DISABLED and any other state skip this branch, and an exception from the lookup also
			// ends in false.
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> {
				console.warn("isBootReceiverEnabled【检查接收器是否启用】true")
				return true
			}
			else -> {}
		}
  } catch (e:Throwable) {
    console.error("检查接收器失败",e)
  }
	console.warn("isBootReceiverEnabled【检查接收器是否启用】false")

	return  false
}

public fun isAutoStartEnabled(): Boolean {
	val activity = UTSAndroid.getUniActivity()!!
	console.warn("isAutoStartEnabled【检测自启动权限是否已授予】")


	// The Boolean is discarded; this call only produces the log lines inside
	// isBootReceiverEnabled.
	isBootReceiverEnabled(activity)

  // Same brand matching as openAutoStartSetting but with no Samsung branch, so those devices and
  // all others go straight to the fallback.
  val brand = Build.BRAND.lowercase()
  // Each branch returns directly; only exceptions that escape a check land in the catch and
  // continue to the fallback.
  try {
      when {
          brand.contains("huawei") || brand.contains("honor") -> {
						console.warn("【品牌】华为")
						return checkHuawei(activity)
					}
          brand.contains("xiaomi") || brand.contains("redmi") -> {
						console.warn("【品牌】小米")
						return checkXiaomi(activity)
					}
        brand.contains("oppo") || brand.contains("realme") ->{
					console.warn("【品牌】欧泡")
					return checkOppo(activity)
				}
        brand.contains("vivo") ->{
					console.warn("【品牌】维娃")
					return checkVivo(activity)
			}
      else -> {}
    }
  } catch (e: Throwable) {
    console.warn("品牌检测失败",e)
  }

  // 兜底方案
  if(checkViaAppOpsManager(activity)) return true

  return false
}

/**
 * 遍历已安装应用的广播接收器，查找声明的 BootReceiver（结果总为 false）
 */
@SuppressLint("QueryPermissionsNeeded")
public fun checkViaAppOpsManager(context: Context): Boolean {
	val packageManager = context.getPackageManager()
	// GET_RECEIVERS fills each PackageInfo's receivers array, which is why the loop can look at
	// receiver names.
	val packages = packageManager.getInstalledPackages(PackageManager.GET_RECEIVERS)
	packages.forEach {
		if(it.packageName == "com.cytevel.guard"){

			// receivers can be null for a package that declares none, hence the safe call.
			it.receivers.let { activityInfos ->
				activityInfos?.forEach { receiver ->
					if("uts.sdk.modules.hzdAutostart.BootReceiver" == receiver.name){
						console.log("receiver.name",receiver)
						return  false
					}
				}
			}

			// The first package with the matching name ends the scan whether or not the receiver
			// was found.
			return  false
		}
	}
  return false
}

/**
 * 华为自启动检测 ✅
 */
@SuppressLint("Range")
public fun checkHuawei(context: Context): Boolean {
  console.warn("华为自启动检测 ")
  val paths = listOf(
		"content://com.huawei.systemmanager.provider/autostart",  //华为路径
		"content://com.huawei.systemmanager/autostart",
		"content://com.huawei.systemmanager.provider/startupapp"
  )

  for (path in paths) {
    try {
      val uri = Uri.parse(path)
			val selectionArgs  = listOf(context.packageName).toTypedArray()
			console.log("华为设置检测路径-url",uri,path)
      // No projection, selection or sort order is passed, so the cursor holds every row the
      // provider returns and only its first row is read.
      val cursor = UTSAndroid.getAppContext()!!.contentResolver.query(
        uri,
        null,
				null,
				null,
        null
      )
			console.log("华为设置检测路径",path,cursor)
      cursor?.use { cursor ->
	      if (cursor.moveToFirst()) {
          // The first of these columns found in the first row decides; for example a row with
          // status=1 and no state column returns true.
          val columns = listOf("state", "status", "autostart")
          for (column in  columns ) {
            val columnIndex = cursor.getColumnIndex(column)
            if (columnIndex > -1) {
              // Returning from inside use still closes the cursor; if none of the columns exists,
              // the loop moves to the next path.
              return cursor.getInt(columnIndex) == 1
            }
          }
        }
      }
    } catch (e: Throwable) {
      console.log("华为设置检测路径 $path 失败: $e")
      // A null cursor, as query gives for an unknown authority, skips use and also moves on to the
      // next path.
      continue
    }
  }

return false
}

/**
 * 小米自启动检测 ✅
 */
public fun checkXiaomi(context: Context): Boolean {
  try {
    // Without a default, getInt throws SettingNotFoundException when the key, such as
    // "start_app_com.example.app", is missing, which leads to the fallback.
    val status = Settings.Secure.getInt(
      context.contentResolver,
      "start_app_${context.packageName}"
    )
    return status == 1
  } catch (e: Throwable) {
    console.warn("小米检测失败",e)
  }

  return checkViaAppOpsManager(context)
}

/**
 * OPPO自启动检测 ✅
 */
public fun checkOppo(context: Context): Boolean {
  val uri = Uri.parse("content://com.oppo.safe.Provider.startupAppInfoProvider/queryStartupAppInfo")
  try {
    // A null cursor returns false at once; a cursor with no row or no state column leaves use
    // without returning and reaches the fallback below.
    context.contentResolver.query(
      uri,
      null,
      "packageName=?",
      arrayOf(context.packageName),
      null
    )?.use { cursor ->
      if (cursor.moveToFirst()) {
        val columnIndex = cursor.getColumnIndex("state")
        if (columnIndex != -1) {
          return cursor.getInt(columnIndex) == 1
        }
      }
    } ?: return false
  } catch (e: Throwable) {
    console.warn("OPPO检测失败",e)
  }

  return checkViaAppOpsManager(context)
}

/**
 * vivo自启动检测 ✅
 */
public fun checkVivo(context: Context): Boolean {
  val uri = Uri.parse("content://com.vivo.abe.provider.AutobootneedsProvider")
  try {
    // Same null-cursor and missing-column behaviour as checkOppo.
    context.contentResolver.query(
      uri,
      null,
      "packageName=?",
      arrayOf(context.packageName),
      null
    )?.use { cursor ->
      if (cursor.moveToFirst()) {
        val columnIndex = cursor.getColumnIndex("state")
        if (columnIndex != -1) {
          return cursor.getInt(columnIndex) == 1
        }
      }
    } ?: return false
  } catch (e: Throwable) {
    console.warn("Vivo检测失败",e)
  }

  return checkViaAppOpsManager(context)
}

//添加暴露为JS使用的方法
public fun openAutoStartSettingByJs(): Unit{
	return openAutoStartSetting()
}
/**
 * Like isAutoStartEnabled, this throws when no uni Activity exists, because that function uses !!
 * before any try.
 */
public fun isAutoStartEnabledByJs(): Boolean{
	return isAutoStartEnabled()
}
