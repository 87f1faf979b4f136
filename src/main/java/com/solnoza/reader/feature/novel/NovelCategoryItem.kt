package com.solnoza.reader.feature.novel

/**
 * 小说分类项的本地模型。
 */
data class NovelCategoryItem(
    val id: Long?,
    val name: String,
) {
    /** The id and the name as the ranking page's category row reads them (its selection keeps the id as text). */
    val categoryId: String get() = id?.toString() ?: ""
    val categoryName: String get() = name

    /** The category sheet's 全部 entry as it builds it ("", "全部", ""): text fields, a blank id is no id. */
    constructor(id: String, name: String, @Suppress("UNUSED_PARAMETER") icon: String) : this(id.toLongOrNull(), name)
}
