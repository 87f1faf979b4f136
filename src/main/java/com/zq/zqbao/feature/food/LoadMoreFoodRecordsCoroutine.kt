/*
 * Marks loading, requests the page after current, and on success merges that page into the records
 * held at that moment; a failure ends loading and stores an error message.
 */
package com.zq.zqbao.feature.food

import com.zq.zqbao.data.remote.model.FoodRecordsResponse
import kotlinx.coroutines.flow.update

internal suspend fun FoodSearchViewModel.loadMoreRecords(query: String?, current: FoodRecordsResponse) {
    _state.update { it.copy(loadingMoreRecords = true, errorMessage = null) }
    // A non-positive current pageSize falls back to 20.
    repository.loadRecords(
        pageNo = current.pageNo + 1,
        pageSize = current.pageSize.takeIf { it > 0 } ?: 20,
        query = query
    ).onSuccess { nextPage ->
        _state.update { latest ->
            val latestList = latest.recordsData?.list ?: emptyList()
            // Items in nextPage whose id is already held are dropped and the rest go before the
            // held list; all other fields, such as pageNo, come from nextPage.
            latest.copy(
                recordsData = nextPage.copy(
                    list = (nextPage.list.filter { item -> latestList.none { it.id == item.id } } + latestList)
                ),
                loadingMoreRecords = false
            )
        }
    }.onFailure { error ->
        _state.update {
            it.copy(loadingMoreRecords = false, errorMessage = error.message ?: "\u52A0\u8F7D\u66F4\u591A\u996E\u98DF\u8BB0\u5F55\u5931\u8D25")
        }
    }
}
