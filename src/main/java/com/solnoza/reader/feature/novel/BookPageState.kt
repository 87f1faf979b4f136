package com.solnoza.reader.feature.novel

/**
 * The reader's page as enterReading reads it: Ready (a book opened to read) and Book (another book
 * switched to in the reader) carry the reading params its reading-time session starts from.
 */
sealed class BookPageState {
    /** The book here and on the server, where reading starts, and its coin rule (per chapter or per minute). */
    data class Params(
        val localBookId: String,
        val remoteBookId: Long?,
        val chapterIndex: Int,
        val offset: Int,
        val priceUnit: PriceUnit,
        val chapterReward: Int?,
        val minuteReward: Int?,
    )

    data class Ready(val item: Params) : BookPageState()
    data class Book(val item: Params) : BookPageState()
}
