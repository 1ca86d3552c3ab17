/*
 * Tests the hzdPermission functions with fine and coarse location against Robolectric's permission
 * shadows. A request is answered as the system would answer it: chosen permissions are granted on
 * the application, and then the host's onRequestPermissionsResult is called. Each callback call is
 * recorded as its name plus its argument list, so the expected strings show which callback ran and
 * with what.
 */
package uts.sdk.modules.hzdPermission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import io.dcloud.PandoraEntry
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
	private val host = Robolectric.buildActivity(PandoraEntry::class.java).setup().get()
	private val location = UTSArray<String>().apply { add(ACCESS_FINE_LOCATION); add(ACCESS_COARSE_LOCATION) }
	private val calls = mutableListOf<String>()

	private fun recorder(name: String) = object : UTSCallback() {
		// calls.add returns true, and that becomes the callback's return value. The recorded text
		// looks like "ok [false, [...]]".
		override fun invoke(vararg args: Any?): Any? = calls.add("$name ${args.toList()}")
	}

	/** Asks for both location permissions; the user then grants [granted], and the system answers the host. */
	private fun requestAndAnswer(vararg granted: String) {
		hzdPermissionsByJs.requestSystemPermissionByJs(location, recorder("ok"), recorder("no"))
		val request = shadowOf(host).lastRequestedPermission
		shadowOf(host.application).grantPermissions(*granted)
		// The result codes mirror the grants: PERMISSION_GRANTED for each permission in granted,
		// and PERMISSION_DENIED for the rest.
		val results = request.requestedPermissions.map { if (it in granted) PERMISSION_GRANTED else PERMISSION_DENIED }
		host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
	}

	@Test
	fun deniedAndGrantedFollowThePhonesGrants() {
		shadowOf(host.application).grantPermissions(ACCESS_FINE_LOCATION)
		// With only fine granted, the denied list holds just coarse, and the all-granted check is
		// false until coarse is granted too.
		assertEquals(listOf(ACCESS_COARSE_LOCATION), hzdPermissionsByJs.getSystemPermissionDeniedByJs(location))
		assertFalse(hzdPermissionsByJs.checkSystemPermissionGrantedByJs(location))
		shadowOf(host.application).grantPermissions(ACCESS_COARSE_LOCATION)
		assertTrue(hzdPermissions.checkSystemPermissionGranted(location))
	}

	@Test
	fun requestGrantedEndsInTheFirstCallback() {
		requestAndAnswer(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
		// Both permissions granted gives the first callback, false, and both names.
		assertEquals(listOf("ok [false, [$ACCESS_FINE_LOCATION, $ACCESS_COARSE_LOCATION]]"), calls)
	}

	@Test
	fun requestWithOneDeniedEndsInTheSecondCallbackWithTheGrantedPart() {
		requestAndAnswer(ACCESS_FINE_LOCATION)
		// Coarse stays denied, so the second callback runs with true and a granted list of fine
		// only. Here Robolectric reports no rationale to show for coarse.
		assertEquals(listOf("no [true, [$ACCESS_FINE_LOCATION]]"), calls)
	}

	@Test
	fun gotoPermissionPageOpensTheAppsDetails() {
		hzdPermissionsByJs.gotoSystemPermissionActivityByJs(location)
		val intent = shadowOf(host).nextStartedActivity
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
		// The details page is opened for this app's own package, com.cytevel.guard.
		assertEquals("package:com.cytevel.guard", intent.dataString)
	}
}
