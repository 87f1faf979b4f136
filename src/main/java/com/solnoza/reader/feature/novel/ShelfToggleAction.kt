/*
 * Packs the bookshelf toggle's inputs into a no-argument callback, and invoking it passes isAdded,
 * onToggle and state to handleToggleBookshelf for every kind.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

class ShelfToggleAction(
    private val isAdded: Boolean,
    private val onToggle: () -> Unit,
    private val state: MutableState<Boolean>,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> handleToggleBookshelf(isAdded, onToggle, state)
            else -> handleToggleBookshelf(isAdded, onToggle, state)
        }
    }
}
