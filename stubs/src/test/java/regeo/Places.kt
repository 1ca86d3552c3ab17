// The small table of places that both geocoder stand-ins answer from (the Geocoder shadow and the
// regeo server): the phone's geocoding service and the regeo web service can't be had here.
package regeo

import kotlin.math.cos

class Place(
	val name: String,
	val addressLine: String,
	val locality: String,
	val country: String,
	val latitude: Double,
	val longitude: Double,
)

object Places {
	val all = listOf(
		Place("天安门", "北京市东城区东长安街", "北京市", "中国", 39.9087, 116.3975),
		Place("东方明珠", "上海市浦东新区世纪大道1号", "上海市", "中国", 31.2397, 121.4998),
		Place("广州塔", "广州市海珠区阅江西路222号", "广州市", "中国", 23.1066, 113.3245),
		Place("西湖", "杭州市西湖区龙井路1号", "杭州市", "中国", 30.2431, 120.1500),
		Place("大雁塔", "西安市雁塔区雁塔路", "西安市", "中国", 34.2197, 108.9647),
	)

	fun inRange(latitude: Double, longitude: Double) = latitude in -90.0..90.0 && longitude in -180.0..180.0

	/** The places nearest to the point, nearest first. */
	fun nearest(latitude: Double, longitude: Double, count: Int): List<Place> = all.sortedBy {
		val east = (it.longitude - longitude) * cos(Math.toRadians(latitude))
		val north = it.latitude - latitude
		east * east + north * north
	}.take(count)

	/** The places whose name or address contains the text. */
	fun named(text: String, count: Int): List<Place> =
		all.filter { it.name.contains(text) || it.addressLine.contains(text) }.take(count)
}
