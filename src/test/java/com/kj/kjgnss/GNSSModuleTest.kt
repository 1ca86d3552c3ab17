/*
 * Drives GNSSModule through the JS bridge against Robolectric's shadow LocationManager. Each call
 * passes a JSON options string and the shared callback, which serializes every answer to JSON and
 * queues it. answer() first runs the main looper and then waits up to five seconds, so it catches
 * answers made on the main thread and answers sent from another thread. Location, status and
 * measurement events come from the shadow's simulate methods. Navigation messages go straight into
 * the module's registered callback. reverseGeocodeV2 talks to a local RegeoServer named by a
 * system property, and that property is cleared after each test.
 */
package com.kj.kjgnss

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.GnssClock
import android.location.GnssMeasurement
import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.alibaba.fastjson.JSON
import io.dcloud.PandoraEntry
import io.dcloud.feature.uniapp.bridge.JsBridge
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import regeo.RegeoServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GNSSModuleTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own host, bridge and
	 * module, and an empty answer queue.
	 */
	private val host = Robolectric.buildActivity(PandoraEntry::class.java).setup().get()
	private val bridge = JsBridge(host)
	private val module = bridge.create(GNSSModule::class.java)
	private val locations = shadowOf(host.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
	private val answers = LinkedBlockingQueue<String>()
	/**
	 * UniJSCallback has a single method, so this lambda is its invokeAndKeepAlive. A registration
	 * may call it many times, and the answers queue up in order.
	 */
	private val callback = UniJSCallback { answers.add(JSON.toJSONString(it)) }
	private var regeo: RegeoServer? = null

	@After
	fun stopRegeo() {
		// Only the geocoding test sets regeo. Clearing the property stops a later test from using
		// the address of a server that has stopped.
		regeo?.stop()
		System.clearProperty("kjgnss.regeo.base")
	}

	/**
	 * With the default options "{}", methods use their own defaults. For example,
	 * isProviderEnabled without a provider answers about gps: with gps on and network off it gives
	 * true.
	 */
	private fun call(name: String, options: String = "{}") = bridge.call(module, name, options, callback)

	/** The next answer the callback got, waiting for one that comes from another thread. */
	private fun answer(): String? {
		// Work that the module posts to the main looper runs only when the looper is idled. poll
		// then gives null after five seconds if no answer came.
		shadowOf(Looper.getMainLooper()).idle()
		return answers.poll(5, TimeUnit.SECONDS)
	}

	private fun noMoreAnswers() {
		shadowOf(Looper.getMainLooper()).idle()
		// poll() without a timeout returns at once, so this proves only that nothing came through
		// the looper or arrived before this point.
		assertNull(answers.poll())
	}

	/**
	 * getLastKnownLocation needs both conditions. With gps off it answers one error, and with gps
	 * on but no permission it answers another.
	 */
	private fun gpsOnWithPermission() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
		shadowOf(host.application).grantPermissions(ACCESS_FINE_LOCATION)
	}

	private fun location(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
		this.latitude = latitude
		this.longitude = longitude
	}

	@Test
	fun providerStateListsAndBestProvider() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
		call("isProviderEnabled")
		assertEquals("{\"result\":true}", answer())
		call("isProviderEnabled", "{\"provider\":\"network\"}")
		assertEquals("{\"result\":false}", answer())

		// With network disabled, enabledOnly:true must leave it out, while getAllProviders lists
		// it. The checks match substrings of the JSON text, and the message shows that text when a
		// check fails.
		call("getProviders", "{\"enabledOnly\":true}")
		val enabled = answer()!!
		call("getAllProviders")
		val all = answer()!!
		assertTrue(enabled, "gps" in enabled && "network" !in enabled)
		assertTrue(all, "gps" in all && "network" in all)

		// Only gps is enabled, so it is the only provider that can be named.
		call("getBestProvider", "{\"accuracy\":1,\"enabledOnly\":true}")
		assertEquals("{\"result\":\"gps\"}", answer())
	}

	@Test
	fun locationSettingStartsForResult() {
		call("gotoLocationSetting")
		val started = shadowOf(host).nextStartedActivityForResult
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
		// 0x64 is request code 100, carried by the activity started for result.
		assertEquals(0x64, started.requestCode)
	}

	@Test
	fun lastKnownLocationAndItsErrors() {
		// The errors come in a fixed order: provider first, then permission. Each must be cleared
		// before the next one shows.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
		call("getLastKnownLocation")
		assertEquals("没有GPS权限", JSON.parseObject(answer()).getString("error"))

		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
		call("getLastKnownLocation")
		assertEquals("没有ACCESS_FINE_LOCATION权限", JSON.parseObject(answer()).getString("error"))

		gpsOnWithPermission()
		call("getLastKnownLocation")
		// With provider and permission in place but no stored fix, the answer is an empty object
		// with no result key at all.
		assertEquals("{}", answer())

		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(39.9, 116.4))
		call("getLastKnownLocation")
		val result = JSON.parseObject(answer()).getJSONObject("result")
		assertEquals(39.9, result.getDouble("latitude"), 1e-9)
		assertEquals(116.4, result.getDouble("longitude"), 1e-9)
	}

	@Test
	fun locationUpdatesArriveUntilStopped() {
		gpsOnWithPermission()
		// A minTime and minDistance of 0 ask for every fix, so the single simulated fix is
		// delivered.
		call("startUpdatingLocation", "{\"providers\":[\"gps\"],\"minTime\":0,\"minDistance\":0}")
		locations.simulateLocation(location(31.2, 121.5))
		val changed = JSON.parseObject(answer())
		assertEquals("onLocationChanged", changed.getString("method"))
		assertEquals(31.2, changed.getJSONObject("result").getDouble("latitude"), 1e-9)

		// Switching gps off and on reaches the listener as two separate answers, each naming the
		// provider, with no result.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
		assertEquals("{\"method\":\"onProviderDisabled\",\"provider\":\"gps\"}", answer())
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
		assertEquals("{\"method\":\"onProviderEnabled\",\"provider\":\"gps\"}", answer())

		// Called without a callback. After this, a simulated fix must produce no answer.
		bridge.call(module, "stopUpdatingLocation")
		locations.simulateLocation(location(31.3, 121.6))
		noMoreAnswers()
	}

	@Test
	fun reverseGeocodeGivesTheNearestPlaceWithItsAddressLine() {
		// maxResults 1 keeps only the first place. addressLines comes back as a JSON array, here
		// with a single line.
		call("reverseGeocode", "{\"latitude\":39.91,\"longitude\":116.40,\"maxResults\":1}")
		val place = JSON.parseObject(answer()).getJSONArray("result").getJSONObject(0)
		assertEquals("天安门", place.getString("fetFeatureName"))
		assertEquals(listOf("北京市东城区东长安街"), place.getJSONArray("addressLines"))
	}

	@Test
	fun geocodeFindsPlacesByNameAndNothingForAnUnknownName() {
		call("geocode", "{\"address\":\"广州塔\"}")
		val place = JSON.parseObject(answer()).getJSONArray("result").getJSONObject(0)
		assertEquals(23.1066, place.getDouble("latitude"), 1e-9)

		// An unknown name gives an empty result array, not an error.
		call("geocode", "{\"address\":\"无此地\"}")
		assertEquals("{\"result\":[]}", answer())
	}

	@Test
	fun reverseGeocodeV2AsksTheRegeoService() {
		regeo = RegeoServer(0).start()
		System.setProperty("kjgnss.regeo.base", "http://127.0.0.1:${regeo!!.port}")
		// A reachable server gives the address string as result.
		call("reverseGeocodeV2", "{\"latitude\":31.24,\"longitude\":121.5}")
		assertEquals("{\"result\":\"上海市浦东新区世纪大道1号\"}", answer())

		// A latitude outside -90 to 90 gives error 失败3.
		call("reverseGeocodeV2", "{\"latitude\":91.0,\"longitude\":121.5}")
		assertEquals("{\"error\":\"失败3\"}", answer())

		// Once the server is stopped, the request cannot connect, and the error is 失败1.
		regeo!!.stop()
		call("reverseGeocodeV2", "{\"latitude\":31.24,\"longitude\":121.5}")
		assertEquals("{\"error\":\"失败1\"}", answer())
	}

	@Test
	fun gnssStatusArrivesUntilUnregistered() {
		gpsOnWithPermission()
		bridge.call(module, "registerGnssStatus", callback = callback)
		locations.simulateGnssStatusStarted()
		assertEquals("{\"method\":\"onStarted\"}", answer())
		// Adds one GPS satellite with svid 7, cn0 30 dB-Hz, elevation 45°, azimuth 90°, ephemeris
		// and almanac present, used in the fix, and no carrier or baseband values.
		val satellite = GnssStatus.Builder().addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
		locations.simulateGnssStatus(satellite.build())
		val status = JSON.parseObject(answer()).getJSONObject("result")
		assertEquals(1, status.getIntValue("satelliteCount"))
		// svid is read as a float here, while the measurements test reads its svid as an int.
		assertEquals(7f, status.getJSONArray("values").getJSONObject(0).getFloatValue("svid"))

		bridge.call(module, "unregisterGnssStatus")
		// After unregistering, the stopped event must produce no answer.
		locations.simulateGnssStatusStopped()
		noMoreAnswers()
	}

	@Test
	fun gnssMeasurementsArriveWithClockAndStatus() {
		gpsOnWithPermission()
		bridge.call(module, "registerGnssMeasurements", callback = callback)
		// The answer keeps the clock's timeNanos, 1234, and the measurement's svid, 12.
		val measurement = GnssMeasurement().apply { svid = 12; cn0DbHz = 40.0 }
		val clock = GnssClock().apply { timeNanos = 1234 }
		locations.simulateGnssMeasurementsEvent(GnssMeasurementsEvent.Builder().setClock(clock).setMeasurements(listOf(measurement)).build())
		val event = JSON.parseObject(answer()).getJSONObject("result")
		assertEquals(1234L, event.getJSONObject("gnssClock").getLongValue("timeNanos"))
		assertEquals(12, event.getJSONArray("measurements").getJSONObject(0).getIntValue("svid"))

		locations.simulateGnssMeasurementsStatus(GnssMeasurementsEvent.Callback.STATUS_READY)
		// STATUS_READY is 1, and it arrives as a separate answer naming onStatusChanged.
		assertEquals("{\"method\":\"onStatusChanged\",\"status\":1}", answer())
	}

	@Test
	fun navigationMessagesArriveWithTheirFields() {
		gpsOnWithPermission()
		bridge.call(module, "registerGnssNavigationMessage", callback = callback)
		// The phone hands each message to the callback that the module registered.
		val registered = GNSSModule::class.java.getDeclaredField("gnssNavigationMessageCallback")
			.apply { isAccessible = true }.get(module) as GnssNavigationMessage.Callback
		val message = GnssNavigationMessage().apply {
			type = GnssNavigationMessage.TYPE_GPS_L1CA
			svid = 5
			messageId = 2
			submessageId = 3
			status = GnssNavigationMessage.STATUS_PARITY_PASSED
			data = byteArrayOf(1, 2)
		}
		registered.onGnssNavigationMessageReceived(message)
		val answer = JSON.parseObject(answer())
		assertEquals("onGnssNavigationMessageReceived", answer.getString("method"))
		val result = answer.getJSONObject("result")
		assertEquals(listOf(GnssNavigationMessage.TYPE_GPS_L1CA, 5, 2, 3, GnssNavigationMessage.STATUS_PARITY_PASSED),
			listOf("type", "svid", "messageId", "submessageId", "status").map { result.getIntValue(it) })
		// The bytes 1 and 2 arrive Base64-encoded: 0x01 0x02 gives AQI=.
		assertEquals("AQI=", result.getString("data"))
	}
}
