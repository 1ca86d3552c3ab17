/*
 * Checks that a boot-completed broadcast makes BootReceiver start the launcher activity,
 * io.dcloud.PandoraEntry, with FLAG_ACTIVITY_NEW_TASK, and that another action starts nothing.
 */
package uts.sdk.modules.hzdAutostart

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
	private val app = RuntimeEnvironment.getApplication()

	@Test
	fun bootCompletedStartsTheLauncherActivity() {
		app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
		// sendBroadcast only queues the delivery. Idling the main looper hands it to the receiver
		// declared in the manifest.
		shadowOf(Looper.getMainLooper()).idle()

		val started = shadowOf(app).nextStartedActivity
		assertEquals("io.dcloud.PandoraEntry", started.component!!.className)
		// Masking the flags keeps any other flags on the intent from mattering.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
	}

	@Test
	fun anotherActionStartsNothing() {
		// Calling onReceive directly skips the manifest's intent filter, so only the receiver's
		// own action check keeps this intent from starting anything.
		BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
		assertNull(shadowOf(app).nextStartedActivity)
	}
}
