package com.solnoza.reader.feature.novel

import android.app.Activity
import app.ad.RewardPreloadResult
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The chest / red-packet video once its load is over (RewardedChestAction's onReward): the placement
 * the load brought, else the one [waitAd] fetches, is checked for review mode; outside it the
 * rewarded video of flow [type] is shown for [placementKey] and [actionType]. A video that does not
 * show is reported. [completion] is the frame's continuation slot, which its caller leaves null.
 */
internal class ChestRewardCallback(
    private val waitAd: (Continuation<Any?>) -> Any?,
    private val source: String,
    private val type: Int,
    private val count: Int,
    private val codeId: String,
    private val token: String,
    private val viewModel: NovelViewModel,
    private val adSlotId: String,
    private val placementKey: String,
    private val actionType: String,
    private val activity: Activity?,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (RewardPreloadResult?) -> Unit {
    override suspend fun invoke(result: RewardPreloadResult?) {
        val placement = result?.placement ?: suspendCoroutineUninterceptedOrReturn<Any?> { waitAd(it) } as AdPlacementData?
        if (viewModel.checkReviewAdPlacement(placement, "reward/$source")) return
        val shown = activity != null && viewModel.adManager.showRewardedAd(activity, type, placementKey, actionType, count)
        if (!shown) {
            DebugLog.v("小说红包宝箱激励广告展示失败: source=$source, codeId=$codeId, token=$token, slot=$adSlotId")
            viewModel.showMessage("激励广告展示失败")
        }
    }
}
