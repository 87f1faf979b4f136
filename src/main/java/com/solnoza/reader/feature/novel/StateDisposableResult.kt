package com.solnoza.reader.feature.novel

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Disposal of a press effect: when it leaves the composition a writable pressed flag is cleared (kind 0). */
class StateDisposableResult(private val state: State<*>, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        @Suppress("UNCHECKED_CAST")
        if (kind == 0 && state is MutableState<*>) (state as MutableState<Any?>).value = false
    }
}
