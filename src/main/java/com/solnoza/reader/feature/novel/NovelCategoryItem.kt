package com.solnoza.reader.feature.novel

/**
 * 小说分类项的本地模型。
 */
data class NovelCategoryItem(
    val id: Long?,
    val name: String,
)
