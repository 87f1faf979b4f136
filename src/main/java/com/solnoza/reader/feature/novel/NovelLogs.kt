package com.solnoza.reader.feature.novel

import android.util.Log

// The novel feature's log helpers (one tag, by level), as its classes call them.

object DebugLog {
    fun v(message: String) { Log.v("Novel", message) }
    fun d(message: String) { Log.d("Novel", message) }
}

object Logc {
    fun d(message: String) { Log.d("Novel", message) }
    fun w(message: String) { Log.w("Novel", message) }
}

object Logx {
    fun i(message: String) { Log.i("Novel", message) }
}

object Trace {
    fun i(message: String) { Log.i("Novel", message) }
    fun e(message: String) { Log.e("Novel", message) }
}

/** The feed ad loads' log, its message built only when logged. */
object LogUtil {
    fun vip(message: () -> String) { Log.i("Novel", message()) }
}

object LogUtils {
    fun d(message: String) { Log.d("Novel", message) }
}

/** Logs this message at debug level under [tag]. */
fun String.d(tag: String) { Log.d(tag, this) }

/** Logs [message] at debug level under the novel feature's tag. */
fun logDebug(message: String) { Log.d("Novel", message) }
