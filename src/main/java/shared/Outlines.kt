package shared

import android.util.Log

/** The novel loaders' shared log line for a failed request: the message after its prefix ([name] is the field logged). */
object Outlines {
    fun logFailure(prefix: String, message: String?, name: String) {
        Log.w("Novel", prefix + message)
    }

    /** logFailure under the ranking loader's name (ChapterListLoader). */
    fun logJoined(prefix: String, message: String?, name: String) = logFailure(prefix, message, name)
}
