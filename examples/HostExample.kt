// Does the uni-app host's part under Robolectric: starts the entry activity, calls the uts plug-ins'
// functions and the GNSS module's methods as the runtime does, and delivers what Android would.
// Run: mvn -B -q -Pexample test
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.kj.kjgnss.GNSSModule
import io.dcloud.PandoraEntry
import io.dcloud.feature.uniapp.bridge.JsBridge
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import regeo.RegeoServer
import uts.sdk.modules.hzdAutostart.isAutoStartEnabledByJs
import uts.sdk.modules.hzdAutostart.openAutoStartSettingByJs
import uts.sdk.modules.hzdPermission.hzdPermissionsByJs
import uts.sdk.modules.hzdSetting.openSettingByJs
import uts.sdk.modules.hzdWidget.DoAppWidget
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import io.dcloud.uni_modules.hzdWidget.R as WidgetR

@RunWith(RobolectricTestRunner::class)
class HostExample {
	/**
	 * Robolectric holds work posted to the main looper, broadcast delivery included, until it is
	 * idled. This call runs every task now due.
	 */
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun show(call: String, result: Any?) = println("$call -> $result")

	@Test
	fun run() {
		// setup() takes the entry activity through onCreate to resumed. Its onCreate sets it as
		// UTSAndroid.uniActivity.
		val host = Robolectric.buildActivity(PandoraEntry::class.java).setup().get()
		val app = host.application
		show("start io.dcloud.PandoraEntry", host.componentName.className)

		openSettingByJs("WIFI_SETTINGS")
		// nextStartedActivity takes the oldest recorded start off the queue, so each call prints a
		// different intent, or null when nothing was started.
		show("hzdSetting.openSettingByJs(\"WIFI_SETTINGS\")", shadowOf(host).nextStartedActivity)
		openAutoStartSettingByJs()
		show("hzdAutostart.openAutoStartSettingByJs()", shadowOf(host).nextStartedActivity)
		show("hzdAutostart.isAutoStartEnabledByJs()", isAutoStartEnabledByJs())

		// UTSArray is an ArrayList, so the JS array is built with add.
		val location = UTSArray<String>().apply { add(ACCESS_FINE_LOCATION) }
		// Makes a callback that prints its own name and its arguments. Both ok and no are passed,
		// so the output shows which one was chosen.
		val printer = { name: String -> object : UTSCallback() {
			override fun invoke(vararg args: Any?) = show("  $name callback", args.toList())
		} }
		hzdPermissionsByJs.requestSystemPermissionByJs(location, printer("ok"), printer("no"))
		// The request grants nothing by itself; the shadow only records its code and the
		// permissions asked for.
		val request = shadowOf(host).lastRequestedPermission
		// The grant must come before the result is delivered. UTSAndroid rechecks
		// checkSelfPermission rather than reading grantResults, so intArrayOf(0),
		// PERMISSION_GRANTED, alone would still end in the no callback.
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
		show("hzdPermission.requestSystemPermissionByJs([ACCESS_FINE_LOCATION]) asks", request.requestedPermissions.toList())
		// Plays the system's answer. The host passes the request code to UTSAndroid, which runs
		// the check that the request left pending and calls one of the two callbacks.
		host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))

		val bridge = JsBridge(host)
		// The module is created and then called through the bridge by method name with a JSON
		// options string, the way the runtime calls it.
		val gnss = bridge.create(GNSSModule::class.java)
		val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
		// Stores a gps fix at 39.91, 116.40 for getLastKnownLocation to return.
		locations.setLastKnownLocation("gps", Location("gps").apply { latitude = 39.91; longitude = 116.40 })
		val regeo = RegeoServer(0).start()
		// Points the regeo base URL at the local server, as GNSSModuleTest also does.
		System.setProperty("kjgnss.regeo.base", "http://127.0.0.1:${regeo.port}")
		for ((method, options) in listOf(
			"isProviderEnabled" to "{\"provider\":\"gps\"}",
			"getAllProviders" to "{}",
			"getLastKnownLocation" to "{}",
			"reverseGeocode" to "{\"latitude\":31.24,\"longitude\":121.5,\"maxResults\":1}",
			"geocode" to "{\"address\":\"西湖\"}",
			"reverseGeocodeV2" to "{\"latitude\":23.1,\"longitude\":113.3}",
		)) {
			// A new queue for each method keeps a late answer from one call from being printed
			// under the next.
			val answer = LinkedBlockingQueue<Any>()
			bridge.call(gnss, method, options, UniJSCallback { answer.add(it) })
			idle()
			// Answers from other threads, such as the regeo request, can come after idling. poll
			// waits up to five seconds and prints null if nothing came.
			show("GNSSModule.$method($options)", answer.poll(5, TimeUnit.SECONDS))
		}
		regeo.stop()

		app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
		// The broadcast reaches BootReceiver only when the looper runs. The activity it starts is
		// then read from the application's shadow.
		idle()
		show("BOOT_COMPLETED starts", shadowOf(app).nextStartedActivity)

		val widgets = shadowOf(AppWidgetManager.getInstance(app))
		// Gives a widget id bound to DoAppWidget and its layout. The update broadcast names that
		// id, so the provider fills in this widget's views.
		val id = widgets.createWidget(DoAppWidget::class.java, WidgetR.layout.do_app_widget)
		app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, DoAppWidget::class.java)
			.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
		idle()
		// ?.text prints null instead of failing if the view is missing. DoAppWidgetTest expects a
		// time such as 12:34:56 in this view.
		show("APPWIDGET_UPDATE shows", widgets.getViewFor(id).findViewById<TextView>(WidgetR.id.appwidget_text_sub)?.text)
	}
}
