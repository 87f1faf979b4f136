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

        val map = message.data as? Map<*, *> ?: return
        val event = HomeViewModel.findString(map, "event")
        if (event.isBlank()) {
            return
        }

        when (event) {
            "ad_reward" -> {
                val coinAmount = HomeViewModel.findDouble(
                    map,
                    "coinAmount",
                    "coin_amount",
                    "coins",
                    "coin",
                    "rewardCoin",
                    "reward_coin"
                ) ?: 0.0
                val cashAmount = HomeViewModel.findDouble(map, "cashAmount", "cash_amount", "money", "cash") ?: 0.0
                val closeStatus = HomeViewModel.findDouble(map, "closeStatus", "close_status")?.toInt() ?: 0
                val adSessionId = HomeViewModel.findString(
                    map,
                    "adSessionId",
                    "ad_session_id",
                    "adSesssionId",
                    "ad_sesssion_id"
                )
                if (adSessionId.isBlank()) {
                    return
                }

                val normalizedSessionId = adSessionId.trim()
                val currentPendingAdId = viewModel.pendingAdId?.trim()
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
                    step = "reward_ws_received",
                    message = "event=$event,adSessionId=$adSessionId,coin=$coinAmount,cash=$cashAmount"
                )

                if (RewardCache.isShown(adSessionId)) {
                    viewModel.unlockAdSession(adSessionId, shouldRegisterDone = true)
                    return
                }

                val displayed = viewModel.grantRewardPopup(
                    closeStatus = closeStatus,
                    coinAmount = coinAmount,
                    cashAmount = cashAmount,
                    adSessionId = adSessionId,
                    reportSource = "ws_ad_reward"
                )
                if (displayed) {
                    viewModel.unlockAdSession(adSessionId, shouldRegisterDone = true)
                }
            }
            "answer_coin_reward" -> {
                val coinAmount = HomeViewModel.toDoubleOrNull(map["coinAmount"]) ?: return
                if (coinAmount <= 0.0) {
                    return
                }

                viewModel.trackPrimaryEvent(
                    step = "answer_reward_ws_received",
                    message = "coin=$coinAmount"
                )

                val currentUser = viewModel.userEntityState.value
                // 从 WS 消息获取新的金币余额
                val newBalance = HomeViewModel.toDoubleOrNull(map["newCoin"])
                    ?: HomeViewModel.toDoubleOrNull(map["coinBalance"])
                    ?: HomeViewModel.toDoubleOrNull(map["balance"])
                    ?: HomeViewModel.toDoubleOrNull(map["coin"])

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
        if (state != ConnectionState.CONNECTED) {
            viewModel.pendingAdId?.let { adId ->
                val reason = "question_ws_${state.name.lowercase()}"
                val sessionKey = RewardCache.findSessionKey(adId)
                if (sessionKey != null) {
                    RewardCache.sessions[sessionKey]?.fallbackReason = reason
                }
            }
        }
    }
}
