package com.zq.zqbao.feature.caipu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.CaipuRecipeCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class RecipeSearchUiState(
    val keyword: String = "",
    val history: List<String> = emptyList(),
    val results: List<CaipuRecipeCard> = emptyList(),
    val searched: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)

/** caipu_search (RecipeSearchViewModel in ActionFunction): keyword search over recipe names and ingredients, with this session's history. */
class CaipuSearchViewModel(private val repository: CaipuRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(RecipeSearchUiState())
    val uiState = _uiState.asStateFlow()
    private var searchJob: Job? = null

    /** A new search replaces the one under way; a blank keyword clears the results. */
    fun search(query: String) {
        val keyword = query.trim()
        searchJob?.cancel()
        if (keyword.isEmpty()) {
            _uiState.update { it.copy(keyword = "", results = emptyList(), searched = false, isLoading = false, errorMessage = null) }
            return
        }
        _uiState.update {
            it.copy(keyword = keyword, isLoading = true, errorMessage = null,
                history = (listOf(keyword) + it.history.filterNot { old -> old == keyword }).take(HISTORY_SIZE))
        }
        searchJob = viewModelScope.launch {
            repository.fetchRecipes(null, keyword, 1, PAGE_SIZE).onSuccess { page ->
                _uiState.update { it.copy(results = page.list, searched = true, isLoading = false) }
            }.onFailure { e ->
                _uiState.update { it.copy(searched = true, isLoading = false, errorMessage = e.message ?: "搜索失败") }
            }
        }
    }

    fun clearHistory() = _uiState.update { it.copy(history = emptyList()) }

    private companion object {
        const val PAGE_SIZE = 20
        const val HISTORY_SIZE = 10
    }
}

/** The name ActionRunner and the search screen's pieces use for the same view model. */
typealias CaipuSearch = RecipeSearchViewModel

/** ActionFunction names the search view model RecipeSearchViewModel; app/di builds it as CaipuSearchViewModel. */
typealias RecipeSearchViewModel = CaipuSearchViewModel
