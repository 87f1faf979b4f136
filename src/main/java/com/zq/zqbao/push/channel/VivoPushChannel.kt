/*
 * Turns push on and off through the PushClient obtained for the application context, fetching the
 * instance again for each call. register initialises the client and then turns push on; when the
 * callback reports state 0 it reads regId from the client, stores it in token and sends it to
 * PushManager.onTokenReceived. isSupported uses PushClient.isSupport and reads any exception as
 * unsupported.
 */
package com.zq.zqbao.push.channel

import android.content.Context
import com.vivo.push.PushClient
import com.zq.zqbao.push.PushChannel
import com.zq.zqbao.push.PushManager

class VivoPushChannel : IPushChannel {

    companion object {
        private const val TAG = "VivoPush"

        private fun log(message: String) {
            // 日志输出已关闭
        }
    }

    override var token: String? = null
        private set

    override val channel = PushChannel.VIVO

    override fun isSupported(context: Context): Boolean {
        return try {
            PushClient.getInstance(context.applicationContext).isSupport()
        } catch (_: Exception) {
            false
        }
    }

    override fun register(context: Context) {
        try {
            PushClient.getInstance(context.applicationContext).initialize()
            PushClient.getInstance(context.applicationContext).turnOnPush { state ->
                if (state == 0) {
                    val regId = PushClient.getInstance(context.applicationContext).regId
                    if (!regId.isNullOrEmpty()) {
                        token = regId
                        log("vivo推送注册成功: ${regId.take(10)}...")
                        PushManager.onTokenReceived(PushChannel.VIVO, regId)
                    }
                } else {
                    log("vivo推送开启失败: state=$state")
                }
            }
        } catch (e: Exception) {
            log("vivo推送注册失败: ${e.message}")
        }
    }

    /**
     * 设置Token
     */
    fun setToken(regId: String) {
        token = regId
        log("vivo推送Token已更新: ${regId.take(10)}...")
    }

    override fun unregister(context: Context) {
        try {
            PushClient.getInstance(context.applicationContext).turnOffPush { state ->
                log("vivo推送关闭: state=$state")
            }
            // Cleared right after turnOffPush is requested, whatever state its callback later
            // reports.
            token = null
        } catch (e: Exception) {
            log("vivo推送注销失败: ${e.message}")
        }
    }
}
