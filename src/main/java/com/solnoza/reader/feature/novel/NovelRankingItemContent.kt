/*
 * Draws one ranking entry in a lazy list. It hands rankingTitlePanel the rank key, a derived
 * subtitle, at most the first three books, the rank id and the click callback.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 小说排行榜条目内容。
 */
class NovelRankingItemContent(
    private val rankKey: String,
    private val rankInfo: NovelCategoryItem?,
    private val updateInfo: NovelRemoteUiState,
    private val books: List<BookItem>,
    private val rankId: Long,
    private val onBookClick: (BookItem) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
                    val rankName = rankInfo?.name
                    // The subtitle falls back in order: the category name joined with the remote
                    // subtitle, then the remote subtitle if it is not blank, then a fixed default.
                    // When a name exists, a blank remote subtitle still gives "name · ".
                    rankingTitlePanel(
                        rank = rankKey,
                        subtitle = rankName?.let { "$it · ${updateInfo.rankingSubtitle}" }
                            ?: updateInfo.rankingSubtitle.takeIf { !it.isBlank() }
                            ?: "线上榜单实时更新",
                        books = books.take(3),
                        rankId = rankId,
                        onBookClick = onBookClick,
                    )
    }
}
