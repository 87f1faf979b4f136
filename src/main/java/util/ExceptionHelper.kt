package util

import android.util.Log

/** Logs a failure: [prefix] followed by the error's [message]; [tag] names the text. */
object ExceptionHelper {
    @JvmStatic
    fun logMessage(prefix: String, message: String?, tag: String) {
        Log.w("ExceptionHelper", prefix + message.orEmpty())
    }
}
