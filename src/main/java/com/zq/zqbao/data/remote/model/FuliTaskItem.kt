package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/** One task of the welfare page, with its interstitial policy. */
data class FuliTaskItem(
    @SerializedName("flowType", alternate = ["flow_type"])
    val flowType: Int = 0,
    val taskKey: String? = null,
    @SerializedName("interstitialEnabled", alternate = ["interstitial_enabled"])
    val interstitialEnabled: Boolean = false,
    @SerializedName("interstitialRewardRatio", alternate = ["interstitial_reward_ratio"])
    val interstitialRewardRatio: Double = 0.0,
    @SerializedName("interstitialRewardMode", alternate = ["interstitial_reward_mode"])
    val interstitialRewardMode: Int = 0
)
