/*
 * Sends one ChapterCoinReward into the view model's eventFlow, with the current time in
 * milliseconds as its token and the coin, book and chapter ids copied across.
 */
package com.solnoza.reader.feature.novel

class CoinAnimationEmitter(
        val source: String,
        val coin: Double,
        val bookId: Long?,
        val chapterId: Long?,
        val viewModel: NovelViewModel
    ) {

    suspend fun emit() {
        viewModel.eventFlow.emit(
            ChapterCoinReward(
                token = System.currentTimeMillis(),
                coinAmount = coin,
                remoteBookId = bookId,
                remoteChapterId = chapterId
            ),
        )
    }

}
