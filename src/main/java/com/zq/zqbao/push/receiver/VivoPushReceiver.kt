/*
 * Turns Vivo push SDK callbacks into PushManager calls tagged with PushChannel.VIVO. A
 * registration id is forwarded as a token. A pass-through string becomes the body of a PushMessage
 * with an empty title. A clicked notification's title and content become a PushMessage for the
 * click handler. Null or empty input is dropped, and any exception while building or forwarding a
 * message is swallowed, so the callback returns normally to the SDK.
 */
package com.zq.zqbao.push.receiver

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager
import com.zq.zqbao.push.PushMessage

/**
 * Vivo 推送消息接收器
 * 接收 Vivo PUSH SDK 推送的消息和通知
 */
class VivoPushReceiver : OpenClientPushMessageReceiver() {

    companion object {
        private const val TAG = "VivoPushReceiver"
    }

    /**
     * Token接收回调
     */
    override fun onReceiveRegId(context: Context, regId: String?) {
        // A null or empty id is not forwarded, so PushManager only receives a non-empty token from
        // this receiver.
        if (regId.isNullOrEmpty()) return
        
        // 通知推送管理器
        PushManager.onTokenReceived(PushChannel.VIVO, regId)
    }

    /**
     * 透传消息回调
     */
    override fun onTransmitMessage(context: Context, message: String?) {
        if (message.isNullOrEmpty()) return
        
        try {
            // 构建PushMessage对象
            val pushMessage = PushMessage(
                title = "",
                body = message,
                channel = PushChannel.VIVO
            )
            
            // 通知推送管理器
            PushManager.onMessageReceived(context, pushMessage)
        } catch (e: Exception) {
            // 处理异常时忽略该消息
        }
    }

    /**
     * 通知消息点击回调
     */
    override fun onNotificationMessageClicked(context: Context, msg: UPSNotificationMessage?) {
        // A null notification is ignored, and a null title or content falls back to an empty
        // string.
        msg?.let {
            try {
                // 构建PushMessage对象
                val pushMessage = PushMessage(
                    title = it.title ?: "",
                    body = it.content ?: "",
                    channel = PushChannel.VIVO
                )
                
                // 通知推送管理器
                PushManager.onNotificationClicked(context, pushMessage)
            } catch (e: Exception) {
                // 处理异常时忽略该点击
            }
        }
    }
}
