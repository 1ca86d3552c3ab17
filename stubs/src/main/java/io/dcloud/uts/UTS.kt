// Stand-ins for the uni-app runtime's UTS basics: console, UTSArray and UTSCallback.
package io.dcloud.uts

import android.util.Log

object console {
	fun log(vararg args: Any?) { Log.i("console", args.joinToString(" ")) }
	fun warn(vararg args: Any?) { Log.w("console", args.joinToString(" ")) }
	fun error(vararg args: Any?) { Log.e("console", args.joinToString(" ")) }
}

open class UTSArray<E> : ArrayList<E>()

abstract class UTSCallback {
	abstract fun invoke(vararg args: Any?): Any?
}
