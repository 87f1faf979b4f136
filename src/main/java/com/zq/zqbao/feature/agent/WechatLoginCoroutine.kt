/*
 * Trades a WeChat authorisation code for login data through apiService.wechatLogin. Any failure,
 * thrown or reported, is logged and returned as a failed Result.
 */
package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.remote.api.WechatLoginRequest
import com.zq.zqbao.data.remote.model.TrackResponse
import kotlinx.coroutines.CoroutineScope

/**
 * 微信登录：用授权 code 调用 wechatLogin 接口获取登录结果。
 */
class WechatLoginCoroutine(
    private val scope: CoroutineScope,
    private val repository: AgentRepository,
    private val wechatCode: String
) {
    suspend fun run(): Result<TrackResponse> = runCatching {
        val response = repository.apiService.wechatLogin(WechatLoginRequest(wechatCode))
        // A reply marked successful but with null data also fails. A null msg falls back to a
        // fixed message.
        if (!response.isSuccess || response.data == null) {
            throw IllegalStateException(response.msg ?: "微信登录失败")
        }
        response.data!!
    }.onFailure { error ->
        logIfDebug("微信登录失败: ${error.message}")
    }
}
