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

/** The receiver under the name the mine page's effect (ComposeActionHandler kind 22) builds it by. */
typealias `MineScreenKt$MineScreen$24$1$receiver$1` = UserRefreshReceiver
