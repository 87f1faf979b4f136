/*
 * Wraps the join call in a Result: a thrown exception, an unsuccessful response or a missing body
 * becomes a failure, carrying the server's message when it is non-blank and a default message
 * otherwise.
 */
package com.zq.zqbao.feature.wechatgroup

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.WechatGroupInfo

/** Joins the WeChat group the app invites to. */
class WechatGroupRepository(private val apiService: ApiService) {
    suspend fun joinGroup(): Result<WechatGroupInfo> = runCatching {
        val response = apiService.joinWechatGroup()
        val data = response.data
        if (!response.isSuccess || data == null) throw IllegalStateException(response.msg?.takeIf { it.isNotBlank() } ?: "加入群聊失败")
        data
    }
}
