package com.solnoza.xfxsjsb.feature.novel

import com.solnoza.reader.feature.novel.NovelReadingProgressResult

/** Where a book's reading stands (chapter index, page): the screens' progress result. */
typealias ChapterProgress = NovelReadingProgressResult

/** Coins flying to the balance: the amounts and when the animation started. */
data class CoinAnimationState(val coins: List<Int>, val startedAt: Long)

/** A chapter-end feed ad slot, by the request token that filled it. */
data class ChapterAdSlot(val token: Long)

/** The chapter-end ad slots by key. */
data class ChapterAdSlotsState(val slots: Map<String, ChapterAdSlot>)

/** The activity whose interstitial the reader shares (the main tabs' one); the reader skips its interstitial in any other. */
interface ReaderInterstitialHost {
    suspend fun preloadInterstitial(sceneId: String)
    suspend fun showInterstitial(sceneId: String, source: String, onFinished: () -> Unit)
}
