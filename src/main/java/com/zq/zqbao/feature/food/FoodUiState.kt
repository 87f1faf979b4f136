package com.zq.zqbao.feature.food

import com.zq.zqbao.data.remote.model.FoodPageResponse
import com.zq.zqbao.data.remote.model.FoodRecordsResponse
import com.zq.zqbao.data.remote.model.FoodSearchResponse

/**
 * Every field has a default, so FoodUiState() is the idle, empty state. deletingRecordIds tracks
 * several concurrent deletes by id.
 */
data class FoodUiState(
    val pageData: FoodPageResponse? = null,
    val searchData: FoodSearchResponse? = null,
    val recordsData: FoodRecordsResponse? = null,
    val localHistoryKeywords: List<String> = emptyList(),
    val selectedDate: String? = null,
    val loading: Boolean = false,
    val recordsLoading: Boolean = false,
    val loadingMoreRecords: Boolean = false,
    val saving: Boolean = false,
    val uploadingImage: Boolean = false,
    val deletingRecordIds: Set<Long> = emptySet(),
    val errorMessage: String? = null,
    val pageMessage: String? = null
) {
    /** A loaded page replaces pageData (a null one keeps it) and ends loading. */
    fun merge(
        data: FoodPageResponse?,
        selectedDate: String?,
        saving: Boolean = this.saving,
        pageMessage: String? = this.pageMessage,
        error: String? = this.errorMessage
    ) = copy(
        pageData = data ?: pageData,
        selectedDate = selectedDate,
        loading = false,
        saving = saving,
        pageMessage = pageMessage,
        errorMessage = error
    )

    /** The names the page's retry reads: the page load and the records' reload. */
    val isLoading: Boolean get() = loading
    val isRefreshing: Boolean get() = recordsLoading
}
