package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import app.ui.composableBridge
import java.lang.reflect.Modifier

/**
 * composableLambdaInstance typed as the composable function its call site asks for: the decompiled
 * nav graph and list builders hand its result straight to `content`/`itemContent` parameters.
 * [block] is the content function object the returned lambda invokes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: Function<*>): T {
    // A composable lambda literal (navgraph.RouteContent's) already is the lambda the call site asks for.
    if (block is ComposableLambda) return block as T
    val erased = block.javaClass.methods.any { m ->
        m.name == "invoke" && !Modifier.isAbstract(m.modifiers) && m.parameterCount >= 2 &&
            m.parameterTypes.all { it == Any::class.java }
    }
    return composableLambdaInstance(key, tracked, if (erased) block else composableBridge(block)) as T
}

/**
 * [composableLambdaInstance] for call sites that cast its result to their composable function type
 * (ComposeActionHandler's): the cast checks the arity, which a ComposableLambda fails (it counts as a
 * Function2), so content of three or four parameters comes as a lambda of its own arity.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableLambdaOfArity(key: Int, tracked: Boolean, block: Any): T {
    val lambda = if (block is Function<*>) composableLambdaInstance<ComposableLambda>(key, tracked, block) else composableLambdaInstance(key, tracked, block)
    val arity = block.javaClass.methods.filter { it.name == "invoke" && !Modifier.isAbstract(it.modifiers) }.maxOfOrNull { it.parameterCount }
    return when (arity) {
        3 -> { p1: Any?, c: Any?, changed: Any? -> lambda(p1, c as Composer, changed as Int) }
        4 -> { p1: Any?, p2: Any?, c: Any?, changed: Any? -> lambda(p1, p2, c as Composer, changed as Int) }
        else -> lambda
    } as T
}
