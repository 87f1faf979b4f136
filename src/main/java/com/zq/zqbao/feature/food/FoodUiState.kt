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

    /** The search result, the records and their load-more under the search page's names (ActionRunner kinds 13, 15). */
    val searchResult: FoodSearchResponse? get() = searchData
    val records: FoodRecordsResponse? get() = recordsData
    val isLoadingMore: Boolean get() = loadingMoreRecords

    /** [saving] under the first commit's name, read as a field (TargetSaveAction). */
    @JvmField val isSaving: Boolean = saving

    companion object {
        /**
         * The first commit's copy of the first 12 values as its Java calls it (TargetSaveAction): a value whose bit is
         * set in [mask] (bit 0 the first) keeps [state]'s; [pageMessage] is kept.
         */
        @JvmStatic
        fun `copy$default`(
            state: FoodUiState, pageData: FoodPageResponse?, searchData: FoodSearchResponse?, recordsData: FoodRecordsResponse?,
            localHistoryKeywords: List<String>?, selectedDate: String?, loading: Boolean, recordsLoading: Boolean,
            loadingMoreRecords: Boolean, saving: Boolean, uploadingImage: Boolean, deletingRecordIds: Set<Long>?,
            errorMessage: String?, mask: Int
        ): FoodUiState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return state.copy(
                pageData = if (keep(0)) state.pageData else pageData,
                searchData = if (keep(1)) state.searchData else searchData,
                recordsData = if (keep(2)) state.recordsData else recordsData,
                localHistoryKeywords = if (keep(3)) state.localHistoryKeywords else localHistoryKeywords.orEmpty(),
                selectedDate = if (keep(4)) state.selectedDate else selectedDate,
                loading = if (keep(5)) state.loading else loading,
                recordsLoading = if (keep(6)) state.recordsLoading else recordsLoading,
                loadingMoreRecords = if (keep(7)) state.loadingMoreRecords else loadingMoreRecords,
                saving = if (keep(8)) state.saving else saving,
                uploadingImage = if (keep(9)) state.uploadingImage else uploadingImage,
                deletingRecordIds = if (keep(10)) state.deletingRecordIds else deletingRecordIds.orEmpty(),
                errorMessage = if (keep(11)) state.errorMessage else errorMessage
            )
        }
    }
}
