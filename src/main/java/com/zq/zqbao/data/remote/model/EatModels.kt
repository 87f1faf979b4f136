package com.zq.zqbao.data.remote.model

/** The meal page: today's four meal slots, texts and rules. */
data class EatPageResponse(
    val slots: List<EatSlotData>? = null,
    val texts: EatTexts? = null,
    val allClaimed: Boolean = false,
    val allClaimedText: String? = null,
    val rules: List<EatRule>? = null,
    val ruleConfirmText: String? = null
)

data class EatTexts(val primaryButtonText: String? = null, val primaryHintText: String? = null)

data class EatRule(val content: String? = null)

/** One meal slot; state is NOT_STARTED, CLAIMABLE, REWARD, MAKEUP or CLAIMED; the *Claimed and multiplierAbandoned flags are 1 or 0. */
data class EatSlotData(
    val mealKey: String = "",
    val state: String? = null,
    val pendingClaim: Boolean = false,
    val claimed: Boolean = false,
    val coinAmount: Int = 0,
    val bonusCoin: Int = 0,
    val recordId: Long = 0L,
    val rewardPairId: String? = null,
    val rewardPopup: EatRewardPopupData? = null,
    val buttonText: String? = null,
    val hintText: String? = null,
    val makeupClaimed: Int = 0,
    val baseClaimed: Int = 0,
    val multiplierClaimed: Int = 0,
    val multiplierAbandoned: Int = 0,
    val canMultiplier: Boolean = false,
    val startTime: String? = null,
    val endTime: String? = null,
    val startAt: String? = null
)

data class EatRewardPopupData(val amountText: String? = null, val videoButtonText: String? = null)

/** Answer of a meal action (claim, multiplier, abandon, makeup), with the page after it. */
data class EatActionResponse(
    val page: EatPageResponse? = null,
    val success: Boolean = false,
    val claimed: Boolean = false,
    val message: String? = null,
    val recordId: Long = 0L,
    val canMultiplier: Boolean = false,
    val pendingClaim: Boolean = false,
    val rewardPopup: EatRewardPopupData? = null,
    val rewardPairId: String? = null,
    val coinAmount: Int = 0,
    val totalCoin: Int = 0
)

data class EatActionRequest(val mealKey: String, val action: String)

data class EatMealKeyRequest(val mealKey: String)
