package com.zq.zqbao.feature.fuli

import app.ad.AdFormat
import ad.sceneNameOf

class PlacementLoader(
    private val viewModel: FuliViewModel,
    private val codeId: String
) {
    /**
     * Requests a rewarded placement for scene 108 under the "fuli_flip_card" tag.
     */
    public suspend fun load(): Any? {
        return viewModel.adLoader.loadAdPlacement(AdFormat.REWARDED, this.codeId, false, 108, "fuli_flip_card", sceneNameOf(108))
    }

    /** The placement [load] gave (the flip card's WelfarePlacementLoader call). */
    suspend operator fun invoke(): com.zq.zqbao.data.remote.model.AdPlacementData? = load() as com.zq.zqbao.data.remote.model.AdPlacementData?
}

/** The flip card's name for its placement loader. */
typealias WelfarePlacementLoader = PlacementLoader
