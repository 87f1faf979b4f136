package app.util

/** The debug log under the name the ad load listeners call: [v] writes the head and its part. */
object DebugLog {
    @JvmStatic
    fun v(head: StringBuilder, part: String?, tag: String) = logging.DebugLog.log(head, part, tag)
}
