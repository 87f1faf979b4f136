package util

import kotlin.jvm.internal.Intrinsics

/** The novel helpers' log-line outline: the prefix and value joined and checked under [name] (nothing is written). */
object ComposeHelper {
    @JvmStatic
    fun logPrefixed(prefix: String, value: String?, name: String) = Intrinsics.checkNotNullParameter(prefix + value, name)
}
