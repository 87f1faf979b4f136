/*
 * Pages through the user's collected recipes, twenty at a time, into one StateFlow. Creation
 * records an entry event and loads page 1. loadMore asks for the next page only when nothing is
 * loading. loadRecipes does each fetch and cancels the one before it.
 */
package com.zq.zqbao.feature.caipu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import com.zq.zqbao.data.remote.model.CaipuRecipeCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/** The user's collected recipes, page by page. */
data class CaipuRecipeUiState(
    val items: List<CaipuRecipeCard> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null
)

/**
 * caipu_my_collection (RecipeViewModel in ViewModelActionReference, RankingState in its Hilt module):
 * the first page loads on creation; ViewModelActionReference kind 3 reloads it with loadRecipes(1, false, true).
 */
class CaipuRecipeViewModel(private val repository: CaipuRepository, private val eventReporter: EventReporter) : ViewModel() {
    private val _uiState = MutableStateFlow(CaipuRecipeUiState())
    val uiState = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init {
        eventReporter.trackEntry("caipu_my_collection")
        loadRecipes(1, false, false)
    }

    fun loadMore() {
        val s = _uiState.value
        // page stays 0 until a fetch succeeds, so nothing is appended before a first page is held.
        // After page 2 with hasMore, this loads page 3.
        if (s.hasMore && !s.isLoading && !s.isRefreshing && !s.isLoadingMore && s.page > 0) loadRecipes(s.page + 1, true, false)
    }

    /** Page [page]: appended after what is listed when [append], otherwise it replaces the list. */
    fun loadRecipes(page: Int, append: Boolean, refresh: Boolean) {
        _uiState.update {
            // There is one flag per kind of load: append sets isLoadingMore, refresh sets
            // isRefreshing, and neither sets isLoading. So the refresh call (1, false, true)
            // raises only isRefreshing.
            it.copy(isLoading = !append && !refresh, isRefreshing = refresh, isLoadingMore = append, errorMessage = null)
        }
        // Cancelling the earlier job keeps an older reply from overwriting the state a newer
        // request sets.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            repository.fetchCollections(page, PAGE_SIZE).onSuccess { result ->
                ensureActive()
                _uiState.update {
                    // Appending drops cards whose id is already listed. With a total of 45,
                    // hasMore ends once items reach 45; an empty page also ends it, whatever total
                    // says.
                    val items = if (append) it.items + result.list.filter { card -> it.items.none { old -> old.id == card.id } } else result.list
                    it.copy(items = items, page = page, hasMore = items.size < result.total && result.list.isNotEmpty(),
                        isLoading = false, isRefreshing = false, isLoadingMore = false)
                }
            }.onFailure { e ->
                ensureActive()
                // A failure keeps items and page, so a later loadMore asks for the same next page
                // again.
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, isLoadingMore = false, errorMessage = e.message ?: "加载收藏失败") }
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/** ViewModelActionReference's name for the collection view model. */
typealias RecipeViewModel = CaipuRecipeViewModel
