package com.solnoza.reader.feature.novel

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The home's discovery board: a chip for each of [headerKeys] ([onCategory] with its key), then each of [sectionKeys]
 * under its header (its subtitle from [sectionExtras], more going to [onMore]) with its books from [sectionItems];
 * a shown section asks [onShowWorksFeedAd] for its feed ad.
 */
@Composable
fun HomeDiscoveryBoard(
    headerKeys: List<String>,
    sectionItems: Map<String, List<BookItem>>,
    sectionExtras: Map<String, String>,
    sectionKeys: List<String>,
    onCategory: (String?) -> Unit,
    onShowWorksFeedAd: (String) -> Unit,
    onMore: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        if (headerKeys.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp)) {
                headerKeys.forEach { key -> categoryChip(key, false) { onCategory(key) } }
            }
        }
        sectionKeys.forEach { key ->
            HomeSectionHeader(title = key, subtitle = sectionExtras[key].orEmpty(), actionText = "更多", onAction = onMore)
            LaunchedEffect(key) { onShowWorksFeedAd(key) }
            sectionItems[key].orEmpty().forEach { book -> SearchBookRow(book) { onCategory(key) } }
        }
    }
}

/** A book picked in the search results or a ranking: it becomes the [source] book and its detail shows ([list]); the other flags reset. */
fun selectBook(
    target: MutableState<Boolean>,
    source: MutableState<BookItem?>,
    state: MutableState<Boolean>,
    screen: MutableState<Boolean>,
    list: MutableState<Boolean>,
    book: BookItem,
    address: BookSource,
) {
    source.value = book
    target.value = false
    state.value = false
    screen.value = false
    list.value = true
}

/** A book tapped in the tabs: it becomes the only selected id, its sheet shows from the top, the list collapses. */
@JvmName("selectBookInTabs")
fun selectBook(
    selectedState: MutableState<Set<String?>>,
    expandedState: MutableState<Boolean>,
    sheetState: MutableState<Boolean>,
    scrollState: MutableState<Int>,
    flagState: MutableState<Boolean>,
    book: BookItem,
    source: BookSource,
) {
    selectedState.value = setOf(book.id)
    expandedState.value = false
    scrollState.value = 0
    flagState.value = false
    sheetState.value = true
}
