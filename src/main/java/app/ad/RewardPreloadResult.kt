package app.ad

import com.zq.zqbao.data.remote.model.AdPlacementData

/**
 * placement and codeId are nullable even when loaded is true.
 */
data class RewardPreloadResult(
    val placement: AdPlacementData?,
    val codeId: String?,
    val loaded: Boolean
) {
    /** The preloaded code id under the chest loader's name (BaoxiangAdLoader). */
    val adModel: String? get() = codeId
    /** The placement under the welfare flip card's name (FlipCardRewardLoader's AdPlacementRequest.data). */
    val data: AdPlacementData? get() = placement
}

/** The welfare flip card's name for a preload's result (FlipCardRewardLoader). */
typealias AdPlacementRequest = RewardPreloadResult
