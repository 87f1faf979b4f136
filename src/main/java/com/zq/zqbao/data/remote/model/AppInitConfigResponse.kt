package com.zq.zqbao.data.remote.model

/** The app's start config: WebSocket and WeChat settings, the VIP levels and the named config values (support, agreements). */
data class AppInitConfigResponse(
    val wsUrl: String? = null,
    val wxAppId: String? = null,
    val socketAppId: String? = null,
    val rewardShare: Double = 0.0,
    val vipList: List<VipItem> = emptyList(),
    val configList: List<ConfigItem> = emptyList(),
)

/** One VIP level as the mine tab lists it. */
data class VipItem(
    val level: Int = 0,
    val name: String = "",
    val icon: String = "",
    val desc: String = "",
)

