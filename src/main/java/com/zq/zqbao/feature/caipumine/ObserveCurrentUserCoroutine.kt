/*
 * Suspends for as long as the current-user flow keeps emitting.
 */
package com.zq.zqbao.feature.caipumine

import com.solnoza.xfxsjsb.feature.auth.CurrentUserCollector

suspend fun MineViewModel.observeCurrentUser() {
    userDao.observeCurrentUser().collect(CurrentUserCollector(this, 3))
}
