package androidx.compose.runtime.internal

/**
 * composableLambdaInstance typed as the composable function its call site asks for: the decompiled
 * nav graph and list builders hand its result straight to `content`/`itemContent` parameters.
 * [block] is the content function object the returned lambda invokes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: Function<*>): T =
    composableLambdaInstance(key, tracked, block as Any) as T
