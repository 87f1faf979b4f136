/*
 * Fetches a push token through HmsInstanceId using the appId that PushManager holds for this
 * channel and the fixed scope HMS_PUSH_SCOPE, and deletes it with the same pair on unregister.
 * Both calls run in a new coroutine on Dispatchers.IO, so register and unregister return before
 * the token is set or cleared. isSupported returns true without checking the device.
 */
package com.zq.zqbao.push.channel

import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HuaweiPushChannel : IPushChannel {

    companion object {
        private const val TAG = "HuaweiPush"
        private const val HMS_PUSH_SCOPE = "HCM"

        private fun log(message: String) {
            // 日志输出已关闭
        }
    }

    override var token: String? = null
        private set

    override val channel = PushChannel.HUAWEI

    override fun isSupported(context: Context) = true

    override fun register(context: Context) {
        // 在IO线程获取Token
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A missing appId is passed on as an empty string instead of stopping the request.
                val appId = PushManager.getConfig(PushChannel.HUAWEI, "appId") ?: ""
                val instanceId = HmsInstanceId.getInstance(context.applicationContext)
                val tokenValue = instanceId.getToken(appId, HMS_PUSH_SCOPE)
                // Only a non-empty token is stored and forwarded to PushManager; otherwise nothing
                // changes.
                if (!tokenValue.isNullOrEmpty()) {
                    token = tokenValue
                    log("华为推送Token获取成功: ${tokenValue.take(10)}...")
                    PushManager.onTokenReceived(PushChannel.HUAWEI, tokenValue)
                }
            } catch (e: ApiException) {
                log("华为推送注册失败: errorCode=${e.statusCode}, ${e.message}")
            } catch (e: Exception) {
                log("华为推送注册异常: ${e.message}")
            }
        }
    }

    /**
     * 设置Token
     */
    fun setToken(newToken: String) {
        token = newToken
        log("华为推送Token已更新: ${newToken.take(10)}...")
    }

    override fun unregister(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val appId = PushManager.getConfig(PushChannel.HUAWEI, "appId") ?: ""
                HmsInstanceId.getInstance(context.applicationContext).deleteToken(appId, HMS_PUSH_SCOPE)
                // Reached only if deleteToken returns without throwing.
                token = null
            } catch (e: Exception) {
                log("华为推送注销失败: ${e.message}")
            }
        }
    }
}
