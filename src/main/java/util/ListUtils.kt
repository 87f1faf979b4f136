package util

/** List helpers the ad tasks call. */
object ListUtils {
    /** The first element of [list], or null when it is empty. */
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
}
