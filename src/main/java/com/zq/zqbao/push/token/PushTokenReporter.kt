/*
 * Sends push-token registration, unregistration and message-read calls to ApiService. Each call is
 * launched on an IO coroutine scope held by this singleton, so callers return immediately. Every
 * call is fire-and-forget: exceptions are caught and dropped, and no result is passed back, so no
 * caller learns whether the server accepted the request.
 */
package com.zq.zqbao.push.token

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.push.PushChannel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings.AppPreferences

@Singleton
class PushTokenReporter @Inject constructor(
    private val apiService: ApiService,
    private val appPreferences: AppPreferences
) {

    companion object {
        private const val TAG = "PushTokenReporter"
    }

    /**
     * The scope is created once for the singleton and is not cancelled in this class; launched
     * requests run on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 上报推送 Token，绑定到设备
     *
     * @param channel 推送通道
     * @param pushToken 推送令牌
     * @param deviceId 可选，显式指定设备ID。为空时从 AppPreferences 获取
     */
    fun reportToken(channel: PushChannel, pushToken: String, deviceId: String? = null) {
        scope.launch {
            try {
                // An explicit deviceId takes precedence, otherwise the stored device fk is read.
                // If both are null, an empty string is sent as deviceId rather than skipping the
                // request.
                val fk = deviceId ?: appPreferences.getDeviceFkSync() ?: ""

                val params = mapOf(
                    "pushChannel" to channel.channelName,
                    "pushToken" to pushToken,
                    "deviceId" to fk
                )

                apiService.registerPushToken(params)
            } catch (e: Exception) {
                // 上报失败时忽略
            }
        }
    }

    /**
     * 注销推送 Token
     */
    fun unregisterToken(channel: PushChannel, pushToken: String) {
        scope.launch {
            try {
                val params = mapOf(
                    "pushChannel" to channel.channelName,
                    "pushToken" to pushToken
                )

                apiService.unregisterPushToken(params)
            } catch (e: Exception) {
                // 注销失败时忽略
            }
        }
    }

    /**
     * 上报消息已读状态，即时标记消息已读
     * @param messageId 消息ID
     */
    fun reportMessageRead(messageId: String) {
        scope.launch {
            try {
                apiService.markPushMessageRead(messageId)
            } catch (e: Exception) {
                // 上报失败时忽略
            }
        }
    }
}
