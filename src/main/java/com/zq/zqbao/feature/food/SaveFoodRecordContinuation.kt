/*
 * Saves one food record and, on success, patches it into both the page records and the records
 * list held in state before refetching and reloading from the server. Both lists drop any entry
 * with the same id and append the saved record at the end. On failure only saving and the error
 * change.
 */
package com.zq.zqbao.feature.food

import com.zq.zqbao.data.remote.model.FoodRecordsResponse
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import kotlinx.coroutines.flow.update

/**
 * 保存饮食记录。
 *
 * @param request 保存请求。
 * @param onSaved 保存成功回调。
 */
suspend fun FoodSearchViewModel.saveFoodRecord(
    request: SaveFoodRecordRequest,
    onSaved: () -> Unit
) {

    state.update { current ->
        current.copy(saving = true, errorMessage = null)
    }
    repository.saveFoodRecord(request).onSuccess { data ->
        state.update { current ->
            val existedPageData = current.pageData
            // A missing records list counts as empty, so the saved record can start a new list.
            val existedRecords = current.recordsData?.list.orEmpty()
            val savedRecord = data.record
            val nextRecords = if (savedRecord == null) {
                existedRecords
            } else {
                existedRecords.filterNot { item ->
                    item.id == savedRecord.id
                } + listOf(savedRecord)
            }
            current.copy(
                pageData = if (savedRecord == null || existedPageData == null) {
                    existedPageData
                } else {
                    val selectedDate = existedPageData.date
                    // The page list gets the record only when the page has no date or the record's
                    // mealDate matches it. Otherwise an existing copy with the same id is removed,
                    // so a record moved to another day leaves this page.
                    val shouldAppendToPageRecords =
                        selectedDate.isNullOrBlank() || savedRecord.mealDate == selectedDate
                    // Ids of zero or below leave the page records untouched, though the records
                    // list above still filters and appends them.
                    val nextPageRecords = if (savedRecord.id > 0L) {
                        val mergedPageRecords =
                            existedPageData.records.filterNot { item ->
                                item.id == savedRecord.id
                            }
                        if (shouldAppendToPageRecords) {
                            mergedPageRecords + listOf(savedRecord)
                        } else {
                            mergedPageRecords
                        }
                    } else {
                        existedPageData.records
                    }
                    existedPageData.copy(records = nextPageRecords)
                },
                recordsData = if (savedRecord == null) {
                    current.recordsData
                } else if (current.recordsData == null) {
                    FoodRecordsResponse(
                        list = nextRecords,
                        total = nextRecords.size
                    )
                } else {
                    // The total never drops: with total 25 and 4 items it stays 25, and with total
                    // 2 and 3 items it becomes 3.
                    current.recordsData.copy(
                        list = nextRecords,
                        total = maxOf(current.recordsData.total, nextRecords.size)
                    )
                },
                saving = false
            )
        }
        fetchFoods(state.value.selectedDate, false)
        reloadFoodRecords(0)
        onSaved.invoke()
    }.onFailure { throwable ->
        state.update { current ->
            current.copy(
                saving = false,
                errorMessage = throwable.message ?: "保存失败"
            )
        }
    }
}
