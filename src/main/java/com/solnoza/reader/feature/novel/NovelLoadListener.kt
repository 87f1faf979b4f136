package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlin.coroutines.Continuation

/**
 * The reader interstitial preload's placement check ([PreloadInterstitialEffect]): a placement that
 * puts the app in review mode stops the preload (false); any other lets it go on. [completion] is
 * the frame's continuation slot, which its callers leave null.
 */
class NovelLoadListener(
    private val viewModel: NovelViewModel,
    private val sceneId: String,
    private val source: String,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (AdPlacementData) -> Boolean {
    override suspend fun invoke(data: AdPlacementData): Boolean =
        !viewModel.checkReviewAdPlacement(data, "interstitial/$sceneId/$source")
}
