/*
 * Listens for WebSocket notification messages and turns the ad_reward and answer_coin_reward
 * events into reward popups through the home view model. An ad reward is accepted only when its
 * session id matches the view model's pendingAdId and RewardCache still lists that id as pending.
 * A session already shown is only unlocked; otherwise the popup is granted, and the session is
 * unlocked once the popup is displayed. When the connection leaves CONNECTED, the pending ad
 * session in RewardCache is tagged with a fallback reason naming the new state.
 */
package com.zq.zqbao.feature.question

import app.ad.RewardCache
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class QuestionSocketListener(
    val viewModel: HomeViewModel
) : SocketHelper.MessageListener {
    override fun onMessage(message: WsMessage) {
        if (message.type != "notification") {
            return
        }

        // Messages whose data is not a map are dropped without logging; the event name is read
        // from that map.
        val map = message.data as? Map<*, *> ?: return
        val event = viewModel.findString(map, "event")
        if (event.isBlank()) {
            return
        }

        when (event) {
            "ad_reward" -> {
                // Each amount is looked up under several alternative key spellings. When none
                // yields a value, the amount defaults to 0.0, and closeStatus defaults to 0.
                val coinAmount = viewModel.findDouble(
                    map,
                    "coinAmount",
                    "coin_amount",
                    "coins",
                    "coin",
                    "rewardCoin",
                    "reward_coin"
                ) ?: 0.0
                val cashAmount = viewModel.findDouble(map, "cashAmount", "cash_amount", "money", "cash") ?: 0.0
                val closeStatus = viewModel.findDouble(map, "closeStatus", "close_status")?.toInt() ?: 0
                val adSessionId = viewModel.findString(
                    map,
                    "adSessionId",
                    "ad_session_id",
                    "adSesssionId",
                    "ad_sesssion_id"
                )
                // A missing session id ends handling silently, unlike the mismatch case below,
                // which logs.
                if (adSessionId.isBlank()) {
                    return
                }

                val normalizedSessionId = adSessionId.trim()
                val currentPendingAdId = viewModel.pendingAdId?.trim()
                // Three checks must all pass: the trimmed id is not blank, it equals the trimmed
                // pendingAdId, and RewardCache lists it as pending. For example, " abc " matches a
                // pendingAdId of "abc", but it is still skipped once RewardCache no longer lists
                // "abc" as pending.
                if (normalizedSessionId.isBlank() ||
                    currentPendingAdId != normalizedSessionId ||
                    !RewardCache.isPending(normalizedSessionId)
                ) {
                    Timber.i(
                        "跳过非当前答题激励会话ad_reward: adSessionId=%s, lastAdSessionId=%s",
                        adSessionId,
                        viewModel.pendingAdId
                    )
                    return
                }

                viewModel.trackPrimaryEvent(
                    eventName = "reward_ws_received",
                    description = "event=$event,adSessionId=$adSessionId,coin=$coinAmount,cash=$cashAmount"
                )

                // A session that was already shown is not shown again; it is only unlocked, and
                // its polling is cancelled.
                if (RewardCache.isShown(adSessionId)) {
                    viewModel.unlockAdSession(adSessionId, cancelPolling = true)
                    return
                }

                val displayed = viewModel.grantRewardPopup(
                    closeStatus = closeStatus,
                    coinAmount = coinAmount,
                    cashAmount = cashAmount,
                    adSessionId = adSessionId,
                    reportSource = "ws_ad_reward"
                )
                // The session is unlocked only when grantRewardPopup reports that the popup was
                // displayed; otherwise it stays locked.
                if (displayed) {
                    viewModel.unlockAdSession(adSessionId, cancelPolling = true)
                }
            }
            "answer_coin_reward" -> {
                // Only the exact coinAmount key is read here. If parseDouble yields null or the
                // amount is zero or negative, nothing is tracked or shown.
                val coinAmount = viewModel.parseDouble(map["coinAmount"]) ?: return
                if (coinAmount <= 0.0) {
                    return
                }

                viewModel.trackPrimaryEvent(
                    eventName = "answer_reward_ws_received",
                    description = "coin=$coinAmount"
                )

                // The balance before the reward comes from the current user. The new balance tries
                // four keys in order and stays null if none of them parses.
                val currentUser = viewModel.userEntityState.value
                // 从 WS 消息获取新的金币余额
                val newBalance = viewModel.parseDouble(map["newCoin"])
                    ?: viewModel.parseDouble(map["coinBalance"])
                    ?: viewModel.parseDouble(map["balance"])
                    ?: viewModel.parseDouble(map["coin"])

                // The popup is launched on Dispatchers.Main in the view model's scope, so it is
                // cancelled if the view model is cleared first.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.showRewardPopup(
                        coinAmount = coinAmount,
                        cashAmount = 0.0,
                        isManual = false,
                        closeStatus = 1,
                        adSessionId = null,
                        currentBalance = currentUser?.coinBalance,
                        newBalance = newBalance
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onStateChanged(state: ConnectionState) {
        // Any state other than CONNECTED tags the pending session. For example, a DISCONNECTED
        // state gives the reason "question_ws_disconnected", applied only when the id normalizes
        // and RewardCache has an entry for it.
        if (state != ConnectionState.CONNECTED) {
            viewModel.pendingAdId?.let { adId ->
                val reason = "question_ws_${state.name.lowercase()}"
                val sessionKey = RewardCache.normalizeSessionId(adId)
                if (sessionKey != null) {
                    RewardCache.pendingSessions[sessionKey]?.fallbackReason = reason
                }
            }
        }
    }
}
