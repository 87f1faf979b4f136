/*
 * Asks the view model for a reward ad placement, which may be null.
 */
package com.zq.zqbao.feature.question

import com.zq.zqbao.data.remote.model.AdPlacementData

class FeedState(private val vm: HomeViewModel) {
    suspend fun run(): AdPlacementData? {
        return vm.requestRewardAd()
    }
}
