/*
 * Keeps the food screen in one MutableStateFlow of FoodUiState. It is exposed read-only as uiState
 * and writable as state, _state and uiStateFlow for extension functions and Java callers. On
 * construction it restores search history from shared preferences and starts two page loads.
 * Actions check their input synchronously, then launch in viewModelScope; results are folded in
 * through merge, and most failures land in errorMessage. Search history is held in the state, the
 * repository and the page config, and submitSearch writes all three.
 */
package com.zq.zqbao.feature.food

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FoodConfigData
import com.zq.zqbao.data.remote.model.FoodItemData
import com.zq.zqbao.data.remote.model.FoodPageResponse
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.zq.zqbao.feature.food.deleteRecord as deleteRecordNow

class FoodViewModel(val repository: FoodRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(
        FoodUiState(
            loading = true
        )
    )
    
    val uiState = _uiState.asStateFlow()

    init {
        // Restore the locally stored search history (keywords joined by the unit separator)
        _uiState.update {
            // Reads key "keywords" from the private "food_search_history" file and splits it on
            // the unit separator. Blank pieces are dropped, so a missing or empty value gives an
            // empty list.
            val preferences: SharedPreferences =
                repository.context.getSharedPreferences("food_search_history", Context.MODE_PRIVATE)
            val stored = preferences.getString("keywords", "") ?: ""
            it.copy(
                localHistoryKeywords = stored.split("\u001f")
                    .map { keyword -> keyword.trim() }
                    .filter { keyword -> keyword.isNotBlank() }
            )
        }
        // Both loads start here and run concurrently, so either result may reach the state last.
        fetchFoods(null, forceRefresh = true)
        refreshFoods()
    }

    fun fetchFoods(selectedDate: String?, forceRefresh: Boolean) {
        // A null date falls back to the date already selected in the state.
        val requestedDate = selectedDate ?: _uiState.value.selectedDate
        viewModelScope.launch {
            // The error is cleared before the request; with no onFailure, a failed fetch leaves
            // the rest of the state unchanged.
            _uiState.update { it.copy(errorMessage = null) }
            runCatching {
                repository.fetchFoodPage(requestedDate, forceRefresh = forceRefresh)
            }.onSuccess { data ->
                _uiState.update {
                    it.merge(
                        data = data,
                        selectedDate = data.selectedDate ?: requestedDate
                    )
                }
                // A successful fetch is followed by a 3-day forced refresh for the same date,
                // preferring the date the server returned.
                refreshFoods(data.selectedDate ?: requestedDate, days = 3)
            }
        }
    }

    fun submitSearch(keyword: String) {
        val normalized = keyword.trim()
        if (normalized.isBlank()) return

        val current = _uiState.value
        val storedKeywords = repository.loadSearchHistory()
        // Drops every case-insensitive copy of the keyword from the repository's stored history.
        // The merged list is then saved separately through saveHistoryKeywords.
        repository.saveSearchHistory(storedKeywords.filter { !it.equals(normalized, ignoreCase = true) })

        val data: FoodPageResponse? = current.pageData
        // The new keyword goes first, then local history, then the server's list. For example,
        // "Rice" with local ["rice", "egg"] gives ["Rice", "egg"].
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
                pageData = if (data != null && config != null) {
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
                // The search result is not stored here; only a failure message is. The date is
                // read when the coroutine runs.
                repository.searchFood(normalized, _uiState.value.selectedDate, source = "manual_edit")
            }.onFailure {
                _uiState.update { current ->
                    current.copy(errorMessage = it.message)
                }
            }
        }
    }

    fun saveRecord(request: SaveFoodRecordRequest, onFinished: () -> Unit) {
        // A second save while one is saving or an image is uploading is ignored without a message.
        if (_uiState.value.saving || _uiState.value.uploadingImage) return
        // The checks run in order and only the first failure's message is shown, for example grams
        // 0 with kcal 0 reports grams.
        if (request.foodName.isBlank()) {
            _uiState.update { it.copy(errorMessage = "食物名称不能为空") }
            return
        }
        if (request.grams <= 0.0) {
            _uiState.update { it.copy(errorMessage = "克数必须大于0") }
            return
        }
        if (request.totalKcal <= 0.0) {
            _uiState.update { it.copy(errorMessage = "预估热量必须大于0") }
            return
        }
        viewModelScope.launch {
            // The saving flag is raised only inside the coroutine; page and error messages are
            // cleared together.
            _uiState.update { it.copy(saving = true, errorMessage = null, pageMessage = null) }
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
                // Runs only on success, after the merged state is published.
                onFinished()
            }.onFailure { throwable ->
                _uiState.update {
                    it.copy(
                        saving = false,
                        errorMessage = throwable.message
                    )
                }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null, pageMessage = null) }
    }

    /**
     * The default date is read at call time, and days is passed as agoDays, so callers without
     * arguments load 20 days.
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

    /** The state the extension bodies (save, delete, search, load) update. */
    val state get() = _uiState
    /**
     * Points to the same flow as state and uiState; every write goes to the one object.
     */
    internal val _state get() = _uiState

    /** Reloads page 1 of the record list with [pageSize] rows. */
    fun refreshFoods(pageSize: Int) {
        viewModelScope.launch { loadFoodRecords("", pageSize) }
    }

    /** Reloads the record list with at least [minPageSize] rows, and no fewer than are loaded (20 at least). */
    fun reloadFoodRecords(minPageSize: Int) =
        refreshFoods(pageSize = maxOf(20, minPageSize, _uiState.value.recordsData?.list?.size ?: 0))

    /**
     * Reloads the page for the current date and the record list at its present size.
     */
    fun refresh() {
        fetchFoods(_uiState.value.selectedDate, true)
        reloadFoodRecords(0)
    }

    fun loadMore() {
        val current = _uiState.value
        // Before any records exist, a full reload is done instead of paging.
        val records = current.recordsData ?: return reloadFoodRecords(0)
        // One load at a time, and none once every record is listed.
        if (current.loadingMoreRecords || current.recordsLoading || records.list.size >= records.total) return
        viewModelScope.launch { loadMoreRecords(null, records) }
    }

    fun deleteRecord(id: Long) {
        // A delete for an id already in deletingRecordIds is ignored.
        if (id in _uiState.value.deletingRecordIds) return
        viewModelScope.launch { deleteRecordNow(id) }
    }

    fun clearSearchHistory() {
        // The on-screen history and config history are cleared first; the stored copy is cleared
        // in the coroutine.
        _uiState.update { it.copy(localHistoryKeywords = emptyList(), pageData = it.pageData?.clearHistory()) }
        viewModelScope.launch { clearFoodHistory() }
    }

    fun deleteSearchHistoryKeyword(keyword: String) {
        // Removes every case-insensitive match, stores the rest, then shows it.
        val remaining = _uiState.value.localHistoryKeywords.filterNot { it.equals(keyword, ignoreCase = true) }
        repository.saveHistoryKeywords(remaining)
        _uiState.update { it.copy(localHistoryKeywords = remaining) }
    }

    /** Records the keyword in the history, then searches the food library for it. */
    fun search(keyword: String) {
        if (keyword.isBlank()) return
        // submitSearch records the keyword and starts its own repository search;
        // searchFoodByKeyword is then launched with the raw and the trimmed keyword.
        submitSearch(keyword)
        viewModelScope.launch { searchFoodByKeyword(keyword, keyword.trim()) }
    }

    /** Searches a hot category by its name. */
    fun searchCategory(categoryId: Long, categoryName: String) {
        viewModelScope.launch { searchFood(categoryName) }
    }

    fun clearSearchResult() {
        _uiState.update { it.copy(searchData = null) }
    }

    /**
     * Adding and updating both build the request from the form and, on success, reload the record
     * list.
     */
    fun addRecord(form: FoodFormState) = saveRecord(form.toRequest(_uiState.value.selectedDate)) { reloadFoodRecords(0) }

    fun updateRecord(form: FoodFormState) = addRecord(form)

    /** The target is the kcal value typed or picked; anything else is refused. */
    fun saveTarget(form: FoodFormState) {
        // For example, " 1800 " gives 1800, while "abc", "0" or "-5" give the error and nothing is
        // saved.
        val kcal = form.calorieTarget.trim().toIntOrNull()
        if (kcal == null || kcal <= 0) return _uiState.update { it.copy(errorMessage = "请输入有效的热量目标") }
        viewModelScope.launch { saveFoodTarget(kcal) {} }
    }

    fun saveHealth(form: FoodFormState) {
        val height = form.height.trim().toDoubleOrNull()
        val weight = form.weight.trim().toDoubleOrNull()
        // Both values must parse and be above zero; otherwise only the error is set.
        if (height == null || weight == null || height <= 0.0 || weight <= 0.0) {
            return _uiState.update { it.copy(errorMessage = "请输入有效的身高和体重") }
        }
        viewModelScope.launch { saveBodyMetric(height, weight) {} }
    }

    /** A food picked from the library is recorded for the selected day at one unit (100 g when it has none). */
    fun selectFood(food: FoodItemData) {
        // For example, gramsPerUnit 250 and kcalPer100g 120 save 250 g and 300 kcal. A null
        // kcalPer100g gives 0 kcal, which saveRecord refuses.
        val grams = food.gramsPerUnit?.takeIf { it > 0.0 } ?: 100.0
        fun per(value: Double?) = (value ?: 0.0) * grams / 100.0
        saveRecord(
            SaveFoodRecordRequest(foodName = food.name, grams = grams, totalKcal = per(food.kcalPer100g),
                targetDate = _uiState.value.selectedDate, imageUrl = food.imageUrl, protein = per(food.proteinPer100g),
                carbs = per(food.carbsPer100g), fat = per(food.fatPer100g))
        ) { reloadFoodRecords(0) }
    }

    /** Back from the results to the search page: the results go, the history stays. */
    fun closeSearchResult(state: FoodUiState) {
        // History is taken from the passed state rather than the current one.
        _uiState.update { it.copy(searchData = null, localHistoryKeywords = state.localHistoryKeywords) }
    }

    /**
     * Unparsable numbers become 0.0, so empty grams or calories fail saveRecord's checks. A blank
     * imageUrl is sent as null, and the form's recordDate wins over the selected date.
     */
    private fun FoodFormState.toRequest(date: String?) = SaveFoodRecordRequest(
        id = recordId, foodName = name.trim(), grams = grams.trim().toDoubleOrNull() ?: 0.0,
        totalKcal = calories.trim().toDoubleOrNull() ?: 0.0, targetDate = recordDate ?: date, category = category.name,
        imageUrl = imageUrl.ifBlank { null }, protein = protein.trim().toDoubleOrNull() ?: 0.0,
        carbs = carbs.trim().toDoubleOrNull() ?: 0.0, fat = fat.trim().toDoubleOrNull() ?: 0.0
    )

    private fun FoodPageResponse.clearHistory() = copy(config = config?.copy(historyKeywords = emptyList()))

    private companion object {
        // Keeps the first spelling of each keyword across groups in order, compared
        // case-insensitively after trimming, and keeps at most 20.
        fun mergeKeywords(vararg groups: List<String>): List<String> {
            return buildList<String> {
                groups.forEach { group ->
                    group.forEach { item ->
                        val value = item.trim()
                        // The list being built is what none searches, so duplicates within one
                        // group are also skipped.
                        if (value.isNotBlank() && none { existing -> existing.equals(value, ignoreCase = true) }) {
                            add(value)
                        }
                    }
                }
            }.take(20)
        }
    }

    /** The state under the name the Java save buttons (TargetSaveAction) write it by. */
    @JvmField val uiStateFlow: MutableStateFlow<FoodUiState> = _uiState

    /** The search result cleared under the search page's name (ActionRunner kind 15): [clearSearchResult]. */
    fun clearSearch() = clearSearchResult()
}

/** The screens and bodies of this package name the view model FoodSearchViewModel; app/di builds it as FoodViewModel. */
typealias FoodSearchViewModel = FoodViewModel
