/*
 * Runs action as a one-argument callback. Kinds 0 to 3 discard its result and return Unit, and any
 * other kind returns the result itself.
 */
package com.solnoza.reader.feature.novel

import kotlin.jvm.functions.Function1

class KeyboardActionHandler(
    val kind: Int,
    val action: () -> Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        when (kind) {
            2 -> {
                action()
            }

            // The Boolean cast runs before action, so a non-Boolean argument throws and action
            // never runs.
            1 -> {
                (p as Boolean)
                action()
            }

            0 -> {
                action()
            }

            3 -> {
                action()
            }

            else -> {
                return action()
            }
        }
        return Unit
    }
}
