/*
 * Requests a rewarded ad placement, passing the same code id both as the request code id and as
 * the placement code id.
 */
package com.zq.zqbao.feature.eat

import app.ad.AdFormat

suspend fun rewardLoadCoroutine(
    viewModel: EatViewModel,
    codeId: String,
    scene: Int,
    reason: String,
) = viewModel.advRequest.loadAdPlacement(
    format = AdFormat.REWARDED,
    codeId = codeId,
    scene = scene,
    placementCodeId = codeId,
    reason = reason,
)
