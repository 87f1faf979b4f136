package androidx.compose.runtime.internal

import app.ui.composableBridge
import java.lang.reflect.Modifier

/**
 * composableLambdaInstance typed as the composable function its call site asks for: the decompiled
 * nav graph and list builders hand its result straight to `content`/`itemContent` parameters.
 * [block] is the content function object the returned lambda invokes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: Function<*>): T {
    // Already a composable lambda (a route's content built by RouteContent and the like): used as it is.
    if (block is ComposableLambda) return block as T
    val erased = block.javaClass.methods.any { m ->
        m.name == "invoke" && !Modifier.isAbstract(m.modifiers) && m.parameterCount >= 2 &&
            m.parameterTypes.all { it == Any::class.java }
    }
    return composableLambdaInstance(key, tracked, if (erased) block else composableBridge(block)) as T
}
