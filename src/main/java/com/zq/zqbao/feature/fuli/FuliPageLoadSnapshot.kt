/*
 * Groups three Double values, a review flag, a name and an optional cached FuliPageResponse into
 * one value.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliPageResponse

data class FuliPageLoadSnapshot(
    val rate: Double,
    val dhRate: Double,
    val rewardedEcpmYuan: Double,
    val reviewMode: Boolean,
    val fuliName: String,
    val cachedPage: FuliPageResponse?
)
