/*
 * Marks recordId as deleting and asks the repository to delete it. On success it drops the record
 * from both pageData and recordsData and then reloads. On failure it unmarks the record and stores
 * an error message.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

internal suspend fun FoodSearchViewModel.deleteRecord(recordId: Long) {
    _state.update {
        it.copy(
            deletingRecordIds = it.deletingRecordIds + recordId,
            errorMessage = null
        )
    }
    repository.deleteRecord(recordId).onSuccess {
        _state.update { current ->
            current.copy(
                deletingRecordIds = current.deletingRecordIds - recordId,
                pageData = current.pageData?.copy(
                    records = current.pageData.records.filterNot { it.id == recordId }
                ),
                recordsData = current.recordsData?.let { records ->
                    val remaining = records.list.filterNot { it.id == recordId }
                    records.copy(
                        list = remaining,
                        total = (records.total - 1).coerceAtLeast(remaining.size)
                    )
                }
            )
        }
        // Page size covers the remaining list plus one, with a minimum of 20: 30 records left
        // gives 31.
        refreshFoods(
            pageSize = maxOf(20, (_state.value.recordsData?.list?.size ?: 0) + 1)
        )
        fetchFoods(_state.value.selectedDate, false)
    }.onFailure { error ->
        _state.update {
            it.copy(
                deletingRecordIds = it.deletingRecordIds - recordId,
                errorMessage = error.message ?: "\u5220\u9664\u5931\u8D25"
            )
        }
    }
}
