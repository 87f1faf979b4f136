package app.util

/** [value] kept within [min]..[max]. */
object ClampUtils {
    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}
