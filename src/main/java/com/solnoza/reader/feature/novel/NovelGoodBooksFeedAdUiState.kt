package com.solnoza.reader.feature.novel

/**
 * NovelGoodBooksFeedAdUiState — data class.
 * Поля: items.
 */
data class NovelGoodBooksFeedAdUiState(
    val items: Map<BookItem?, GoodBooksAdFeedSlot>
)
