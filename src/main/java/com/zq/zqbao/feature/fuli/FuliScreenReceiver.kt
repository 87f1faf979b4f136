package com.zq.zqbao.feature.fuli

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

/** Other pages announce coin changes with the USER_REFRESH broadcast: the welfare page loads again. */
class FuliScreenReceiver(private val viewModel: FuliViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.solnoza.xfxsjsb.action.USER_REFRESH") viewModel.refreshData()
    }
}

/** Writes [value] to an int state (the surprise popup's chosen index). */
fun MutableState<Int>.setStateInt(value: Int) {
    this.value = value
}
