/*
 * Static helpers that pass a list of Android permission names, plus the current uni activity, to
 * the matching UTSAndroid permission call and return its result unchanged.
 */
package uts.sdk.modules.hzdPermission

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray

open class hzdPermissions {

	companion object {

		fun getSystemPermissionDenied(permission : UTSArray<String>): UTSArray<String> {
			// If no uni activity is set, the !! throws NullPointerException to the caller, because
			// nothing here catches it.
			return  UTSAndroid.getSystemPermissionDenied(UTSAndroid.uniActivity!!,permission)
		}

		fun gotoSystemPermissionActivity(permission : UTSArray<String>) {
			return  UTSAndroid.gotoSystemPermissionActivity(UTSAndroid.uniActivity!!,permission)
		}

		fun checkSystemPermissionGranted(permission : UTSArray<String>): Boolean {
			return  UTSAndroid.checkSystemPermissionGranted(UTSAndroid.uniActivity!!,permission)
		}

		/**
		 * Both callbacks receive the doNotAskAgain flag and the granted permission list; they are
		 * handed on as they are.
		 */
		fun requestSystemPermission(permission : UTSArray<String>,callbackOk : (doNotAskAgain : Boolean, grantedList : UTSArray<String>)  -> Unit,callbackNo : (doNotAskAgain : Boolean, grantedList : UTSArray<String>)  -> Unit): Unit {
			return  UTSAndroid.requestSystemPermission(UTSAndroid.uniActivity!!,permission,callbackOk,callbackNo)
		}

	}
}
