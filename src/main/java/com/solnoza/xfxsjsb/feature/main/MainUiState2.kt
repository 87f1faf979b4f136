package com.solnoza.xfxsjsb.feature.main

import com.zq.zqbao.feature.fuli.FuliDestination

/**
 * A request to open a welfare page on the earn tab (MainViewModel's drawer state); the nanoTime
 * stamp makes a repeated request for the same page a new value.
 */
data class MainUiState2(
    @JvmField val destination: FuliDestination? = null,
    @JvmField val timestamp: Long = 0L,
) {
    val currentDialog: Long get() = timestamp
}
