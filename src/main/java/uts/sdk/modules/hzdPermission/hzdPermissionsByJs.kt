/*
 * Exposes the same four permission calls for JavaScript callers. Three of them forward directly to
 * hzdPermissions. The request call first turns two UTSCallback objects into the typed Kotlin
 * functions that hzdPermissions.requestSystemPermission expects.
 */
package uts.sdk.modules.hzdPermission

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback

open class hzdPermissionsByJs : hzdPermissions() {
	companion object {
		fun getSystemPermissionDeniedByJs(permission: UTSArray<String>): UTSArray<String> {
			return hzdPermissions.getSystemPermissionDenied(permission)
		}

		fun gotoSystemPermissionActivityByJs(permission: UTSArray<String>) {
			return hzdPermissions.gotoSystemPermissionActivity(permission)
		}

		fun checkSystemPermissionGrantedByJs(permission: UTSArray<String>): Boolean {
			return hzdPermissions.checkSystemPermissionGranted(permission)
		}

		fun requestSystemPermissionByJs(
			permission: UTSArray<String>,
			callbackOk: UTSCallback,
			callbackNo: UTSCallback,
		) {
			// Each anonymous function adapts one UTSCallback. It passes doNotAskAgain and
			// grantedList in that order, so the JavaScript side receives them as two positional
			// arguments.
			return hzdPermissions.requestSystemPermission(permission, fun(
				doNotAskAgain: Boolean,
				grantedList: UTSArray<String>,
			) {
				callbackOk.invoke(doNotAskAgain, grantedList)
			}
			, fun(doNotAskAgain: Boolean, grantedList: UTSArray<String>) {
				callbackNo.invoke(doNotAskAgain, grantedList)
			}
			)
		}
	}

}
