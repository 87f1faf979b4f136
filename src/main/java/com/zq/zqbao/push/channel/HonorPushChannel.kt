/*
 * Wraps HonorPushClient behind IPushChannel: isSupported asks the client whether the device can
 * use it, register initialises the client and requests a push token, and unregister asks for that
 * token to be deleted. A token from the callback is stored in token and passed to
 * PushManager.onTokenReceived, while setToken stores one without that hand-off. Each client call
 * sits in a try block, so an exception becomes a false result or a log call.
 */
package com.zq.zqbao.push.channel

import android.content.Context
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager

class HonorPushChannel : IPushChannel {

    companion object {
        private const val TAG = "HonorPush"

        private fun log(message: String) {
            // 日志输出已关闭
        }
    }

    override var token: String? = null
        private set

    override val channel = PushChannel.HONOR

    override fun isSupported(context: Context): Boolean {
        return try {
            HonorPushClient.getInstance().checkSupportHonorPush(context.applicationContext)
        } catch (_: Exception) {
            false
        }
    }

    override fun register(context: Context) {
        try {
            // The client is initialised before the token request on the same instance; if either
            // throws, the catch below runs and token keeps its previous value.
            HonorPushClient.getInstance().init(context.applicationContext, true)
            HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
                override fun onSuccess(result: String?) {
                    // A null or empty result is ignored, so token is unchanged and PushManager is
                    // not notified.
                    if (!result.isNullOrEmpty()) {
                        token = result
                        PushManager.onTokenReceived(PushChannel.HONOR, result)
                        log("荣耀推送Token获取成功: ${result.take(10)}...")
                    }
                }

                override fun onFailure(errorCode: Int, errorString: String?) {
                    log("荣耀推送Token获取失败: code=$errorCode, msg=$errorString")
                }
            })
        } catch (e: Exception) {
            log("荣耀推送注册失败: ${e.message}")
        }
    }

    /**
     * 设置Token
     */
    fun setToken(newToken: String) {
        token = newToken
        log("荣耀推送Token已更新: ${newToken.take(10)}...")
    }

    override fun unregister(context: Context) {
        try {
            HonorPushClient.getInstance().deletePushToken(object : HonorPushCallback<Void> {
                override fun onSuccess(result: Void?) {
                }

                override fun onFailure(errorCode: Int, errorString: String?) {
                }
            })
            // Cleared as soon as the delete request is issued, without waiting for its callback,
            // whose two branches are empty.
            token = null
        } catch (e: Exception) {
            log("荣耀推送注销失败: ${e.message}")
        }
    }
}
