package app.di

import android.util.Log

/** The start-up tasks' failure log (AppStartupTask): prefix and message joined, under the given tag. */
object DebugLog {
    @JvmStatic
    fun logWithPrefix(prefix: String, message: String?, tag: String) {
        Log.w(tag, prefix + message)
    }
}
