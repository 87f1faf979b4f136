package com.zq.zqbao.feature.fuli

/** One tab (coins or cash) of the account detail page: the rows loaded so far and the load state. */
data class AccountDetailState(
    val items: List<FuliRecord> = emptyList(),
    val pageTotal: Int = 0,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String? = null,
    /** Whether a next page is loading (the tab loads page by page under [isLoading]; nothing sets it apart yet). */
    val isLoadingMore: Boolean = false
) {
    /** The rows under the name the list builder uses. */
    val records: List<FuliRecord> get() = items
}

/** A row of the coin or cash flow as the page shows it. */
data class FuliRecord(
    val id: Int,
    val title: String,
    val createdAt: String,
    val amountText: String,
    val isIncome: Boolean,
    val status: Int,
    val wechatConfirmQuery: String?
)
