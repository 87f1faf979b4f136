/*
 * Settles pending ad prevalue requests from WebSocket pushes. A message of type ad.prevalue.query
 * is matched by its request message id against the owner's pendingPrevalueRequests map. The
 * callback found there is completed with the yuan amount or completed exceptionally.
 */
package app.ad

import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage

class AdPrevalueMessageListener(
    val owner: GroMoreAdManager
) : SocketHelper.MessageListener {
    override fun onMessage(message: WsMessage) {
        if (!message.type.equals("ad.prevalue.query", ignoreCase = true)) return
        val data = message.data as? Map<*, *> ?: return
        val event = data["event"]?.toString().orEmpty()
        // A blank or missing event is accepted, and any event other than the result event is
        // ignored.
        if (event.isNotBlank() && !event.equals("ad_prevalue_query_result", ignoreCase = true)) return
        // The id is read under four key spellings and the first non-null one wins. Without an id
        // the message is dropped.
        val requestMsgId = (data["requestMsgId"]
            ?: data["request_msg_id"]
            ?: data["reqMsgId"]
            ?: data["req_msg_id"])?.toString() ?: return
        val callback = owner.pendingPrevalueRequests[requestMsgId] ?: return
        val successRaw = data["success"]
        // 缺省或无法识别的值按成功处理
        val success = when (successRaw) {
            is Boolean -> successRaw
            is Number -> successRaw.toInt() != 0
            is String -> when (successRaw.lowercase()) {
                "1", "true", "y", "yes" -> true
                "0", "false", "n", "no" -> false
                else -> true
            }
            else -> true
        }
        // Falls back to rewardPrice, then reward_price, when prevalue does not parse.
        val prevalueYuan = GroMoreAdManager.parseDouble(data["prevalue"])
            ?: GroMoreAdManager.parseDouble(data["rewardPrice"])
            ?: GroMoreAdManager.parseDouble(data["reward_price"])
        LogUtil.debug("广告预估收益WS推送: requestMsgId=$requestMsgId, success=$success, prevalue=$prevalueYuan, data=$data")
        // Only a positive amount on a success completes normally. For example, success "no" or
        // prevalue 0 fails the pending request.
        if (success && prevalueYuan != null && prevalueYuan > 0) {
            callback.complete(prevalueYuan)
        } else {
            callback.completeExceptionally(IllegalStateException("invalid ad prevalue response"))
        }
    }
}
