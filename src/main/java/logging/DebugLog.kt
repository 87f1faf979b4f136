package logging

import android.util.Log

/**
 * The app's debug log: a message built from a [StringBuilder] head and the parts after it, written at
 * debug level under the last argument as tag ("message" at most call sites); warnings go under "DebugLog".
 */
object DebugLog {
    @JvmStatic
    fun log(head: StringBuilder, part: String?, tag: String) {
        Log.d(tag, head.append(part).toString())
    }

    @JvmStatic
    fun log(head: StringBuilder, part: String?, tail: String, tag: String) {
        Log.d(tag, head.append(part).append(tail).toString())
    }

    @JvmStatic
    fun appendAndLog(head: StringBuilder, tail: String, tag: String) {
        Log.d(tag, head.append(tail).toString())
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w("DebugLog", message)
    }
}
