// Stand-in for the uni-app runtime's bundled copy of okhttp (package dc.squareup.okhttp3): thin
// wrappers that hand each call on to the real com.squareup.okhttp3:okhttp.
package dc.squareup.okhttp3

import java.io.IOException

class OkHttpClient {
	private val real = okhttp3.OkHttpClient()

	fun newCall(request: Request): Call = Call(real.newCall(request.real))
}

class Request internal constructor(internal val real: okhttp3.Request) {
	class Builder {
		private val real = okhttp3.Request.Builder()

		fun url(url: String): Builder = apply { real.url(url) }

		fun get(): Builder = apply { real.get() }

		fun build(): Request = Request(real.build())
	}
}

class Call internal constructor(private val real: okhttp3.Call) {
	fun enqueue(callback: Callback) {
		real.enqueue(object : okhttp3.Callback {
			override fun onFailure(call: okhttp3.Call, e: IOException) = callback.onFailure(this@Call, e)

			override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) =
				callback.onResponse(this@Call, Response(response))
		})
	}
}

interface Callback {
	fun onFailure(call: Call, e: IOException)

	@Throws(IOException::class)
	fun onResponse(call: Call, response: Response)
}

class Response internal constructor(private val real: okhttp3.Response) {
	fun code(): Int = real.code()

	/**
	 * A missing body throws here, where okhttp's body() gives null.
	 */
	fun body(): ResponseBody = ResponseBody(real.body()!!)

	fun close() = real.close()
}

class ResponseBody internal constructor(private val real: okhttp3.ResponseBody) {
	@Throws(IOException::class)
	fun bytes(): ByteArray = real.bytes()
}
