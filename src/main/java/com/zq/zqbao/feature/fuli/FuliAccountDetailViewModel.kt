/*
 * Drives the account detail page from one state flow. That flow holds the header balance texts,
 * the selected tab, and a coin tab state and a cash tab state, each with items and loading and
 * error flags. On creation two coroutines start concurrently: FuliStateCollectSuspend, and
 * IncomeState, which loads the balances and then the selected tab. Tab loads go through
 * ensureTabLoaded, which marks the tab loading before launching loadAccountFlow. Every write goes
 * through update, and per-tab writes are routed by updateTabState: tab 0 is coins and any other
 * value is cash.
 */
package com.zq.zqbao.feature.fuli

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.eventName
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.events.EventReporter
import app.wechat.WechatManager

class FuliAccountDetailViewModel(
    val repository: FuliRepository2,
    val wechatManager: WechatManager,
    val eventTracker: EventReporter,
) : ViewModel() {
    /**
     * Single source of the page state; writes use update so that changes from concurrent
     * coroutines are not lost.
     */
    val _uiState = MutableStateFlow(
        FuliAccountDetailUiState("0", "0.00", "10000", 0, true, AccountDetailState(), AccountDetailState())
    )
    val _uiState_view = _uiState.asStateFlow()

    /**
     * With no replay and a buffer of one, one request can be emitted while a collector is busy
     * without suspending the emitter, and late subscribers see no earlier requests.
     */
    val _tabRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val _tabRequests_view = _tabRequests.asSharedFlow()

    val _refreshRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val _refreshRequests_view = _refreshRequests.asSharedFlow()

    /**
     * Neither launch waits for the other, so the first balance and tab loads may run before
     * FuliStateCollectSuspend has started collecting.
     */
    init {
        viewModelScope.launch(block = FuliStateCollectSuspend(this))
        viewModelScope.launch(block = IncomeState(this))
    }

    /**
     * The flag is set before the launch, so a repeat call returns early while a load is pending.
     * On failure loadAccountFlow clears it; on success the tab's next state comes from
     * AccountFlowMerger. Any earlier error is cleared here.
     */
    fun ensureTabLoaded(tab: Int) {
        if (getTabState(tab).isLoading) return
        updateTabState(tab) { it.copy(isLoading = true, isError = false, errorMessage = null) }
        viewModelScope.launch(block = AccountFlowLoadCoroutine(this, tab))
    }


    /**
     * The header is flagged loading for the duration of the call. Success clears the flag in the
     * same copy that writes the texts, and failure clears it alone.
     */
    suspend fun loadWithdrawConfig() {
        _uiState.update { it.copy(isHeaderLoading = true) }
        val result = repository.getWithdrawConfig()
        result.onSuccess { data ->
            val dh = (data.coinBalance)

            // A negative coin balance is treated as 0.
            val coin = if (dh < 0.0) 0.0 else dh

            val dhRate = data.dhRate
            // A rate of zero or below falls back to 10000, which also keeps the division below
            // from dividing by zero.
            val dhRateValue = if (dhRate > 0.0) dhRate else null
            val dhRate2 = dhRateValue ?: 10000.0
            // For example, coin 12345 at rate 10000 gives cash 1.2345, which is shown as 1.23
            // because formatCoinAmount truncates.
            val cash = (coin / dhRate2)
            // The rate text is trimmed of trailing zeros and then of the separator, so 10000
            // formats as "10000.0000" and ends as "10000", and 0.5 ends as "0.5". A comma
            // separator in other locales is trimmed the same way.
            _uiState.update { current ->
                current.copy(
                    coinBalanceText = (Math.floor(if (coin < 0.0) {
                        0.0
                    } else {
                        coin
                    }).toLong()).toString(),
                    cashBalanceText = formatCoinAmount(cash),
                    dhRateText = String.format(Locale.getDefault(), "%.4f", dhRate2)
                        .trimEnd('0')
                        .trimEnd('.', ',')
                        .ifBlank { "10000" },
                    isHeaderLoading = false
                )
            }
        }
        // onSuccess skips failures, so this is the failure path; the previous balance texts stay
        // on screen.
        if (result.exceptionOrNull() != null) {
            _uiState.update { it.copy(isHeaderLoading = false) }
        }
    }

    /**
     * Tab 0 reads the coin flow and any other tab the cash flow, passing direction and 20 through.
     * The offset flag is only forwarded to AccountFlowMerger.
     */
    suspend fun loadAccountFlow(tab: Int, direction: Int, offset: Boolean) {
        val result = if (tab == 0) {
            repository.getCoinFlow(direction, 20)
        } else {
            repository.getCashFlow(direction, 20)
        }
        result.onSuccess { data ->
            val list = data.list.map { item ->
                val isIncome = item.direction != 2
                // Negative amounts clamp to 0, so the sign shown comes from direction alone.
                val rawAmount = if (item.amount < 0.0) {
                    0.0
                } else {
                    item.amount
                }
                // Coin rows drop the fraction and cash rows keep two truncated decimals: amount
                // 12.789 shows as "+12" on coins and "+12.78" on cash.
                val amountText = if (tab == 0) {
                    (if (rawAmount < 0.0) {
                        0.0
                    } else {
                        rawAmount
                    }).let { floor ->
                        floor.toLong().toString()
                    }
                } else {
                    formatCoinAmount(rawAmount)
                }
                FuliRecord(
                    item.id,
                    item.title.trim().ifBlank {
                        if (tab == 0) {
                            "\u91d1\u5e01\u6d41\u6c34"
                        } else {
                            when (item.type) {
                                4 -> "\u63d0\u73b0\u5b8c\u6210"
                                5 -> "\u63d0\u73b0\u5931\u8d25"
                                6 -> "\u63d0\u73b0\u5ba1\u6838\u4e2d"
                                7 -> "\u63d0\u73b0\u5f85\u786e\u8ba4"
                                22 -> "\u8f6c\u76d8\u73b0\u91d1\u5956\u52b1"
                                else -> "\u73b0\u91d1\u6d41\u6c34"
                            }
                        }
                    },
                    item.createdAt,
                    "${if (isIncome) "+" else "-"}$amountText",
                    isIncome,
                    item.processStatus,
                    item.wechatConfirmQuery
                )
            }
            // The mapped rows, the direction, the offset flag and the raw response go to
            // AccountFlowMerger, which produces the tab's new state.
            updateTabState(tab, AccountFlowMerger(offset, list, this, direction, data))
        }
        val error = result.exceptionOrNull()
        // On failure the tab keeps its existing items and stores the exception's message, which
        // may be null.
        if (error != null) {
            updateTabState(tab) { it.copy(isLoading = false, isError = true, errorMessage = error.message) }
        }
    }

    /**
     * Reads a snapshot, using the same tab rule as updateTabState: 0 is coins and anything else is
     * cash.
     */
    fun getTabState(tab: Int): AccountDetailState {
        val state = _uiState.value
        return if (tab == 0) {
            state.coinTab
        } else {
            state.cashTab
        }
    }

    /**
     * Values other than 0 and 1 are ignored. Event 10045 fires only on an actual switch, but
     * reselecting the current tab still writes it and runs the load check.
     */
    fun selectTab(tab: Int) {
        if (tab != 0 && tab != 1) {
            return
        }
        if (_uiState.value.selectedTab != tab) {
            trackEvent(10045, "tab=${if (tab == 1) "cash" else "coin"}")
        }
        _uiState.update { current ->
            current.copy(selectedTab = tab)
        }
        val tabState = getTabState(tab)
        // Loads only when the tab has no items and is neither loading nor in error, so a tab in
        // error is not retried here; ensureTabLoaded does not check the error flag.
        if (!tabState.items.isEmpty().not() && !tabState.isLoading && !tabState.isError) {
            ensureTabLoaded(tab)
        }
    }

    /**
     * Appends the trimmed extra after a colon. For example, 10045 with " tab=cash " reports the
     * event name followed by ": tab=cash", while a blank extra sends the event name alone.
     */
    fun trackEvent(eventId: Int, extra: String) {
        val baseInfo = eventName(eventId)
        val extraInfo = extra.trim()
            .let { it.takeUnless { v -> v.isBlank() } }
        eventTracker.trackEvent(
            eventId,
            extraInfo?.let { "$baseInfo: $it" } ?: baseInfo
        )
    }

    fun updateTabState(
        tab: Int,
        transform: (AccountDetailState) -> AccountDetailState
    ) {
        // update may rerun the transform if another write lands first, so transforms passed in
        // should have no side effects.
        _uiState.update { current ->
            if (tab == 0) {
                current.copy(
                    coinTab = transform(
                        current.coinTab
                    )
                )
            } else {
                current.copy(
                    cashTab = transform(
                        current.cashTab
                    )
                )
            }
        }
    }

    /**
     * Clamps negatives to 0, then rounds toward zero at two places: 1.239 gives "1.23" and -3
     * gives "0.00". The decimal separator follows the default locale.
     */
    fun formatCoinAmount(value: Double): String {
        val safeValue = if (value < 0.0) 0.0 else value
        return String.format(
            Locale.getDefault(),
            "%.2f",
            BigDecimal.valueOf(safeValue).setScale(2, RoundingMode.DOWN)
        )
    }

    /**
     * A cash row's 去确认 (a withdraw waiting for WeChat's confirmation, [FuliConfirmButtonLambda]): event 10047, then
     * WeChat's merchant-transfer confirmation for its query; the answer comes back through [FuliStateCollectSuspend],
     * which reloads the page. Returns what the user is told (a missing query or WeChat's refusal, or to confirm in WeChat).
     */
    fun confirmWechatTransfer(record: FuliRecord): String {
        // A null or blank query becomes an empty string, and the event's hasQuery field records
        // which case occurred.
        val query = record.wechatConfirmQuery?.trim().orEmpty()
        trackEvent(10047, "recordId=${record.id},status=${record.status},hasQuery=${query.isNotBlank()}")
        return wechatManager.openMerchantTransfer(query).message
    }

    companion object {
        /** [loadWithdrawConfig] (the balances) under the static name its Java frame ([CoroutineResultWrapperA]) calls. */
        @JvmStatic suspend fun loadData(viewModel: FuliAccountDetailViewModel) = viewModel.loadWithdrawConfig()
    }
}

/** Loads the first page of a tab's flow (0 coins, 1 cash) into the account detail page. */
internal class AccountFlowLoadCoroutine(
    private val viewModel: FuliAccountDetailViewModel,
    private val tab: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadAccountFlow(tab, 1, true)
}

/** Loads the balances and the selected tab when the account detail page opens. */
internal class IncomeState(private val viewModel: FuliAccountDetailViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Balances load first. The tab load starts only after loadWithdrawConfig returns, and it uses
     * whichever tab is selected at that moment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadWithdrawConfig()
        viewModel.ensureTabLoaded(viewModel._uiState.value.selectedTab)
    }
}
