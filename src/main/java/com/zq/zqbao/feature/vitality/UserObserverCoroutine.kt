/*
 * Feeds each current-user emission from the DAO into a collector, suspending while collection
 * runs.
 */
package com.zq.zqbao.feature.vitality

import com.solnoza.xfxsjsb.feature.auth.UserCollector

internal suspend fun VitalityViewModel.observeUser() {
    userDao.observeCurrentUser().collect(UserCollector(this, 8))
}
