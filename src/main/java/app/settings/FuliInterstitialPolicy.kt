package app.settings

/** Interstitial policy of one welfare task, stored by flowType. */
data class FuliInterstitialPolicy(
    val flowType: Int,
    val taskKey: String?,
    val interstitialEnabled: Boolean,
    val interstitialRewardRatio: Double,
    val interstitialRewardMode: Int,
    val updatedAt: Long
)
