package com.zq.zqbao.data.remote.model

/** What to show when a rewarded ad fails to load, as the server configures it. */
data class RewardedAdLoadFailPrompt(
    val enabled: Boolean = true,
    val displayType: String? = null,
    val message: String? = null,
    val buttonText: String? = null
) {
    /** Blank fields take the fallback's values. */
    fun normalized(): RewardedAdLoadFailPrompt {
        val fallback = fallback()
        return copy(
            displayType = displayType?.trim()?.takeIf { it.isNotEmpty() } ?: fallback.displayType,
            message = message?.trim()?.takeIf { it.isNotEmpty() } ?: fallback.message,
            buttonText = buttonText?.trim()?.takeIf { it.isNotEmpty() } ?: fallback.buttonText
        )
    }

    companion object {
        fun fallback() = RewardedAdLoadFailPrompt(true, "toast", "广告加载失败，请稍后再试", "知道了")
    }
}
