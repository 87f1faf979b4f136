/*
 * Packs many single-argument callbacks into one callable class: each instance holds a receiver and
 * an integer kind, and invoke branches on kind to update the receiver's state, launch a coroutine
 * on the receiver's viewModelScope, or return a computed value. The three constructors supply the
 * reflective name, owner and signature metadata that the FunctionReferenceImpl base keeps. Only
 * the NovelViewModel constructor derives that metadata from kind; the general constructor takes
 * whatever metadata the caller gives. Each kind must be paired with a receiver of the type its
 * branch casts to, or invoke throws ClassCastException. Kinds 2 and 15 return a value, and every
 * other kind returns Unit.
 */
package app.di

import analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.solnoza.xfxsjsb.feature.main.MainUiState2
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.reader.feature.novel.BatchRemoveBooksSync
import com.solnoza.reader.feature.novel.NovelBook
import com.solnoza.reader.feature.novel.NovelSearchLoader
import com.solnoza.reader.feature.novel.NovelViewModel
import com.solnoza.reader.feature.novel.RemoteHistoryDeleteSync
import com.solnoza.xfxsjsb.feature.teen.TeenModeViewModel
import com.zq.zqbao.data.remote.model.AgentWalletDetailItem
import com.zq.zqbao.data.remote.model.EatSlotData
import com.zq.zqbao.feature.agent.AgentEarningsState
import com.zq.zqbao.feature.agent.WalletDetailViewModel
import com.zq.zqbao.feature.eat.EatViewModel
import com.zq.zqbao.feature.food.DeleteFoodRecordCoroutine
import com.zq.zqbao.feature.food.FoodSearchViewModel
import com.zq.zqbao.feature.fuli.ConfirmWechatResult
import com.zq.zqbao.feature.fuli.FuliDestination
import com.zq.zqbao.feature.fuli.FuliRecord
import com.zq.zqbao.feature.fuli.WithdrawViewModel
import common.Lists
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableDeferred

/**
 * Function references bound to view-model methods; [kind] selects which method is invoked.
 */
class BookDetailState : FunctionReferenceImpl, (Any?) -> Any? {
    /**
     * Chooses the branch that invoke runs. It is set once in a constructor, so an instance always
     * performs the same action.
     */
    @JvmField
    val kind: Int

    /**
     * General form: passes the metadata straight to the base and stores kind without checking that
     * receiver, name and kind agree. The branches of invoke for kinds 0, 1 and 10–19 need a
     * receiver that is not a NovelViewModel.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Arity is fixed at 1 and flags at 0. The name and JVM signature come from kind: kind 7 gives
     * searchRemoteBooks with (Ljava/lang/String;)V, and any kind outside 3–8, including 2, gets
     * the progressFor pair.
     */
    constructor(viewModel: NovelViewModel, kind: Int) : super(
        1,
        viewModel,
        NovelViewModel::class.java,
        when (kind) {
            3 -> "removeFromBookshelf"
            4 -> "batchRemoveFromBookshelf"
            5 -> "addToBookshelf"
            6 -> "batchRemoveHistory"
            7 -> "searchRemoteBooks"
            8 -> "recordSearchKeyword"
            else -> "progressFor"
        },
        when (kind) {
            3 -> "removeFromBookshelf(Ljava/lang/String;)V"
            4 -> "batchRemoveFromBookshelf(Ljava/util/Set;)V"
            5 -> "addToBookshelf(Lcom/solnoza/xfxsjsb/feature/novel/NovelBook;)V"
            6 -> "batchRemoveHistory(Ljava/util/Set;)V"
            7 -> "searchRemoteBooks(Ljava/lang/String;)V"
            8 -> "recordSearchKeyword(Ljava/lang/String;)V"
            else -> "progressFor(Ljava/lang/String;)Lcom/solnoza/xfxsjsb/feature/novel/NovelReadingProgress;"
        },
        0
    ) {
        this.kind = kind
    }

    /**
     * Fixes kind at 9. That branch casts receiver to NovelViewModel, so the receiver must be one
     * even though the parameter accepts Any?.
     */
    constructor(receiver: Any?) : super(
        1,
        receiver,
        NovelViewModel::class.java,
        "updateReaderSettings",
        "updateReaderSettings(Lkotlin/jvm/functions/Function1;)V",
        0
    ) {
        kind = 9
    }

    /**
     * The type of p1 depends on kind. A mismatched argument fails at the cast at the top of its
     * branch, before any state is touched.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val updateTipText = p1 as String
                val viewModel = this.receiver as MainViewModel
                val uiState = viewModel.uiState
                // Assigns a copied state instead of mutating the current one, so observers of
                // uiState receive a new value.
                uiState.value = uiState.value.copy(updateTipText = updateTipText)
            }
            1 -> {
                val tab = p1 as FuliDestination
                val viewModel = this.receiver as MainViewModel
                // Stamping the request with System.nanoTime makes two requests for the same tab
                // unequal, so a repeated request still emits. The tab at index 2 is then selected.
                viewModel.tabRequest.value = MainUiState2(tab, System.nanoTime())
                viewModel.selectTab(2)
            }
            2 -> {
                val bookId = p1 as String
                return (this.receiver as NovelViewModel).progressFor(bookId)
            }
            3 -> {
                val bookId = p1 as String
                (this.receiver as NovelViewModel).removeFromBookshelf(bookId)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = p1 as Set<String>
                val viewModel = this.receiver as NovelViewModel
                // An empty set does nothing: it saves nothing, logs no event and shows no message.
                if (!ids.isEmpty()) {
                    val bookshelfIds = viewModel.bookshelfIds
                    // Set subtraction ignores ids that are not on the shelf. For example, {a,b,c}
                    // minus {b,x} gives {a,c}.
                    val updatedIds = bookshelfIds.value - ids
                    // Persists the new set before publishing it, so the stored set and the flow
                    // end up holding the same ids.
                    viewModel.saveBookshelfIds(updatedIds)
                    bookshelfIds.value = updatedIds
                    // Books that findBook cannot resolve, or that have no remote id, are skipped,
                    // and distinct collapses duplicate remote ids.
                    val remoteIds = ids.mapNotNull { viewModel.findBook(it)?.remoteId }.distinct()
                    viewModel.bookPageState.update { state ->
                        state.copy(homeBooks = state.homeBooks.filterNot { it.id in ids })
                    }
                    // Runs after bookshelfIds is updated, so the selection refresh works on the
                    // reduced set.
                    viewModel.refreshBookSelection(updatedIds)
                    viewModel.logAdEvent("批量移出书架", "小说书架", params = mapOf("bookCount" to ids.size))
                    // The remote sync coroutine starts only when at least one selected book has a
                    // remote id. The local removal above has already happened either way.
                    if (remoteIds.isNotEmpty()) {
                        viewModel.viewModelScope.launch(block = BatchRemoveBooksSync(viewModel, remoteIds, ids, null))
                    }
                    // The count is the number of ids requested, not the number actually removed.
                    // Passing 3 ids, one of them not shelved, still reports 3.
                    viewModel.showAdMessage("已移出" + ids.size + "本")
                }
            }
            5 -> {
                val book = p1 as NovelBook
                (this.receiver as NovelViewModel).addToBookshelf(book)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = p1 as Set<String>
                val viewModel = this.receiver as NovelViewModel
                if (!ids.isEmpty()) {
                    // Clears pending progress marks for the deleted books so they are not kept for
                    // books that are gone.
                    viewModel.bookProgressDirty.removeAll(ids)
                    val remoteIds = ids.mapNotNull { viewModel.findBook(it)?.remoteId }.distinct()
                    // Every book list is filtered inside one update call: todayBooks by id
                    // directly, and the other lists through removeIds.
                    viewModel.bookPageState.update { state ->
                        state.copy(
                            listenBooks = NovelViewModel.removeIds(state.listenBooks, ids),
                            listenHistory = NovelViewModel.removeIds(state.listenHistory, ids),
                            listenToday = NovelViewModel.removeIds(state.listenToday, ids),
                            novelBooks = NovelViewModel.removeIds(state.novelBooks, ids),
                            novelHistory = NovelViewModel.removeIds(state.novelHistory, ids),
                            novelGroups = NovelViewModel.removeIds(state.novelGroups, ids),
                            novelToday = NovelViewModel.removeIds(state.novelToday, ids),
                            searchResults = NovelViewModel.removeIds(state.searchResults, ids),
                            homeBooks = NovelViewModel.removeIds(state.homeBooks, ids),
                            todayBooks = state.todayBooks.filterNot { it.id in ids }
                        )
                    }
                    viewModel.logAdEvent("批量删除浏览历史", "浏览历史", params = mapOf("bookCount" to ids.size))
                    if (remoteIds.isNotEmpty()) {
                        viewModel.viewModelScope.launch(block = RemoteHistoryDeleteSync(viewModel, remoteIds, ids, null))
                    }
                    viewModel.showAdMessage("已删除" + ids.size + "条历史")
                }
            }
            7 -> {
                val query = p1 as String
                val viewModel = this.receiver as NovelViewModel
                // Trimming first makes a query of only spaces count as blank.
                val keyword = query.trim()
                val bookPageState = viewModel.bookPageState
                // A blank query clears the results and launches no search.
                if (keyword.isBlank()) {
                    bookPageState.update { it.copy(searchResults = emptyList()) }
                    viewModel.logAdEvent("清空搜索词", "小说搜索")
                } else {
                    viewModel.logAdEvent("提交搜索", "小说搜索", params = mapOf("keyword" to keyword))
                    // Sets the loading flag before the loader coroutine starts, and the loader
                    // receives the trimmed keyword rather than the raw query.
                    bookPageState.update { it.copy(remoteSearchLoading = true) }
                    viewModel.viewModelScope.launch(block = NovelSearchLoader(viewModel, keyword, null))
                }
            }
            8 -> {
                val query = p1 as String
                val viewModel = this.receiver as NovelViewModel
                val keyword = query.trim()
                if (!keyword.isBlank()) {
                    val added = Lists.of(keyword)
                    val recentSearches = viewModel.recentSearches
                    // Any entry equal to the keyword ignoring case is dropped, so re-entering
                    // "Abc" when "abc" is stored leaves one entry, spelled "Abc", at the end.
                    val remaining = recentSearches.value.filterNot { it.equals(keyword, ignoreCase = true) }
                    // The list keeps only its last 10 entries. With ten stored entries, adding a
                    // new keyword drops the oldest one at the front.
                    val updated = (remaining + added).takeLast(10)
                    recentSearches.value = updated
                    // Saves the same list that was just published, keeping memory and storage in
                    // step.
                    viewModel.saveSearchHistory(updated)
                }
            }
            9 -> {
                // Any settings transform is accepted; updateReaderSettings fixes the actual type.
                @Suppress("UNCHECKED_CAST")
                val transform = p1 as (Any?) -> Nothing
                (this.receiver as NovelViewModel).updateReaderSettings(transform)
            }
            10 -> {
                val password = p1 as String
                val viewModel = this.receiver as TeenModeViewModel
                viewModel.uiState.update { it.copy(password = password) }
            }
            11 -> {
                val confirm = p1 as String
                val viewModel = this.receiver as TeenModeViewModel
                viewModel.uiState.update { it.copy(confirmPassword = confirm) }
            }
            12 -> {
                val hint = p1 as String
                val viewModel = this.receiver as TeenModeViewModel
                viewModel.uiState.update { it.copy(closePassword = hint) }
            }
            13 -> {
                // Any Number is accepted and truncated to Int, so 2.7 selects index 2.
                val index = (p1 as Number).toInt()
                val viewModel = this.receiver as AgentEarningsState
                EventTracker.track(viewModel.context, "earnings_tab_click", "index=" + index)
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(earningsTabIndex = index)
            }
            14 -> {
                val item = p1 as AgentWalletDetailItem
                val viewModel = this.receiver as WalletDetailViewModel
                // The tracked flag comes from the untrimmed value, so a query of only spaces is
                // logged as hasQuery=true and then treated as missing below.
                val hasQuery = !item.wechatConfirmQuery.isNullOrBlank()
                EventTracker.track(
                    viewModel.context,
                    "wallet_detail_wechat_confirm",
                    "recordId=" + item.id + ",processStatus=" + item.processStatus + ",hasQuery=" + hasQuery
                )
                val query = item.wechatConfirmQuery?.trim() ?: ""
                if (query.isBlank()) {
                    viewModel.toastEvents.tryEmit("确认参数缺失，请稍后重试")
                } else {
                    val result = viewModel.wechatLauncher.resolveConfirm(query)
                    val recordId = item.id.toIntOrNull()
                    // pendingRecordId changes only for ids that parse to a positive Int. Otherwise
                    // it keeps its previous value.
                    if (recordId != null && recordId > 0) {
                        viewModel.pendingRecordId = item.id.toInt()
                    }
                    // A failed resolution is shown as a toast. Otherwise its text goes to
                    // launchEvents.
                    if (result.failed) viewModel.toastEvents.tryEmit(result.text) else viewModel.launchEvents.tryEmit(result.text)
                }
            }
            15 -> {
                val slot = p1 as EatSlotData
                // Returns the formatted value directly, skipping the shared Unit return.
                return (this.receiver as EatViewModel).formatSlot(slot)
            }
            16 -> {
                val foodId = (p1 as Number).toLong()
                val viewModel = this.receiver as FoodSearchViewModel
                // Ids of zero or below are ignored. No new delete coroutine starts for an id
                // already present in deletingIds.
                if (foodId > 0L) {
                    if (!viewModel.uiState.value.deletingIds.contains(foodId)) {
                        viewModel.viewModelScope.launch(block = DeleteFoodRecordCoroutine(viewModel, foodId, null))
                    }
                }
            }
            17 -> {
                val query = p1 as String
                val viewModel = this.receiver as FoodSearchViewModel
                val keyword = query.trim()
                if (!keyword.isBlank()) {
                    val uiState = viewModel.uiState
                    val state = uiState.value
                    // Removes the keyword from the history ignoring case. mergeKeywords then adds
                    // it to the stored deleted keywords, and both lists are persisted before the
                    // state update.
                    val history = state.searchHistory.filterNot { it.equals(keyword, ignoreCase = true) }
                    val repository = viewModel.repository
                    val deletedKeywords = FoodSearchViewModel.mergeKeywords(repository.deletedKeywords(), Lists.of(keyword))
                    repository.saveSearchHistory(history)
                    repository.saveDeletedKeywords(deletedKeywords)
                    // Page and config are read from the snapshot taken before update, not from the
                    // state value inside the update lambda.
                    val page = state.current
                    val config = page?.config
                    uiState.update {
                        // The config tag list is replaced with the new history only when both the
                        // page and its config exist. Otherwise the page is kept unchanged.
                        val updatedPage = if (page != null && config != null) {
                            page.copy(config = config.copy(tag = history))
                        } else {
                            page
                        }
                        it.copy(current = updatedPage, searchHistory = history)
                    }
                }
            }
            18 -> {
                val index = (p1 as Number).toInt()
                (this.receiver as WithdrawViewModel).selectTab(index)
            }
            19 -> {
                val record = p1 as FuliRecord
                val viewModel = this.receiver as WithdrawViewModel
                val rawQuery = record.wechatConfirmQuery
                val hasQuery = !rawQuery.isNullOrBlank()
                // Logs the record id, status and whether a query was present, before checking that
                // query.
                viewModel.report(10047, "recordId=" + record.id + ",status=" + record.status + ",hasQuery=" + hasQuery)
                val query = rawQuery?.trim() ?: ""
                val outcome: ConfirmWechatResult
                if (query.isBlank()) {
                    // A missing query gives shouldLaunch false, so the message goes out as a
                    // toast.
                    outcome = ConfirmWechatResult("确认参数缺失，请稍后重试", false)
                } else {
                    val result = viewModel.wechatLauncher.resolveConfirm(query)
                    val text = result.text
                    // shouldLaunch is the inverse of failed, which matches the routing in kind 14.
                    if (result.failed) outcome = ConfirmWechatResult(text, false) else outcome = ConfirmWechatResult(text, true)
                }
                val message = outcome.text
                // Only one of the two flows receives the message.
                if (outcome.shouldLaunch) viewModel.launchEvents.tryEmit(message) else viewModel.toastEvents.tryEmit(message)
            }
            else -> {
                // Any kind not matched above ends here: the receiver must be a CompletableDeferred
                // and p1 a non-null Throwable. A null p1 throws NullPointerException at the !!
                // instead of completing the deferred.
                val error = p1 as Throwable?
                (this.receiver as CompletableDeferred<*>).completeExceptionally(error!!)
            }
        }
        // Shared return for every branch that does not return early.
        return Unit
    }
}
