/*
 * Holds a bookshelf confirmation's text, target ids and history flag.
 */
package com.solnoza.reader.feature.novel

data class BookshelfConfirmAction(
    val title: String,
    val message: String,
    @JvmField val ids: Set<String>,
    @JvmField val isHistory: Boolean
)
