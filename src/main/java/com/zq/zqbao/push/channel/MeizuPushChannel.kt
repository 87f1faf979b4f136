/*
 * Starts and stops registration through the SDK PushManager, imported as PushManager2 to keep it
 * apart from the app's own PushManager, which supplies appId and appKey. register reads no result
 * and does not call onTokenReceived, so token is set only through setToken. isSupported returns
 * true without checking the device.
 */
package com.zq.zqbao.push.channel

import android.content.Context
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager
import com.meizu.cloud.pushsdk.PushManager as PushManager2

class MeizuPushChannel : IPushChannel {

    companion object {
        private const val TAG = "MeizuPush"

        private fun log(message: String) {
            // 日志输出已关闭
        }
    }

    override var token: String? = null
        private set

    override val channel = PushChannel.MEIZU

    override fun isSupported(context: Context) = true

    override fun register(context: Context) {
        try {
            val appId = PushManager.getConfig(PushChannel.MEIZU, "appId") ?: ""
            val appKey = PushManager.getConfig(PushChannel.MEIZU, "appKey") ?: ""
            // If either credential is missing or empty, the SDK is not called and nothing is
            // logged.
            if (appId.isNotEmpty() && appKey.isNotEmpty()) {
                PushManager2.register(context.applicationContext, appId, appKey)
            }
        } catch (e: Exception) {
            log("魅族推送注册失败: ${e.message}")
        }
    }

    /**
     * 设置Token
     */
    fun setToken(pushId: String) {
        token = pushId
        log("魅族推送Token已更新: ${pushId.take(10)}...")
    }

    override fun unregister(context: Context) {
        try {
            val appId = PushManager.getConfig(PushChannel.MEIZU, "appId") ?: ""
            val appKey = PushManager.getConfig(PushChannel.MEIZU, "appKey") ?: ""
            if (appId.isNotEmpty() && appKey.isNotEmpty()) {
                PushManager2.unRegister(context.applicationContext, appId, appKey)
            }
            // token is cleared even when missing credentials skipped the unRegister call.
            token = null
        } catch (e: Exception) {
            log("魅族推送注销失败: ${e.message}")
        }
    }
}
