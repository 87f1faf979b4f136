/*
 * Refreshes the walker page after a double-reward ad callback, waiting for the backend to show the
 * exchange as settled. It fetches the page up to five times. The first settled page shows the
 * reward overlay, resets the claim state and page type, cancels the overlay wait and applies the
 * page. If no page is settled, it falls back to the last page that did load. If none loaded, it
 * cancels the wait and shows a retry error. Failed fetches are logged and the loop moves on to the
 * next attempt.
 */
package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.model.WalkerPageResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun refreshWithAdRetry(
    viewModel: WalkerViewModel,
    reason: String,
    previousRecordId: Long
) {
    // Poll the page up to five times, 600 ms apart, until the exchange shows as settled.
    var lastFetchedPage: WalkerPageResponse? = null
    val maxAttempts = 5
    val delayMs = 600L
    repeat(maxAttempts) { attempt ->
        val fetchResult = viewModel.repository.fetchWalkPage()
        fetchResult.getOrNull()?.let { fetchedPage ->
            lastFetchedPage = fetchedPage
            // A page is settled when it is flagged exchanged, or when its record matches
            // previousRecordId and shows a payout. For example, record 42 with previousRecordId
            // 42, bonusCoin 0 and a non-null bonusCoinRecordId counts as settled. With
            // previousRecordId 0, only the exchanged flag or the page state can settle it.
            val shouldApply = fetchedPage.exchanged || fetchedPage.pageState == "exchanged" || (
                fetchedPage.exchangeRecord != null &&
                previousRecordId > 0L &&
                fetchedPage.exchangeRecord.id == previousRecordId &&
                (fetchedPage.exchangeRecord.bonusCoin > 0 ||
                 fetchedPage.exchangeRecord.bonusCoinRecordId != null ||
                 fetchedPage.exchangeRecord.exchangeCoinRecordId != null)
            )
            DebugLog.v(
                "\u8d70\u8def\u53cc\u500d\u5e7f\u544a\u56de\u8c03\u5237\u65b0\u7ed3\u679c reason=$reason, attempt=${attempt + 1}, recordId=${previousRecordId}, pageState=${fetchedPage.pageState}, exchanged=${fetchedPage.exchanged}, settled=$shouldApply"
            )
            if (shouldApply) {
                viewModel.showDoubleRewardOverlay(
                    0,
                    fetchedPage.exchangeRecord?.let { viewModel.getExchangeCoin(it) } ?: 0.0,
                    adSessionId = viewModel.lastAdSessionId.orEmpty(),
                    source = "walker_fallback"
                )
                viewModel.claimState = ClaimState.ClaimBase
                viewModel.lastPageType = null
                viewModel.cancelRewardOverlayWait("backend_page_updated")
                viewModel.walkerPage = fetchedPage
                viewModel.applyPageData(fetchedPage)
                // This return leaves refreshWithAdRetry itself, not just this iteration, because
                // repeat is inline. The fallback below is then skipped.
                return
            }
        }
        fetchResult.exceptionOrNull()?.let { error ->
            DebugLog.v("\u8d70\u8def\u53cc\u500d\u5e7f\u544a\u56de\u8c03\u5237\u65b0\u5931\u8d25 reason=$reason, attempt=${attempt + 1}: ${error.message}")
        }
        // No delay follows the last attempt, so the loop waits at most four times 600 ms, which is
        // 2400 ms, plus fetch time.
        if (attempt < maxAttempts - 1) {
            delay(delayMs)
        }
    }
    // This holds the most recent successful fetch, which may come from an earlier attempt if later
    // ones failed.
    lastFetchedPage?.let { fallbackPage ->
        DebugLog.v("\u8d70\u8def\u53cc\u500d\u5e7f\u544a\u56de\u8c03\u5237\u65b0\u672a\u7b49\u5230\u5df2\u5151\u6362\u6001\uff0c\u6309\u540e\u7aef\u6700\u65b0\u9875\u9762\u6e32\u67d3 reason=$reason, recordId=$previousRecordId")
        viewModel.showDoubleRewardOverlay(
            0,
            fallbackPage.exchangeRecord?.let { viewModel.getExchangeCoin(it) } ?: 0.0,
            adSessionId = viewModel.lastAdSessionId.orEmpty(),
            source = "walker_fallback_latest"
        )
        viewModel.claimState = ClaimState.ClaimBase
        viewModel.lastPageType = null
        viewModel.cancelRewardOverlayWait("backend_latest_page_applied")
        viewModel.walkerPage = fallbackPage
        viewModel.applyPageData(fallbackPage)
    } ?: run {
        val fallbackMessage = "\u8d70\u8def\u72b6\u6001\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
        viewModel.cancelRewardOverlayWait("backend_page_refresh_failed")
        viewModel.pageStateFlow.update { it.copy(isLoading = false, errorMessage = fallbackMessage) }
    }
}
