package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 游戏数据模型
 */
data class Game(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("icon")
    val icon: String = "",

    @SerializedName("banner")
    val banner: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("categoryId")
    val categoryId: Int = 0,

    @SerializedName("type")
    val type: Int = 1,  // 1=H5, 2=APK

    @SerializedName("url")
    val url: String = "",

    @SerializedName("apkUrl")
    val apkUrl: String = "",

    @SerializedName("packageName")
    val packageName: String = "",

    @SerializedName("size")
    val size: String = "",

    @SerializedName("gameVersion")
    val gameVersion: String = "",

    @SerializedName("hot")
    val hot: Int = 0,

    @SerializedName("order")
    val order: Int = 0,

    @SerializedName("status")
    val status: Int = 1,

    @SerializedName("adEnabled")
    val adEnabled: Int = 0,

    @SerializedName("adSceneId")
    val adSceneId: String = "",

    @SerializedName("flowType", alternate = ["flow_type"])
    val flowType: Int = 130,

    @SerializedName("interstitialEnabled", alternate = ["interstitial_enabled"])
    val interstitialEnabled: Int = 0,

    @SerializedName("interstitialRewardMode", alternate = ["interstitial_reward_mode"])
    val interstitialRewardMode: Int = 0,

    @SerializedName("interstitialRewardRatio", alternate = ["interstitial_reward_ratio"])
    val interstitialRewardRatio: Double = 0.0,

    @SerializedName("adUsage", alternate = ["ad_usage"])
    val adUsage: Int = 1,

    @SerializedName("bridgeEnabled")
    val bridgeEnabled: Int = 0
) {
    /** 是否启用广告 */
    val isAdEnabled: Boolean get() = adEnabled == 1

    /** 是否启用游戏桥接 */
    val isBridgeEnabled: Boolean get() = bridgeEnabled == 1

    /** 是否H5游戏 */
    val isH5: Boolean get() = type == 1

    /** 是否APK游戏 */
    val isApk: Boolean get() = type == 2

    /** 是否启用游戏插屏广告 */
    val isGameInterstitialEnabled: Boolean get() = interstitialEnabled == 1
}
