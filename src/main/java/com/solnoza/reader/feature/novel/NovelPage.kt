/*
 * Holds one page of a reader chapter, and its toString prints every field, including the whole
 * page content, under the ReaderPageUiState label.
 */
package com.solnoza.reader.feature.novel

data class NovelPage(
    val chapterIndex: Int,
    val pageIndex: Int,
    val title: String,
    val content: String,
    val isChapterEnd: Boolean,
    val isAdPage: Boolean = false
) {
    override fun toString(): String =
        "ReaderPageUiState(chapterIndex=$chapterIndex, pageIndex=$pageIndex, title=$title, content=$content, isChapterEnd=$isChapterEnd, isAdPage=$isAdPage)"
}
