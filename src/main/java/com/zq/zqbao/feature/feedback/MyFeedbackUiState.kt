/*
 * Snapshot of the my-feedback screen: loading flags, one loaded page of items with paging
 * metadata, and an error.
 */
package com.zq.zqbao.feature.feedback

import com.zq.zqbao.data.remote.model.MyFeedbackItem

data class MyFeedbackUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val list: List<MyFeedbackItem>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val hasMore: Boolean,
    val errorMessage: String?,
)
