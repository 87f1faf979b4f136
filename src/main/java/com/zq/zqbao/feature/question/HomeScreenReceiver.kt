package com.zq.zqbao.feature.question

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Other pages announce coin changes with the USER_REFRESH broadcast: the quiz page's red-bag balance loads again. */
class HomeScreenReceiver(private val viewModel: HomeViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.solnoza.xfxsjsb.action.USER_REFRESH") viewModel.checkRedBagBalance()
    }
}
