/*
 * Collects the current-user flow until it ends, and each user updates coinFlow through kind 0.
 */
package com.zq.zqbao.feature.caipu

suspend fun CaipuViewModel.observeUser() {
    userManager.observeCurrentUser()
        .collect(CaipuStateCollector(this, 0))
}
