package app.di

import android.util.Log

/** The ad log, as MainActivityAction writes a failed report to it. */
object AdLogUtil {
    /** Logs [prefix] followed by [value] ([name] says what the value is); returns the line. */
    fun logPrefixed(prefix: String, value: String?, name: String): String {
        val line = prefix + value
        Log.w("AdLogUtil", "$name: $line")
        return line
    }
}
