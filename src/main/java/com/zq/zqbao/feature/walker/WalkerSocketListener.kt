package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage

/**
 * The walk page's socket listener: a step-sync answer is only logged; an ad reward for today's
 * exchange (event "ad_reward" with a walker record id) ends the wait and reloads the settled page.
 */
class WalkerSocketListener(private val viewModel: WalkerViewModel) : SocketHelper.MessageListener {
    override fun onMessage(message: WsMessage) {
        val data = message.data as? Map<*, *> ?: return
        val event = data["event"]?.toString().orEmpty()
        if (event == WalkerSocketActions.SYNC_ACK || event == WalkerSocketActions.SYNC_ERROR) {
            DebugLog.v("[walker.steps] socket $event success=${data["success"]}, message=${data["message"]}")
            return
        }
        val walker = data["walker"] as? Map<*, *> ?: return
        if (event != "ad_reward") return
        val recordId = (walker["recordId"] as? Number)?.toLong() ?: viewModel.getExchangeRecordId()
        viewModel.clearPendingDoubleReward("websocket_ad_reward")
        viewModel.triggerRewardRefresh(recordId, "websocket_ad_reward")
    }
}
