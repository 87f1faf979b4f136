package app.ad

/** A resolved placement: flow type, coin-type key and ad position (RewardAdHelper.resolvePlacement). */
data class AdResult(val flowType: Int, val coinTypeKey: String, val adPosition: String) {
    val sceneId: String get() = adPosition
    val pageCode: String get() = coinTypeKey
    val placementName: String get() = adPosition
}
