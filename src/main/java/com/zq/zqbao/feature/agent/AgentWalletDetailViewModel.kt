package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import app.wechat.WechatManager
import com.zq.zqbao.data.remote.model.AgentWalletDetailItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Wallet details (agent/wallet-details): the commission and withdrawal rows, page by page. A
 * withdrawal waiting for WeChat is confirmed through the merchant-transfer page; its answer comes
 * back through wechatManager.transferResults (ResultCollector kind 1), which reloads the list.
 */
class AgentWalletDetailViewModel(
    @JvmField val repository: AgentRepository,
    @JvmField val wechatManager: WechatManager,
    @JvmField val reporter: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(AgentUiState())
    @JvmField val successMessages = MutableSharedFlow<String>(extraBufferCapacity = 8)
    @JvmField val errorMessages = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The record whose WeChat confirmation is open; null when none is. */
    @JvmField var selectedId: Int? = null

    init {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = WalletDetailPageEnterReport(this, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { wechatManager.transferResults.collect(ResultCollector(this@AgentWalletDetailViewModel, 1)) }
        loadPage(1)
    }

    /** Loads page [page]; page 1 replaces the rows, later pages are added after them. */
    fun loadPage(page: Int) {
        if (page > 1 && (uiState.value.isLoading || !uiState.value.hasMore)) return
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            repository.getWalletDetails(page)
                .onSuccess { r ->
                    uiState.update {
                        it.copy(isLoading = false, page = page, hasMore = page < r.totalPages,
                            items = if (page == 1) r.list else it.items + r.list)
                    }
                }
                .onFailure { e -> uiState.update { it.copy(isLoading = false, error = e.message ?: "加载失败") } }
        }
    }

    fun loadMore() = loadPage(uiState.value.page + 1)

    /** Opens WeChat's receipt confirmation for a withdrawal that waits for it. */
    fun confirmReceipt(item: AgentWalletDetailItem) {
        val query = item.wechatConfirmQuery?.trim().orEmpty()
        tracking.trackEvent(reporter, "wallet_detail_wechat_confirm", "recordId=" + item.id + ",hasQuery=" + query.isNotBlank())
        if (query.isBlank()) {
            errorMessages.tryEmit("确认参数缺失，请稍后重试")
            return
        }
        val result = wechatManager.openMerchantTransfer(query)
        if (!result.success) {
            errorMessages.tryEmit(result.message)
            return
        }
        selectedId = item.id.filter { it.isDigit() }.toIntOrNull()
    }

    companion object {
        @JvmStatic fun refresh(viewModel: AgentWalletDetailViewModel) = viewModel.loadPage(1)

        @JvmStatic fun loadWalletDetail(viewModel: AgentWalletDetailViewModel) = viewModel.loadPage(1)
    }
}

/** After WeChat confirmed record [recordId]: the selection is cleared and the list reloads from page 1. */
class SelectPageSuspend(private val viewModel: AgentWalletDetailViewModel, private val recordId: Int, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.selectedId == recordId) viewModel.selectedId = null
        viewModel.loadPage(1)
    }
}
