package com.solnoza.reader.feature.novel

/**
 * 小说分类项的本地模型。
 */
data class NovelCategoryItem(
    val id: Long?,
    val name: String,
) {
    /** The id and the name as the ranking page's category row reads them (its selection keeps the id as text). */
    val categoryId: String get() = id.toString()
    val categoryName: String get() = name
}
