/*
 * Adapts Xiaomi push SDK callbacks to PushManager under PushChannel.XIAOMI. A "register" command
 * result with code 0 yields the last command argument as the token, and onCommandResult and
 * onReceiveRegisterResult apply identical checks and make the same PushManager call. Pass-through
 * messages go to onMessageReceived and clicked notifications go to onNotificationClicked. Both
 * carry the message id and a null-safe title and body, but only clicks also carry the extra map.
 * Notification arrival is deliberately not forwarded.
 */
package com.zq.zqbao.push.receiver

import android.content.Context
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager
import com.zq.zqbao.push.PushMessage

/**
 * 小米推送消息接收器
 * 接收小米推送的消息和通知
 */
class XiaomiPushReceiver : PushMessageReceiver() {

    companion object {
        private const val TAG = "XiaomiPushReceiver"
    }

    /**
     * 命令回调
     */
    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val resultCode = message.resultCode
        
        // Only the "register" command with result code 0 is acted on; any other command or result
        // code is ignored without logging.
        if ("register" == command) {
            if (resultCode == 0L) {
                // 注册成功，获取regId
                val regId = message.commandArguments?.lastOrNull()
                if (!regId.isNullOrEmpty()) {
                    PushManager.onTokenReceived(PushChannel.XIAOMI, regId)
                }
            }
        }
    }

    /**
     * 通知消息到达
     */
    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        // 到达时不做处理，点击时才交给推送管理器
    }

    /**
     * 通知消息点击
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        // Exceptions while building or forwarding the message are swallowed, so the click callback
        // never throws back into the SDK.
        try {
            // 构建PushMessage对象
            val pushMessage = PushMessage(
                messageId = message.messageId,
                title = message.title ?: "",
                body = message.content ?: "",
                channel = PushChannel.XIAOMI,
                data = message.extra
            )
            
            // 通知推送管理器
            PushManager.onNotificationClicked(context, pushMessage)
        } catch (e: Exception) {
            // 处理异常时忽略该点击
        }
    }

    /**
     * 透传消息
     */
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        try {
            // 构建PushMessage对象
            val pushMessage = PushMessage(
                messageId = message.messageId,
                title = message.title ?: "",
                body = message.content ?: "",
                channel = PushChannel.XIAOMI
            )
            
            // 通知推送管理器
            PushManager.onMessageReceived(context, pushMessage)
        } catch (e: Exception) {
            // 处理异常时忽略该消息
        }
    }

    /**
     * 注册结果回调
     */
    override fun onReceiveRegisterResult(
        context: Context,
        message: MiPushCommandMessage
    ) {
        val command = message.command
        val resultCode = message.resultCode
        
        if ("register" == command) {
            if (resultCode == 0L) {
                val regId = message.commandArguments?.lastOrNull()
                if (!regId.isNullOrEmpty()) {
                    PushManager.onTokenReceived(PushChannel.XIAOMI, regId)
                }
            }
        }
    }
}
