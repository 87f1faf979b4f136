/*
 * Groups a book status with three strings: type, label and description.
 */
package com.solnoza.reader.feature.novel

data class NovelRankingTypeItem(
    val kind: BookStatus,
    val type: String,
    val label: String,
    val description: String
)
