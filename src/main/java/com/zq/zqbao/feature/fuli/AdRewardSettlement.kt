/*
 * Settles an ad reward after the fact for one adSessionId. It suspends on
 * fuliRepository.fetchAdPrice and then routes the session using the returned price. Values from
 * the price win over streakInfo, which wins over rewardConfig. The routing reads view-model maps
 * keyed by the session id (pendingKeys, rewardKeys, cacheMap). The finally block clears every
 * per-session entry on all exits, including the early returns.
 */
package com.zq.zqbao.feature.fuli

import ads.AdSessionStore
import com.zq.zqbao.ad.AdRewardOverlayActivity

/**
 * 激励广告奖励兜底结算：按 adSessionId 查询价格后分流处理。
 *
 * 1. flowType=108 或会话在 pendingKeys 中：交给 recordFlipProgress。
 * 2. flowType=107 或会话已在 rewardKeys 中：跳过发奖。
 * 3. 视频流：更新连续进度；连续完成且奖励已发放时记录翻卡奖励，未处理则打开奖励浮层。
 * 4. 其他：有奖励值时上报，需要弹窗且未处理时打开奖励浮层。
 * 5. finally：清理该会话的缓存。
 */
internal suspend fun FuliViewModel.AdRewardSettlement(
    adSessionId: String,
    streakInfo: FuliStreakInfo?,
    rewardConfig: RewardConfig?,
    showRewardDialog: Boolean
) {
    try {
        val priceRes = fuliRepository.fetchAdPrice(adSessionId)
        val price = priceRes.getOrNull()
        if (price == null) {
            priceRes.exceptionOrNull()?.let { throwable ->
                RewardAdLog.d("AdRewardSettlement", "福利广告奖励兜底查询失败: ${throwable.message}")
            }
            // A failed or empty price lookup ends settlement with nothing issued, but the finally
            // block still clears the session's cached state.
            return
        }

        val coinAmount = price.coinAmount
        val cashAmount = price.cashAmount
        // A flowType of zero or less from the price counts as absent. For example, price flowType
        // 0, a null streakInfo and rewardConfig.flowType 107 resolve to 107, so the session is
        // skipped.
        val flowTypeFromPrice = price.flowType?.takeIf { it > 0 }
        val flowTypeFromConfig = flowTypeFromPrice
            ?: streakInfo?.flowType
            ?: rewardConfig?.flowType
            ?: 0
        // This is false when the flow is 108 or the session is already pending, and that false
        // value is what sends the session to recordFlipProgress below.
        val shouldRecordFlipProgress = flowTypeFromConfig != 108 &&
            !pendingKeys.contains(adSessionId)
        logEvent(
            10010,
            "adSessionId=$adSessionId,flowType=$flowTypeFromConfig,coinAmount=$coinAmount,cashAmount=$cashAmount,showRewardDialog=$showRewardDialog"
        )

        if (!shouldRecordFlipProgress) {
            recordFlipProgress(
                adSessionId = adSessionId,
                channel = "",
                ticket = cacheMap[adSessionId]
            )
            return
        }

        if (flowTypeFromConfig == 107 || rewardKeys.containsKey(adSessionId)) {
            onRewardSkipped()
            return
        }

        val ctx = appContext
        if (isVideoFlow(flowTypeFromConfig)) {
            val targetCount = price.streakTarget
                ?: streakInfo?.streakTarget
                ?: flipCountFor(flowTypeFromConfig)
            // Targets below 1 are raised to 1, so a streakTarget of 0 is passed on as 1.
            val normalizedTarget = if (targetCount < 1) 1 else targetCount
            val streakCompleted = price.streakCompleted ?: (streakInfo?.completed ?: false)
            // When the price says nothing about issuance, a reward needs a completed streakInfo
            // and a positive coin amount.
            val shouldIssueReward = price.streakRewardIssued
                ?: (streakInfo != null && streakInfo.completed && coinAmount > 0.0)
            // A missing streakCount becomes 0, which skips the streak update and the task refresh.
            val logPosition = price.streakCount ?: 0
            if (logPosition > 0) {
                applyVideoStreak(
                    flowType = flowTypeFromConfig,
                    target = normalizedTarget,
                    count = logPosition
                )
                refreshTasksThrottled()
            }
            if (shouldIssueReward && streakCompleted && coinAmount > 0.0) {
                val lotteryTail = streakInfo?.lotteryTail.orEmpty()
                // The overlay opens only when tryRecordFlipReward returns false.
                if (!tryRecordFlipReward(
                        adSessionId = adSessionId,
                        flowType = flowTypeFromConfig,
                        target = normalizedTarget,
                        coinAmount = coinAmount,
                        cashAmount = cashAmount,
                        channel = "http",
                        lotteryTail = lotteryTail,
                        triggerSourceStreak = false
                    )
                ) {
                    AdRewardOverlayActivity.start(ctx, adSessionId)
                }
            }
        } else if (coinAmount > 0.0 || cashAmount > 0.0) {
            if (coinAmount > 0.0 || cashAmount > 0.0) {
                startTaskAdFlow(
                    ctx = ctx,
                    flowType = flowTypeFromConfig,
                    adSessionId = adSessionId,
                    channel = "http"
                )
            }
            // The dialog is wanted only if showRewardDialog is set and shouldPreload returns false
            // for this session.
            if (showRewardDialog && !shouldPreload(
                    adSessionId = adSessionId,
                    coinAmount = coinAmount,
                    cashAmount = cashAmount,
                    channel = "http",
                    entryFastSnap = true,
                    entryIndex = 0
                )
            ) {
                AdRewardOverlayActivity.start(ctx, adSessionId)
            }
        }
    } finally {
        adRewardByKey.remove(adSessionId)
        pendingBonuses.remove(adSessionId)
        pendingKeys.remove(adSessionId)
        cacheMap.remove(adSessionId)
        AdSessionStore.clearPending(adSessionId)
        // activeTaskKey2 is cleared only when it still points at this session, so a newer active
        // task is kept.
        if (activeTaskKey2 == adSessionId) {
            activeTaskKey2 = null
        }
    }
}
