/*
 * Reloads the init config into the VIP, config and balance state and stamps lastRefreshTime. That
 * happens only on success, while updateVipVisibility runs on either outcome.
 */
package com.zq.zqbao.feature.caipumine

import com.zq.zqbao.util.AppLogger

suspend fun MineViewModel.refreshUserData() {
    userRepository.fetchAppInitConfig()
        .onSuccess { appInitResponse ->
            vipListState.value = appInitResponse.vipList
            configListState.value = appInitResponse.configList
            balanceState.value = prefs.balance()
            lastRefreshTime = System.currentTimeMillis()
            updateVipVisibility()
        }
        .onFailure { error ->
            updateVipVisibility()
            AppLogger.e("刷新用户数据失败: ${error.message}")
        }
}
