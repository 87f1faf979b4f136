package com.zq.zqbao.feature.food

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FoodConfigData
import com.zq.zqbao.data.remote.model.FoodPageResponse
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads and saves merge into one FoodUiState, which starts with loading = true.
 */
class FoodSearchViewModel(private val repository: FoodRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(
        FoodUiState(
            loading = true
        )
    )
    
    val uiState = _uiState.asStateFlow()

    init {
        // Restore the locally stored search history (keywords joined by the unit separator)
        _uiState.update {
            val preferences: SharedPreferences =
                repository.context.getSharedPreferences("food_search_history", Context.MODE_PRIVATE)
            // A missing value falls back to empty, and blank pieces are dropped after trimming.
            val stored = preferences.getString("keywords", "") ?: ""
            it.copy(
                localHistoryKeywords = stored.split("\u001f")
                    .map { keyword -> keyword.trim() }
                    .filter { keyword -> keyword.isNotBlank() }
            )
        }
        // Both loads run concurrently. Their completion order is not fixed, and each merges its
        // own result.
        fetchFoods(null, forceRefresh = true)
        refreshFoods()
    }

    fun fetchFoods(selectedDate: String?, forceRefresh: Boolean) {
        val requestedDate = selectedDate ?: _uiState.value.selectedDate
        viewModelScope.launch {
            // The error is cleared first. A failed fetch changes nothing else.
            _uiState.update { it.copy(error = null) }
            runCatching {
                repository.fetchFoodPage(requestedDate, forceRefresh = forceRefresh)
            }.onSuccess { data ->
                _uiState.update {
                    // A date returned in the response takes precedence over the requested one,
                    // here and in the follow-up load.
                    it.merge(
                        data = data,
                        selectedDate = data.selectedDate ?: requestedDate
                    )
                }
                // Every successful fetch is followed by a forced 3-day load for that date.
                refreshFoods(data.selectedDate ?: requestedDate, days = 3)
            }
        }
    }

    fun submitSearch(keyword: String) {
        val normalized = keyword.trim()
        if (normalized.isBlank()) return

        val current = _uiState.value
        // Removes case-insensitive matches from the repository's own history before the merged
        // list is saved below.
        val storedKeywords = repository.loadSearchHistory()
        repository.saveSearchHistory(storedKeywords.filter { !it.equals(normalized, ignoreCase = true) })

        val data: FoodPageResponse? = current.data
        // The order sets priority: new keyword, then local history, then server history.
        val merged = mergeKeywords(
            listOf(normalized),
            current.localHistoryKeywords,
            data?.config?.historyKeywords.orEmpty()
        )
        repository.saveHistoryKeywords(merged)
        val config: FoodConfigData? = data?.config

        _uiState.update {
            it.copy(
                localHistoryKeywords = merged,
                data = if (data != null && config != null) {
                    data.copy(
                        config = config.copy(
                            historyKeywords = merged
                        )
                    )
                } else {
                    data
                }
            )
        }

        viewModelScope.launch {
            runCatching {
                // selectedDate is read when the coroutine runs, after the update above. Only a
                // failure is kept, not the result.
                repository.searchFood(normalized, _uiState.value.selectedDate, source = "manual_edit")
            }.onFailure {
                // Here `it` is the throwable and `current` is the state.
                _uiState.update { current ->
                    current.copy(error = it.message)
                }
            }
        }
    }

    fun saveRecord(request: SaveFoodRecordRequest, onFinished: () -> Unit) {
        // A repeated call while saving or uploading is ignored without an error.
        if (_uiState.value.saving || _uiState.value.uploadingImage) return
        // Name, grams and calories are checked in that order. The first failure sets its error and
        // nothing is sent.
        if (request.foodName.isBlank()) {
            _uiState.update { it.copy(error = "食物名称不能为空") }
            return
        }
        if (request.grams <= 0.0) {
            _uiState.update { it.copy(error = "克数必须大于0") }
            return
        }
        if (request.totalKcal <= 0.0) {
            _uiState.update { it.copy(error = "预估热量必须大于0") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(saving = true, error = null, pageMessage = null) }
            runCatching {
                repository.saveRecord(request)
            }.onSuccess { data ->
                _uiState.update {
                    it.merge(
                        data = data,
                        selectedDate = request.targetDate,
                        saving = false,
                        pageMessage = "记录已保存",
                        error = null
                    )
                }
                onFinished()
            }.onFailure { throwable ->
                _uiState.update {
                    it.copy(
                        saving = false,
                        error = throwable.message
                    )
                }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(pageMessage = null) }
    }

    /**
     * The default date is read at call time. Failures leave the state unchanged.
     */
    fun refreshFoods(selectedDate: String? = _uiState.value.selectedDate, days: Int = 20) {
        viewModelScope.launch {
            runCatching {
                repository.fetchFoodPage(
                    selectedDate, agoDays = days,
                    forceRefresh = true
                )
            }.onSuccess { data ->
                _uiState.update {
                    it.merge(
                        data = data,
                        selectedDate = data?.selectedDate ?: selectedDate
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * (["Rice"], ["rice", "egg"], [" Egg ", "milk"]) gives ["Rice", "egg", "milk"]. The cap of
         * 20 applies after de-duplication, so earlier groups keep their slots.
         */
        fun mergeKeywords(vararg groups: List<String>): List<String> {
            return buildList {
                groups.forEach { group ->
                    group.forEach { item ->
                        val value = item.trim()
                        if (value.isNotBlank() && none { existing -> existing.equals(value, ignoreCase = true) }) {
                            add(value)
                        }
                    }
                }
            }.take(20)
        }
    }
}
