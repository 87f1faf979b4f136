/*
 * Picks out "ad_reward" events from socket messages and drives the EatViewModel that owns this
 * listener. The event body can come from a top-level "notification" message or from a nested
 * "payload" map. A "multiplier_callback" records the record id, grants a fallback reward when the
 * meal was claimed or is a duplicate, clears the pending countdown, marks the meal claimable and
 * starts the makeup replenish. Any other eat type cancels the running ad-reward job and starts the
 * multiplier flow. All state lives in the owner's mutable fields.
 */
package com.zq.zqbao.feature.eat

import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage

class EatWebSocketListener(
    private val owner: EatViewModel
) : SocketHelper.MessageListener {

    override fun onMessage(message: WsMessage) {
        // The top-level map is used only for a "notification" message whose own event is
        // "ad_reward"; otherwise the nested "payload" map must carry that event, and anything else
        // returns early.
        val payload = (message.data as? Map<*, *>)
            ?.let { data ->
                val topEvent = data.stringOf("event").orEmpty()
                if (message.type == "notification" && topEvent == "ad_reward") {
                    data
                } else {
                    (data["payload"] as? Map<*, *>)?.takeIf { map ->
                        map.stringOf("event").orEmpty() == "ad_reward"
                    }
                }
            }
            ?: return
        val event = payload.stringOf("event").orEmpty()
        if (event != "ad_reward") return
        val eat = payload["eat"] as? Map<*, *> ?: return
        when (eat.stringOf("type").orEmpty()) {
            "multiplier_callback" -> {
                val claimed = EatViewModel.parseBooleanFlag(eat, "claimed") == true
                val duplicate = EatViewModel.parseBooleanFlag(eat, "duplicate") == true
                // The key comes from the message's mealKey or meal_key, then the owner's mealKey,
                // then the session's mealKey, and it can end up null.
                val mealKey = EatViewModel.firstNonBlankString(eat, "mealKey", "meal_key").takeIf { it.isNotBlank() }
                    ?: owner.mealKey
                    ?: owner.uiState.value.session.mealKey
                // The first present key wins; numbers and numeric strings are accepted
                val recordIdValue = listOf("recordId", "record_id").firstNotNullOfOrNull { eat[it] }
                // Values convert like this: "42" becomes 42, 42.9 is truncated to 42, and "abc" or
                // a missing key becomes 0.
                val recordId = when (recordIdValue) {
                    is Number -> recordIdValue.toLong()
                    is String -> recordIdValue.toLongOrNull()
                    else -> null
                } ?: 0L
                // Only a positive id replaces the stored one, so a missing or zero id keeps the
                // earlier owner.recordId.
                if (recordId > 0L) {
                    owner.recordId = recordId
                }
                if (claimed || duplicate) {
                    val adSessionId = EatViewModel.firstNonBlankString(
                        payload, "adSessionId", "ad_session_id", "adSesssionId", "ad_sesssion_id"
                    ).takeIf { it.isNotBlank() } ?: owner.lastRewardText.orEmpty()
                    // The first amount found wins, checked in order: totalCoin, coinAmount or
                    // coin(s), bonusCoin in eat, then coinAmount or coin(s) in the payload. For
                    // example, coin = 5 with bonus_coin = 2 gives 5.
                    val coinAmount = EatViewModel.doubleValue(eat, "totalCoin", "total_coin")
                        ?: EatViewModel.doubleValue(eat, "coinAmount", "coin_amount", "coin", "coins")
                        ?: EatViewModel.doubleValue(eat, "bonusCoin", "bonus_coin")
                        ?: EatViewModel.doubleValue(payload, "coinAmount", "coin_amount", "coin", "coins")
                        ?: 0.0
                    owner.grantFallbackReward(
                        closeStatus = EatViewModel.doubleValue(payload, "closeStatus", "close_status")?.toInt() ?: 0,
                        coinAmount = coinAmount,
                        adSessionId = adSessionId,
                        source = "eat_ws"
                    )
                }
                // These steps run whether or not the meal was claimed; only the replenish reason
                // string tells the two cases apart.
                owner.pendingMealKey = null
                owner.countdownJob?.cancel()
                owner.countdownJob = null
                owner.markClaimable()
                owner.startMakeupReplenish(
                    mealKey = mealKey,
                    reason = if (claimed || duplicate) {
                        "websocket_multiplier_callback"
                    } else {
                        "websocket_multiplier_callback_unclaimed"
                    }
                )
            }

            else -> {
                // This branch reads only the camel-case "mealKey", not "meal_key".
                val candidateMealKey = eat.stringOf("mealKey")?.takeIf { it.isNotBlank() }
                val reason = EatViewModel.firstNonBlankString(eat, "reason")
                // This reason value starts the multiplier flow with a null key instead of falling
                // back to owner.makeupMealKey.
                val mealKey = candidateMealKey ?: if (reason == "all_missed_meals_already_claimed_or_unlocked") {
                    null
                } else {
                    owner.makeupMealKey
                }
                // The previous ad-reward job is cancelled before the multiplier flow starts, so
                // the two do not run side by side.
                owner.adRewardJob?.cancel()
                owner.adRewardJob = null
                owner.startMultiplierFlow(
                    mealKey = mealKey,
                    openPagePath = "websocket_ad_reward"
                )
            }
        }
    }

    /**
     * Any value is turned into a trimmed string, so numbers compare as text and " ad_reward "
     * matches "ad_reward".
     */
    private fun Map<*, *>.stringOf(key: String): String? = this[key]?.toString()?.trim()
}
