package app.ui

import androidx.compose.runtime.Composer
import java.lang.reflect.InvocationTargetException

/**
 * [block] as a plain function of its arity, calling it the way a composable lambda is called. A class
 * that implements a composable function type is compiled with an invoke whose Composer parameter is
 * typed, and without the erased FunctionN method that ComposableLambda calls; this calls the typed one.
 */
fun composableBridge(block: Function<*>): Any {
    val method = block.javaClass.methods.first { m ->
        m.name == "invoke" && m.parameterCount >= 2 && m.parameterTypes[m.parameterCount - 2] == Composer::class.java
    }
    val call = { args: Array<Any?> ->
        try {
            method.invoke(block, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
    return when (method.parameterCount) {
        2 -> { c: Any?, changed: Any? -> call(arrayOf(c, changed)) }
        3 -> { p1: Any?, c: Any?, changed: Any? -> call(arrayOf(p1, c, changed)) }
        4 -> { p1: Any?, p2: Any?, c: Any?, changed: Any? -> call(arrayOf(p1, p2, c, changed)) }
        else -> { p1: Any?, p2: Any?, p3: Any?, c: Any?, changed: Any? -> call(arrayOf(p1, p2, p3, c, changed)) }
    }
}
