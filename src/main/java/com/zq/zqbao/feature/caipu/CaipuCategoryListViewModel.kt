/*
 * Keeps one recipe category's list in a single state flow and fills it from the repository page by
 * page. start resets the state for a new category and loads page 1. refresh reloads page 1.
 * loadMore asks for the next page only when nothing is loading and more remain. Each load first
 * sets a loading flag. When the answer comes, it either replaces the rows (page 1) or adds only
 * ids not yet listed, and it clears both flags on success or failure.
 */
package com.zq.zqbao.feature.caipu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.CaipuRecipeCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** One category's recipes, page by page; hasMore until every recipe of the category is listed. */
data class CaipuListState(
    val categoryId: Long = 0,
    val title: String = "",
    val items: List<CaipuRecipeCard> = emptyList(),
    val pageNo: Int = 0,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null
)

/** caipu_category_list?categoryId=&title= */
class CaipuCategoryListViewModel(private val repository: CaipuRepository) : ViewModel() {
    private val _state = MutableStateFlow(CaipuListState())
    val state = _state.asStateFlow()

    /** Opens [categoryId]; the same category again keeps what is loaded. */
    fun start(categoryId: Long, title: String) {
        // pageNo above 0 means page 1 already answered for this category, so a repeated call keeps
        // the rows. The default state (categoryId 0, pageNo 0) always falls through to a fresh
        // load.
        if (categoryId == _state.value.categoryId && _state.value.pageNo > 0) return
        _state.value = CaipuListState(categoryId = categoryId, title = title)
        load(1)
    }

    fun refresh() = load(1)

    fun loadMore() {
        val s = _state.value
        // pageNo > 0 keeps paging from starting before page 1 has answered; with pageNo 2 this
        // asks for page 3.
        if (s.hasMore && !s.isLoading && !s.isLoadingMore && s.pageNo > 0) load(s.pageNo + 1)
    }

    private fun load(page: Int) {
        // The category id is read before launching, so the request uses the category that is
        // current when load is called.
        val categoryId = _state.value.categoryId
        // Page 1 sets isLoading and later pages set isLoadingMore, so the screen can tell a first
        // load from paging. Either way the old error is cleared.
        _state.update { if (page == 1) it.copy(isLoading = true, errorMessage = null) else it.copy(isLoadingMore = true, errorMessage = null) }
        viewModelScope.launch {
            repository.fetchRecipes(categoryId, null, page, PAGE_SIZE).onSuccess { result ->
                _state.update {
                    // Later pages drop cards whose id is already listed. For example, 20 rows plus
                    // a page of 20 with 2 repeated ids gives 38 rows.
                    val items = if (page == 1) result.list else it.items + result.list.filter { card -> it.items.none { old -> old.id == card.id } }
                    // hasMore stays true while fewer than total rows are listed and the page was
                    // not empty. An empty page stops paging even if total says more exist.
                    it.copy(items = items, pageNo = page, hasMore = items.size < result.total && result.list.isNotEmpty(),
                        isLoading = false, isLoadingMore = false)
                }
            }.onFailure { e ->
                _state.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = e.message ?: "加载菜谱失败") }
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
