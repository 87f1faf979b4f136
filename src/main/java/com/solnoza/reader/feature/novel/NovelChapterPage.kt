package com.solnoza.reader.feature.novel

import java.util.ArrayList

/** 分页章节响应 */
data class NovelChapterPage(
    val chapters: ArrayList<Any?>,
    val page: Int,
    val pageSize: Int,
    val total: Int?,
    val totalPages: Int?,
    val hasMore: Boolean = false,
    /** When the book was last updated, where the response gives it (the chapter list's endpoint doesn't). */
    val lastUpdateTime: String? = null,
) {
    /** The title of the list's last chapter (the catalog load's name for it); null for an empty list. */
    val lastChapterName: String? get() = (chapters.lastOrNull() as? NovelChapter)?.title
}
