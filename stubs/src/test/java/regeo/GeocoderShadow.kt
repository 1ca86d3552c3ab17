// Stand-in for the phone's geocoding service: a Robolectric shadow of android.location.Geocoder,
// registered for every run in robolectric.properties, answering from the shared table of places.
package regeo

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

@Implements(Geocoder::class)
class GeocoderShadow {
	@Implementation
	fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
		require(Places.inRange(latitude, longitude)) { "latitude == $latitude, longitude == $longitude" }
		return Places.nearest(latitude, longitude, maxResults).map(::address)
	}

	@Implementation
	fun getFromLocationName(locationName: String?, maxResults: Int): List<Address> {
		requireNotNull(locationName) { "locationName == null" }
		return Places.named(locationName, maxResults).map(::address)
	}

	/**
	 * Fixed locale; Android's Geocoder uses the locale it was constructed with.
	 */
	private fun address(place: Place) = Address(Locale.CHINA).apply {
		featureName = place.name
		setAddressLine(0, place.addressLine)
		locality = place.locality
		countryName = place.country
		latitude = place.latitude
		longitude = place.longitude
	}
}
