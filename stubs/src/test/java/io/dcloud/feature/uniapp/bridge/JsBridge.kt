// Stand-in for the uni-app runtime's JS bridge: it gives a uni module its page's SDK instance and
// calls the module's methods by name as JS does, only those marked @UniJSMethod or @JSMethod, with
// the options as JSON and a callback.
package io.dcloud.feature.uniapp.bridge

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.weex.annotation.JSMethod
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.common.UniModule

class JsBridge(private val context: Context) {
	fun <T : UniModule> create(type: Class<T>): T =
		type.getDeclaredConstructor().newInstance().apply { mUniSDKInstance = UniSDKInstance(context) }

	fun call(module: UniModule, name: String, options: String = "{}", callback: UniJSCallback? = null) {
		val method = module.javaClass.methods.single {
			it.name == name && (it.isAnnotationPresent(UniJSMethod::class.java) || it.isAnnotationPresent(JSMethod::class.java))
		}
		val args = method.parameterTypes.map { if (it == JSONObject::class.java) JSON.parseObject(options) else callback }
		method.invoke(module, *args.toTypedArray())
	}
}
