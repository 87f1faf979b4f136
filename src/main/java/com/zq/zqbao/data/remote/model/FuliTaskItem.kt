package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/** One task of the welfare page: its card, button, jump and interstitial policy, and the reserve and comment states. */
data class FuliTaskItem(
    val id: Int = 0,
    @SerializedName("flowType", alternate = ["flow_type"])
    val flowType: Int = 0,
    val taskKey: String = "",
    val title: String = "",
    val subTitle: String = "",
    val iconKey: String = "",
    val badgeText: String = "",
    val buttonText: String = "",
    val buttonStyle: Int = 0,
    val buttonEnabled: Boolean? = null,
    val buttonClickableWhenDone: Boolean? = null,
    val buttonClickableWhenTodo: Boolean? = null,
    val clickable: Boolean = true,
    val showButton: Boolean = true,
    /** 0 to do, 1 done, 2 claimable. */
    val actionStatus: Int = 0,
    val jumpType: String = "",
    val jumpValue: String = "",
    val webTitle: String = "",
    val taskLabel: String = "",
    val description: String = "",
    val sceneCode: String = "",
    val taskType: Int = 0,
    val rewardCoin: Int = 0,
    @SerializedName("interstitialEnabled", alternate = ["interstitial_enabled"])
    val interstitialEnabled: Boolean = false,
    @SerializedName("interstitialRewardRatio", alternate = ["interstitial_reward_ratio"])
    val interstitialRewardRatio: Double = 0.0,
    @SerializedName("interstitialRewardMode", alternate = ["interstitial_reward_mode"])
    val interstitialRewardMode: Int = 0,
    val yuyueStateCode: String = "",
    val yuyueActionType: String = "",
    val yuyueMessage: String = "",
    val yuyueButtonText: String = "",
    val yuyueRewardCoin: Int = 0,
    val yuyueAdRequired: Boolean = false,
    val yuyueClaimed: Boolean = false,
    val yuyueRuleList: List<String> = emptyList(),
    val reserveDate: String = "",
    val claimDate: String = "",
    val commentStatus: String = "",
    val commentScreenshotUrl: String? = null,
    val commentRejectReason: String? = null,
    val commentMarketCode: String? = null,
    val commentMarketName: String = "",
    val commentStoreUrl: String? = null
)
