package com.solnoza.xfxsjsb.feature.main

import androidx.compose.runtime.State

// The main screen's delegated states as its effect frames (StateCheckEffect) read them.
fun readBooleanState(state: State<Boolean>): Boolean = state.value
fun readIntState(state: State<Int>): Int = state.value
