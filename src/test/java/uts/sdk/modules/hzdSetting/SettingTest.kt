/*
 * Checks that openSettingByJs starts the settings action named by its argument in a new task, that
 * an unknown name falls back to the main settings screen, and that openAppSettingByJs opens this
 * app's details page.
 */
package uts.sdk.modules.hzdSetting

import android.content.Intent
import android.provider.Settings
import io.dcloud.PandoraEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
	private val host = Robolectric.buildActivity(PandoraEntry::class.java).setup().get()

	private fun started(): Intent = shadowOf(host).nextStartedActivity

	@Test
	fun namedSettingStartsItsActionInANewTask() {
		// "WIFI_SETTINGS" must map to Settings.ACTION_WIFI_SETTINGS. Only the NEW_TASK bit is
		// compared, so other flags may also be set.
		openSettingByJs("WIFI_SETTINGS")
		val intent = started()
		assertEquals(Settings.ACTION_WIFI_SETTINGS, intent.action)
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
	}

	@Test
	fun unknownNameStartsTheMainSettingsScreen() {
		// A name with no matching action must not fail; it gives ACTION_SETTINGS.
		openSettingByJs("NO_SUCH_SCREEN")
		assertEquals(Settings.ACTION_SETTINGS, started().action)
	}

	@Test
	fun appSettingStartsThisAppsDetailsPage() {
		openAppSettingByJs()
		val intent = started()
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
		// The data is a package: URI for this app.
		assertEquals("package:com.cytevel.guard", intent.dataString)
	}
}
