package com.zq.zqbao.feature.wechatgroup

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.WechatGroupInfo

/** Fetches the WeChat group the app invites to. */
class WechatGroupRepository(private val apiService: ApiService) {
    suspend fun fetchGroupInfo(): Result<WechatGroupInfo> = runCatching {
        val response = apiService.getWechatGroupInfo()
        val data = response.data
        if (!response.isSuccess || data == null) throw IllegalStateException(response.msg?.takeIf { it.isNotBlank() } ?: "获取群信息失败")
        data
    }
}
