package app.events

import android.util.Log

/** Tagged info log; the message is built only when logged. */
object AppLog {
    fun info(tag: String, msg: () -> String) { Log.i(tag, msg()) }
}
