package com.zq.zqbao.feature.caipumine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Acts only on the user-refresh action; reloads caches, then forces a network refresh past the
 * throttle.
 */
class UserRefreshReceiver(private val viewModel: MineViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.solnoza.xfxsjsb.action.USER_REFRESH") {
            viewModel.loadCachedVipList()
            viewModel.loadCachedConfigList()
            viewModel.updateVipVisibility()
            viewModel.refresh(force = true)
        }
    }
}
