/*
 * Registers and unregisters through MiPushClient, using appId and appKey from PushManager.
 * register gets no id back here and does not call onTokenReceived, so token is filled only by
 * setToken. isSupported returns true without checking the device.
 */
package com.zq.zqbao.push.channel

import android.content.Context
import com.xiaomi.mipush.sdk.MiPushClient
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager

class XiaomiPushChannel : IPushChannel {

    companion object {
        private const val TAG = "XiaomiPush"

        private fun log(message: String) {
            // 日志输出已关闭
        }
    }

    override var token: String? = null
        private set

    override val channel = PushChannel.XIAOMI

    override fun isSupported(context: Context) = true

    override fun register(context: Context) {
        try {
            val appId = PushManager.getConfig(PushChannel.XIAOMI, "appId") ?: ""
            val appKey = PushManager.getConfig(PushChannel.XIAOMI, "appKey") ?: ""
            // Missing or empty credentials skip registerPush without logging.
            if (appId.isNotEmpty() && appKey.isNotEmpty()) {
                MiPushClient.registerPush(context.applicationContext, appId, appKey)
            }
        } catch (e: Exception) {
            log("小米推送注册失败: ${e.message}")
        }
    }

    /**
     * 设置Token
     */
    fun setToken(regId: String) {
        // Stores the id as given, with no empty check and no forwarding to PushManager.
        token = regId
        log("小米推送Token已更新: ${regId.take(10)}...")
    }

    override fun unregister(context: Context) {
        try {
            MiPushClient.unregisterPush(context.applicationContext)
            // Cleared only if unregisterPush returns without throwing.
            token = null
        } catch (e: Exception) {
            log("小米推送注销失败: ${e.message}")
        }
    }
}
