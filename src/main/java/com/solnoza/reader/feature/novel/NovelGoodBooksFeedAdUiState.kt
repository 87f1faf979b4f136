package com.solnoza.reader.feature.novel

/**
 * NovelGoodBooksFeedAdUiState — data class.
 * Поля: items.
 */
data class NovelGoodBooksFeedAdUiState(
    val items: Map<String, GoodBooksAdFeedSlot>
) {
    /** The slots by feed key under the load lambda's name (NovelSceneActionLambda). */
    val adStates: Map<String, GoodBooksAdFeedSlot> get() = items
}
