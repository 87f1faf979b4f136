package com.zq.zqbao.data.remote.model

import com.google.gson.JsonObject

/**
 * The app's start config: WebSocket and WeChat settings, the VIP levels, the named config values (support, agreements)
 * and the push channels' keys ({"xiaomi": {"appId": ..., "appKey": ...}, ...}, as PushManager reads them).
 */
data class AppInitConfigResponse(
    val wsUrl: String? = null,
    val wxAppId: String? = null,
    val socketAppId: String? = null,
    val rewardShare: Double = 0.0,
    val vipList: List<VipItem> = emptyList(),
    val configList: List<ConfigItem> = emptyList(),
    val pushConfig: JsonObject = JsonObject(),
)

/** One VIP level as the mine tab lists it. */
data class VipItem(
    val level: Int = 0,
    val name: String = "",
    val icon: String = "",
    val desc: String = "",
)

