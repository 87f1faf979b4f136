package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Puts the page's text into [uiState]'s tip text (null clears it) and leaves the page state idle. */
internal fun MutableStateFlow<IdleState>.emitText(uiState: MutableStateFlow<MainUiState>, text: String?) {
    uiState.update { it.copy(updateTipText = text.orEmpty()) }
    value = IdleState.INSTANCE
}
