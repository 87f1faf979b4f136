package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Waits until the page's WebSocket is connected (FlipCardOpenAction caps the wait). */
fun awaitConnectionBlock(viewModel: FuliViewModel): suspend CoroutineScope.() -> ConnectionState = {
    viewModel.socketHelper.connectionState.first { it == ConnectionState.CONNECTED }
}

/** Reports a flip-card open that was sent ("翻卡请求"): its message id, the card and its server position. */
fun FlipCardOpenReport(viewModel: FuliViewModel, message: WsMessage, flowType: Int): suspend CoroutineScope.() -> Unit = {
    viewModel.logEvent(10023, "msgId=${message.msgId},card=$flowType,data=${message.data},source=${viewModel.rewardsByKey[message.msgId].orEmpty()}")
}
