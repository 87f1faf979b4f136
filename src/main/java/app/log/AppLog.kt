package app.log

import android.util.Log

/** The app's log lines, under a tag. */
object AppLog {
    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}

/** One log line from Kotlin code, under the app's tag. */
fun kotlinLog(message: String) {
    Log.d("xfxsjsb", message)
}
