// Stand-in for the regeo web service: the JDK's HttpServer on 127.0.0.1 answering
// GET /regeo/?output=json&lat=…&lon=… with the address of the nearest place of the shared table.
package regeo

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class RegeoServer(port: Int) {
	private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

	val port: Int get() = server.address.port

	init {
		server.createContext("/regeo/") { exchange ->
			val query = (exchange.requestURI.rawQuery ?: "").split("&")
				.associate { it.substringBefore("=") to it.substringAfter("=", "") }
			val latitude = query["lat"]?.toDoubleOrNull() ?: Double.NaN
			val longitude = query["lon"]?.toDoubleOrNull() ?: Double.NaN
			val body = if (Places.inRange(latitude, longitude)) {
				"{\"errcode\":0,\"address\":\"${Places.nearest(latitude, longitude, 1).single().addressLine}\"}"
			} else {
				"{\"errcode\":10001,\"address\":\"\"}"
			}
			val bytes = body.toByteArray(Charsets.UTF_8)
			exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
			exchange.sendResponseHeaders(200, bytes.size.toLong())
			exchange.responseBody.use { it.write(bytes) }
		}
	}

	fun start() = apply { server.start() }

	fun stop() = server.stop(0)
}
