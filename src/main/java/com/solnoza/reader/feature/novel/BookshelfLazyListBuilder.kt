/*
 * Fills a LazyListScope, passed in as the untyped argument, with an 8dp spacer, a sticky tab
 * header and then the active category's content. Constructor values are only forwarded to the
 * content classes created here, and the MutableState fields are shared with them, so their writes
 * reach the caller. BOOKSHELF yields either an empty-state item or one item holding every shelf
 * book. HISTORY yields either an empty-state item or per-group headers with rows or a grid. Both
 * end with a recommended block when goodBooks is non-empty.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 书架 / 历史两个分栏懒列表的构建器。 */
internal class BookshelfLazyListBuilder(
    private val activeTab: BookCategory,
    private val shelfBooks: List<Any?>,
    private val goodBooks: List<Any?>,
    private val historyRecords: List<Any>,
    private val historyDisplayMode: ShelfDisplayMode,
    private val historyGroups: List<HistoryBookGroup>,
    private val headerText: String,
    private val onOpen: (String, String) -> Unit,
    private val onTabSelect: (BookCategory) -> Unit,
    private val onAccount: () -> Unit,
    private val displayMode: ShelfDisplayMode,
    private val listOptions: MutableState<BookshelfListOptions>,
    private val isExpanded: MutableState<Boolean>,
    private val headerItems: List<Any?>,
    private val showSearch: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val bookCount: MutableState<Int>,
    private val onEmptyAction: () -> Unit,
    private val shelfDisplayMode: ShelfDisplayMode,
    private val themeColor: Color,
    private val onBookClick: (Any?) -> Unit,
    private val onBookLongClick: (Any?, Any?) -> Unit,
    private val dialogVisible: MutableState<Boolean>,
    private val goodBooksState: GoodBooksState,
    private val rewardConfig: RewardPopupConfig,
    private val goodBooksHandler: GoodBooksHandler,
    private val onGoodBookClick: (Any?, Any?, Any?) -> Unit,
    private val onGoodBookShown: (Any?, Any?, Any?) -> Unit,
    private val onGoodBookAction: (Any?, Any?) -> Unit,
    private val selectedKeys: Set<Any?>,
    private val onToggleSelect: (Any?) -> Unit,
) : (Any) -> Unit {
    override operator fun invoke(item: Any) {
        // Any argument that is not a LazyListScope fails here with ClassCastException; after this
        // line, item is smart-cast for every call below.
        item as LazyListScope
        item.item(key = "bookshelf_tabs_top_space", content = {
            Spacer(modifier = Modifier.height(8.dp))
        })
        // The header gets the same showSearch, searchQuery and bookCount states that the content
        // items below receive.
        item.stickyHeader(
            "bookshelf_tabs_header",
            content = BookshelfStickyHeaderContent(activeTab, headerText, onOpen, onTabSelect, onAccount, displayMode, listOptions, isExpanded, headerItems, showSearch, searchQuery, bookCount)
        )
        when (activeTab) {
            BookCategory.BOOKSHELF -> {
                if (shelfBooks.isEmpty()) {
                    // This empty-state item has no key, so Compose tracks it by its position.
                    item.item(content = LazyItemContent(onOpen, activeTab, onEmptyAction, historyRecords, 0))
                } else {
                    // All shelf books go into one lazy item, so the list sees a single row however
                    // many books there are.
                    item.item(
                        content = BookshelfItemContent3(shelfDisplayMode, shelfBooks, themeColor, onBookClick, searchQuery, onOpen, activeTab, showSearch, onBookLongClick, dialogVisible)
                    )
                }
                // This check is independent of shelfBooks, so recommendations still appear under
                // the empty state.
                if (goodBooks.isNotEmpty()) {
                    item.item(
                        key = "bookshelf_good_books_header",
                        content = {
                            GoodBooksHeader()
                        }
                    )
                    item.item(
                        key = "bookshelf_good_books_content",
                        content = GoodBooksItemContent(goodBooks, goodBooksState, rewardConfig, goodBooksHandler, onGoodBookClick, onGoodBookShown, onGoodBookAction, 0)
                    )
                }
            }

            BookCategory.HISTORY -> {
                if (historyRecords.isEmpty()) {
                    item.item(
                        content = HistoryEmptyItemContent(0, onOpen, activeTab, onEmptyAction)
                    )
                } else {
                    // Only historyDisplayMode picks the layout here; displayMode goes to the
                    // header and shelfDisplayMode goes to the shelf content.
                    when (historyDisplayMode) {
                        ShelfDisplayMode.LIST -> {
                            // Header keys come from group.label alone, so two groups with the same
                            // label would produce duplicate keys, which a lazy list rejects at
                            // runtime.
                            historyGroups.forEach { group ->
                                item.stickyHeader(
                                    key = "history_header_${group.label}",
                                    content = StickyHeaderContent2(group, 0)
                                )
                                // Capturing the group's list lets the key lambda and the row
                                // content index the same records. For example, a group labelled
                                // Today holding titles A and B gives keys history_row_Today_0_A
                                // and history_row_Today_1_B. A contentType of null puts every row
                                // in one reuse type.
                                val records = group.records
                                // Rows are keyed by group label, position and bookTitle, so a title
                                // may appear more than once within or across groups.
                                item.items(
                                    count = records.size,
                                    key = { "history_row_${group.label}_${it}_${records[it].bookTitle}" },
                                    contentType = { null },
                                    itemContent = NovelListItemContent(records, themeColor, selectedKeys, bookCount, onOpen, activeTab, showSearch, onBookLongClick, onToggleSelect, onBookClick, dialogVisible)
                                )
                            }
                        }

                        // Grid mode puts each group's whole grid into one item under its sticky
                        // header, keyed by the same label, so the uniqueness rule for labels holds
                        // here too.
                        ShelfDisplayMode.GRID -> {
                            historyGroups.forEach { group ->
                                item.stickyHeader(
                                    key = "history_header_${group.label}",
                                    content = StickyHeaderContent2(group, 1)
                                )
                                item.item(
                                    key = "history_grid_${group.label}",
                                    content = HistoryGridItemContent(group, themeColor, onBookClick, bookCount, onOpen, activeTab, showSearch, onBookLongClick, dialogVisible)
                                )
                            }
                        }
                    }
                }

                // This is the same recommended block as in the shelf branch, but with history_
                // keys and a final argument of 1.
                if (goodBooks.isNotEmpty()) {
                    item.item(
                        key = "history_good_books_header",
                        content = {
                            GoodBooksHeader()
                        }
                    )
                    item.item(
                        key = "history_good_books_content",
                        content = GoodBooksItemContent(goodBooks, goodBooksState, rewardConfig, goodBooksHandler, onGoodBookClick, onGoodBookShown, onGoodBookAction, 1)
                    )
                }
            }
        }
    }
}
