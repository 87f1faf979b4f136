package com.solnoza.reader.feature.novel

import java.util.ArrayList

/** 分页章节响应 */
data class NovelChapterPage(
    val chapters: ArrayList<Any?>,
    val page: Int,
    val pageSize: Int,
    val total: Int?,
    val totalPages: Int?,
    val hasMore: Boolean = false
)
