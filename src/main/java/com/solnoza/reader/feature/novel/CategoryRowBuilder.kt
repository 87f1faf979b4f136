/*
 * Fills a lazy row with an "all" entry followed by at most the first 16 categories; tapping an
 * entry writes its id, or null for "all", into the shared selection state and scrolls the list
 * back to its first item.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryRowBuilder(
    val categories: List<Category>,
    val selectVersion: Long,
    val coroutineScope: CoroutineScope,
    val lazyListState: LazyListState,
    val selectedCategoryId: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The "all" entry is selected exactly when the selection is null; its key must not equal
        // any categoryId, because lazy list keys have to be unique.
        scope.item(key = "category_all") {
            CategoryAllItem(
                selected = selectedCategoryId.value == null,
                onClick = {
                    selectedCategoryId.value = null
                    coroutineScope.launch {
                        lazyListState.scrollToItem(0)
                    }
                },
            )
        }
        // 最多展示前 16 个分类
        val visibleCategories = categories.take(16)
        scope.items(
            visibleCategories,
            key = { it.categoryId },
        ) { category ->
            CategoryItem(
                name = category.categoryName,
                selected = selectedCategoryId.value == category.categoryId,
                onClick = {
                    selectedCategoryId.value = category.categoryId
                    coroutineScope.launch {
                        lazyListState.scrollToItem(0)
                    }
                },
            )
        }
    }
}
