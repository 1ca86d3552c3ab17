/*
 * Starts the two WeChat entry activities by the class names the manifest declares and checks that
 * each finishes at once. The pay entry must also leave RESULT_CANCELED as its result.
 */
package com.cytevel.guard.wxapi

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXEntryActivitiesTest {
	private val app = RuntimeEnvironment.getApplication()

	/** Starts the activity as WeChat does, by its exact name from the manifest. */
	private fun startByName(name: String): Activity {
		// getActivityInfo throws NameNotFoundException when the manifest has no activity by this
		// name. exported must be true, because the activity is started from outside the app.
		val info = app.packageManager.getActivityInfo(ComponentName("com.cytevel.guard", name), 0)
		assertTrue(info.exported)
		val intent = Intent().setClassName(app, name)
		// The class is loaded from info.name, the name the manifest declares. setup() runs
		// onCreate, in which both activities call finish().
		return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent).setup().get()
	}

	@Test
	fun signInEntryStartsAndFinishes() {
		assertTrue(startByName("com.cytevel.guard.wxapi.WXEntryActivity").isFinishing)
	}

	@Test
	fun payEntryFinishesUnpaid() {
		val activity = startByName("com.cytevel.guard.wxapi.WXPayEntryActivity")
		assertTrue(activity.isFinishing)
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
	}
}
