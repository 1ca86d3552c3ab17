/*
 * Checks the auto-start helpers on fake phones. ShadowBuild sets the brand, the shadow package
 * manager lists which system activities exist, and PhoneProvider stands in for a brand's own
 * record of the auto-start state. openAutoStartSettingByJs must start the brand's manager
 * activity, fall to the next path when that activity is missing, and open the app details page for
 * a brand with neither. isAutoStartEnabledByJs must read the brand's record, or a secure setting
 * for Xiaomi brands, and give false for a brand it has none for.
 */
package uts.sdk.modules.hzdAutostart

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.Settings
import io.dcloud.PandoraEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class AutostartTest {
	private val app = RuntimeEnvironment.getApplication()
	private val host = Robolectric.buildActivity(PandoraEntry::class.java).setup().get()
	/**
	 * Every fake phone registers this activity with an intent filter for the details action and
	 * the package scheme, so the final fallback intent always resolves.
	 */
	private val details = ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails")

	/** The phone's own record of whether this app may start itself, as a system manager keeps it. */
	class PhoneProvider : ContentProvider() {
		override fun onCreate() = true
		// The query gives one row with state 1 whatever the uri or selection, so any brand check
		// that reads it sees auto-start as enabled.
		override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
			MatrixCursor(arrayOf("state")).apply { addRow(arrayOf(1)) }
		override fun getType(uri: Uri): String? = null
		override fun insert(uri: Uri, values: ContentValues?): Uri? = null
		override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
		override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
	}

	private fun phone(brand: String, vararg activities: ComponentName) {
		ShadowBuild.setBrand(brand)
		// With checkActivities(true), startActivity throws ActivityNotFoundException for an intent
		// that no registered activity matches. That exception is what pushes the code on to its
		// next path.
		shadowOf(app).checkActivities(true)
		val packages = shadowOf(app.packageManager)
		(activities.toList() + details).forEach { packages.addActivityIfNotPresent(it) }
		packages.addIntentFilterForActivity(details, IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
	}

	private fun providePhoneRecord(authority: String) {
		Robolectric.buildContentProvider(PhoneProvider::class.java).create(ProviderInfo().also { it.authority = authority })
	}

	/**
	 * An explicit intent is named by its class, and an implicit one, such as the details page, by
	 * its action.
	 */
	private fun startedClass() = shadowOf(host).nextStartedActivity.let { it.component?.className ?: it.action }

	@Test
	fun brandsManagerActivityIsStarted() {
		val manager = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
		phone("Xiaomi", manager)
		openAutoStartSettingByJs()
		assertEquals(manager.className, startedClass())
	}

	@Test
	fun missingManagerActivityFallsToTheNextPath() {
		val second = ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")
		// Only the second Huawei path exists, so the first start must fail over to it.
		phone("HONOR", second)
		openAutoStartSettingByJs()
		assertEquals(second.className, startedClass())
	}

	@Test
	fun brandWithoutManagerOpensTheDetailsPage() {
		// No manager activity is registered for vivo, so only the details page resolves.
		phone("vivo")
		openAutoStartSettingByJs()
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedClass())
	}

	@Test
	fun brandChecksReadThePhonesRecords() {
		ShadowBuild.setBrand("huawei")
		providePhoneRecord("com.huawei.systemmanager.provider")
		assertTrue(isAutoStartEnabledByJs())

		ShadowBuild.setBrand("OPPO")
		providePhoneRecord("com.oppo.safe.Provider.startupAppInfoProvider")
		assertTrue(isAutoStartEnabledByJs())

		ShadowBuild.setBrand("vivo")
		providePhoneRecord("com.vivo.abe.provider.AutobootneedsProvider")
		assertTrue(isAutoStartEnabledByJs())

		ShadowBuild.setBrand("google")
		// No provider or setting is set up for this brand, and the answer must be false.
		assertFalse(isAutoStartEnabledByJs())
	}

	@Test
	fun xiaomiReadsTheSecureSettingAndFallsBackWhenAbsent() {
		ShadowBuild.setBrand("Redmi")
		// Redmi is treated as Xiaomi. Without the setting the answer is false, and after
		// start_app_ plus the package name is set to 1 it is true.
		assertFalse(isAutoStartEnabledByJs())
		Settings.Secure.putInt(app.contentResolver, "start_app_com.cytevel.guard", 1)
		assertTrue(isAutoStartEnabledByJs())
	}

	@Test
	fun bootReceiverStateIsReadFromThePackageManager() {
		val receiver = ComponentName(app, BootReceiver::class.java)
		assertTrue(isBootReceiverEnabled(app))
		// The manifest leaves the receiver enabled by default, and isBootReceiverEnabled must
		// follow the package manager once the component is disabled.
		app.packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
		assertFalse(isBootReceiverEnabled(app))
	}
}
