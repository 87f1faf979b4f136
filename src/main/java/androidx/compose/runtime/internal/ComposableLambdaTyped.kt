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
    // A composable lambda (RouteContent's) is one already; wrapped again, the outer one's cast of it to
    // its arity fails (Kotlin takes a multi-arity function object for a Function2).
    if (block is ComposableLambda) return block as T
    val erased = block.javaClass.methods.any { m ->
        m.name == "invoke" && !Modifier.isAbstract(m.modifiers) && m.parameterCount >= 2 &&
            m.parameterTypes.all { it == Any::class.java }
    }
    return composableLambdaInstance(key, tracked, if (erased) block else composableBridge(block)) as T
}
