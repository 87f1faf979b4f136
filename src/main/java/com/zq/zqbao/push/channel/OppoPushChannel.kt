/*
 * Registers with HeytapPushManager using the appKey and appSecret from PushManager, and gets the
 * result through an ICallBackResultService object. A successful onRegister stores the register id
 * in token and passes it to PushManager.onTokenReceived; the other callbacks only log or do
 * nothing. isSupported defers to HeytapPushManager.isSupportPush and treats an exception as
 * unsupported. unregister calls the SDK without a context or credentials and clears token.
 */
package com.zq.zqbao.push.channel

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager

class OppoPushChannel : IPushChannel {

    companion object {
        private const val TAG = "OppoPush"

        private fun log(message: String) {
            // 日志输出已关闭
        }
    }

    override var token: String? = null
        private set

    override val channel = PushChannel.OPPO

    override fun isSupported(context: Context): Boolean {
        return try {
            HeytapPushManager.isSupportPush(context.applicationContext)
        } catch (_: Exception) {
            false
        }
    }

    override fun register(context: Context) {
        try {
            val appKey = PushManager.getConfig(PushChannel.OPPO, "appKey") ?: ""
            val appSecret = PushManager.getConfig(PushChannel.OPPO, "appSecret") ?: ""
            // Both credentials must be non-empty; otherwise neither init nor register runs and
            // token stays as it was.
            if (appKey.isNotEmpty() && appSecret.isNotEmpty()) {
                // Called on every register attempt, ahead of the registration request.
                HeytapPushManager.init(context.applicationContext, true)
                HeytapPushManager.register(context.applicationContext, appKey, appSecret, object : ICallBackResultService {
                    override fun onRegister(responseCode: Int, registerID: String?) {
                        // Success needs responseCode 0 and a non-empty id; for example,
                        // responseCode 0 with a null id goes to the else branch and logs a
                        // failure.
                        if (responseCode == 0 && !registerID.isNullOrEmpty()) {
                            token = registerID
                            log("OPPO推送注册成功: ${registerID.take(10)}...")
                            PushManager.onTokenReceived(PushChannel.OPPO, registerID)
                        } else {
                            log("OPPO推送注册失败: responseCode=$responseCode")
                        }
                    }

                    // Does not touch token; unregister clears it itself.
                    override fun onUnRegister(responseCode: Int) {
                        log("OPPO推送注销: responseCode=$responseCode")
                    }

                    override fun onGetPushStatus(responseCode: Int, status: Int) {
                        log("OPPO推送状态: responseCode=$responseCode, status=$status")
                    }

                    override fun onGetNotificationStatus(responseCode: Int, status: Int) {
                        // Not used
                    }

                    override fun onSetPushTime(responseCode: Int, pushTime: String?) {
                        // Not used
                    }

                    override fun onError(responseCode: Int, errorMsg: String?) {
                        log("OPPO推送错误: responseCode=$responseCode, msg=$errorMsg")
                    }
                })
            }
        } catch (e: Exception) {
            log("OPPO推送注册失败: ${e.message}")
        }
    }

    /**
     * 设置Token
     */
    fun setToken(regId: String) {
        token = regId
    }

    override fun unregister(context: Context) {
        try {
            HeytapPushManager.unRegister()
            // Cleared once unRegister returns, without waiting for onUnRegister.
            token = null
        } catch (e: Exception) {
            log("OPPO推送注销失败: ${e.message}")
        }
    }
}
