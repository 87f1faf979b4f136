/*
 * Logs the placement id and size in dp, then starts the feed load with retry through the view
 * model's ad helper.
 */
package com.zq.zqbao.feature.caipumine

import android.app.Activity

import com.zq.zqbao.debug.DebugLog

suspend fun loadMineFeed(
    codeId: String,
    adWidthDp: Float,
    adHeightDp: Float,
    viewModel: MineViewModel,
    activity: Activity,
    token: Long
) {
    DebugLog.v("我的页信息流开始加载: codeId=$codeId, widthDp=$adWidthDp, heightDp=$adHeightDp")
    // The callback carries the token, which ties its results to this request.
    viewModel.advHelper.loadFeedWithRetry(
        codeId = codeId,
        adWidthDp = adWidthDp,
        adHeightDp = adHeightDp,
        callback = MineInfoLoadCallback(token, viewModel, codeId),
        activity = activity,
        "default",
    )
}
