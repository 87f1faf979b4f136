/*
 * Holds a single callable object that stands for any one of many no-argument view-model actions,
 * so each action can be passed around as a plain function value. A constructor binds a receiver
 * view model and an integer kind. The inherited reference metadata records an owner class, a
 * method name and a JVM signature. Calling invoke dispatches on kind, casts the bound receiver to
 * the view model that kind expects, and runs that action's state updates, analytics calls and
 * coroutine launches. The receiver passed at construction must match the kind, because each branch
 * casts with `as` and a mismatch throws ClassCastException when invoked.
 */
package actions

import androidx.lifecycle.viewModelScope
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.xfxsjsb.feature.main.VerifyPasswordCoroutine
import com.solnoza.reader.feature.novel.NovelViewModel
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.feature.caipu.RecipeViewModel
import com.zq.zqbao.feature.eat.EatViewModel
import com.zq.zqbao.feature.fuli.CountdownViewModel
import com.zq.zqbao.feature.fuli.FuliReserveViewModel
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.RefreshWithdrawCoroutine
import com.zq.zqbao.feature.fuli.RetryLoadRoutine
import com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel as WithdrawViewModel
import com.zq.zqbao.feature.question.LoadWithdrawRecordsCoroutine
import com.zq.zqbao.feature.question.HomeViewModel
import com.zq.zqbao.feature.question.SaveFlagCoroutine
import com.zq.zqbao.feature.sleep.LoadIncomeCoroutine
import com.zq.zqbao.feature.sleep.RefreshPageCoroutine
import com.zq.zqbao.feature.sleep.SleepPhase
import com.zq.zqbao.feature.sleep.SleepRewardFlow
import com.zq.zqbao.feature.sleep.SleepRewardPopup
import com.zq.zqbao.feature.sleep.SleepStartCall
import com.zq.zqbao.feature.sleep.SleepViewModel
import com.zq.zqbao.feature.walker.WalkerViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ad.RewardCache

/**
 * Bound reference to a view-model action; [kind] selects which action [invoke] runs.
 */
class ViewModelActionReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    /**
     * Binds kind 1, which clears the novel search history, with arity 0 and flags 0.
     */
    constructor(viewModel: NovelViewModel) : this(
        0, viewModel, NovelViewModel::class.java, "clearSearchHistory", "clearSearchHistory()V", 0, 1
    )

    /**
     * Binds kind 13, the streak reward dialog confirmation; the receiver must be a FuliViewModel.
     */
    constructor(viewModel: FuliViewModel) : this(
        0, viewModel, FuliViewModel::class.java, "confirmStreakRewardDialog", "confirmStreakRewardDialog()V", 0, 13
    )

    /**
     * Chooses the recorded method name and signature from the kind: 18 and 19 get their own names,
     * and every other value falls back to the load-more name. For example, kind 17 records
     * "loadMoreWithdrawRecords()V", but so would an unrelated kind such as 5. The kind itself is
     * still passed through unchanged and decides what invoke runs.
     */
    constructor(viewModel: HomeViewModel, kind: Int) : this(
        0,
        viewModel,
        HomeViewModel::class.java,
        when (kind) {
            // The name strings here and in the next when must stay paired with the same kind
            // values so that name and signature agree.
            18 -> "onWithdrawRecordDismiss"
            19 -> "dismissRealNameAuthDialog"
            else -> "loadMoreWithdrawRecords"
        },
        when (kind) {
            18 -> "onWithdrawRecordDismiss()V"
            19 -> "dismissRealNameAuthDialog()V"
            else -> "loadMoreWithdrawRecords()V"
        },
        0,
        kind
    )

    /**
     * Accepts any receiver but records NovelViewModel as owner and uses kind 2. The receiver is
     * only checked when invoke casts it, so a non-NovelViewModel fails there, not here.
     */
    constructor(target: Any?) : this(
        0, target, NovelViewModel::class.java, "dismissReaderTapGuide", "dismissReaderTapGuide()V", 0, 2
    )

    /**
     * Each branch reads the receiver fresh and does its work synchronously, apart from launched
     * coroutines. Launched work continues after invoke has already returned Unit.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            // The password is trimmed first, so input made only of spaces counts as empty and
            // shows a toast instead of being sent.
            0 -> {
                val viewModel = receiver as MainViewModel
                val uiState = viewModel.uiState
                val password = uiState.value.password.trim()
                if (password.isEmpty()) {
                    viewModel.showToast("请输入监护人密码")
                } else if (!uiState.value.isVerifying) {
                    viewModel.viewModelScope.launch(block = VerifyPasswordCoroutine(viewModel, password, null))
                }
            }
            // Sets the in-memory history and the saved copy to the same empty list, so both stay
            // consistent.
            1 -> {
                val viewModel = receiver as NovelViewModel
                val cleared = emptyList<String>()
                viewModel.searchHistory.value = cleared
                viewModel.saveSearchHistory(cleared)
                viewModel.trackAction("清空搜索历史", "小说搜索")
            }
            // Acts only while the guide is visible, so a second call does nothing. It writes no
            // preference and logs no event.
            2 -> {
                val viewModel = receiver as NovelViewModel
                val guideVisible = viewModel.readerTapGuideVisible
                if (guideVisible.value) {
                    guideVisible.value = false
                    // Stores a flag that the guide has been shown. apply() writes asynchronously.
                    viewModel.preferences.edit().putBoolean("reader_tap_guide_shown", true).apply()
                    viewModel.trackAction("关闭阅读引导", "小说阅读")
                }
            }
            // Reloads page 1 only when no load, refresh or load-more is running. Otherwise the
            // request is dropped rather than queued.
            3 -> {
                val viewModel = receiver as RecipeViewModel
                val value = viewModel.uiState.value
                if (!value.isLoading && !value.isRefreshing && !value.isLoadingMore) {
                    viewModel.loadRecipes(1, false, true)
                }
            }
            4 -> {
                (receiver as EatViewModel).onCloseClick()
            }
            // Kinds 5 and 6 differ only in the logged event name and whether showRulesDialog
            // becomes true or false. The nested copy keeps every other field of pageState.
            5 -> {
                val viewModel = receiver as EatViewModel
                viewModel.logEvent("rules_click", "")
                viewModel.uiState.update { it.copy(pageState = it.pageState.copy(showRulesDialog = true)) }
            }
            6 -> {
                val viewModel = receiver as EatViewModel
                viewModel.logEvent("rules_close", "")
                viewModel.uiState.update { it.copy(pageState = it.pageState.copy(showRulesDialog = false)) }
            }
            // Launches the refresh without checking any loading state, so each call starts another
            // coroutine.
            7 -> {
                val viewModel = receiver as WithdrawViewModel
                viewModel.viewModelScope.launch(block = RefreshWithdrawCoroutine(viewModel, null))
            }
            8 -> {
                (receiver as FuliViewModel).loadPage()
            }
            // Load-more pagination for the welfare list, guarded so that only one request runs at
            // a time.
            9 -> {
                val viewModel = receiver as FuliViewModel
                val listState = viewModel.listState
                val value = listState.value
                // Requires more pages to exist and no refresh or load-more in flight.
                if (!value.isRefreshing && !value.isLoadingMore && value.hasMore) {
                    val page = value.page
                    viewModel.logEvent(10032, "action=load_more,page=$page")
                    // A page of 0 or less restarts at 1. For example, page 3 requests 4 and page 0
                    // requests 1.
                    val nextPage = if (page > 0) 1 + page else 1
                    // Marks loading before launching, so a second call made before the coroutine
                    // runs fails the guard above.
                    listState.value = value.copy(isLoadingMore = true)
                    viewModel.viewModelScope.launch(block = RetryLoadRoutine(viewModel, nextPage, null))
                }
            }
            10 -> {
                (receiver as CountdownViewModel).stopGame()
            }
            11 -> {
                (receiver as CountdownViewModel).togglePause()
            }
            // Acts only while the reward dialog is visible. Two events with the same state code
            // and reward coin are logged before the dialog is closed.
            12 -> {
                val viewModel = receiver as FuliReserveViewModel
                val uiState = viewModel.uiState
                if (uiState.value.rewardDialogVisible) {
                    val stateCode = uiState.value.reserveInfo.stateCode
                    viewModel.logEvent(
                        10052,
                        "popup=reserve_reward,action=confirm,stateCode=$stateCode,rewardCoin=${uiState.value.reserveInfo.rewardCoin}"
                    )
                    val confirmStateCode = uiState.value.reserveInfo.stateCode
                    viewModel.logEvent(
                        10036,
                        "source=reward_popup_confirm,stateCode=$confirmStateCode,rewardCoin=${uiState.value.reserveInfo.rewardCoin}"
                    )
                    // Resets the dialog text fields to empty and restores the default button text
                    // before refreshing.
                    uiState.update {
                        it.copy(
                            rewardDialogVisible = false,
                            rewardDialogTitle = "",
                            rewardDialogMessage = "",
                            rewardDialogButtonText = "确定"
                        )
                    }
                    // Refreshes only after the dialog state is cleared, so the refresh sees a
                    // closed dialog.
                    viewModel.refreshPage(true)
                }
            }
            // Confirms the streak reward dialog. A null dialog value means nothing is shown, so
            // nothing happens.
            13 -> {
                val viewModel = receiver as FuliViewModel
                val dialogState = viewModel.streakRewardDialog
                val value = dialogState.value
                if (value != null) {
                    val flowType = value.flowType
                    val streakTarget = value.streakTarget
                    val coinAmount = value.coinAmount
                    val cashAmount = value.cashAmount
                    val adSessionId = value.adSessionId
                    viewModel.logEvent(
                        10026,
                        "source=streak,flowType=$flowType,streakTarget=$streakTarget,coinAmount=$coinAmount" +
                            ",cashAmount=$cashAmount,adSessionId=$adSessionId"
                    )
                    // Cleared before any overlay or refresh, so a repeated invoke finds null and
                    // exits.
                    dialogState.value = null
                    // Drops any pending cache entry for this ad session, whether or not an overlay
                    // is shown.
                    RewardCache.clearPending(adSessionId)
                    // Shows an overlay only if one hasn't already been shown for this reward.
                    if (!value.overlayShown) {
                        // A blank source is replaced by a fixed default label.
                        val source = if (value.source.isBlank()) "streak_confirm" else value.source
                        val overlayMode = value.overlayMode
                        // When the reward overlay returns false, the recorded-overlay screen for
                        // the same ad session is shown instead.
                        if (!AdRewardOverlayActivity.showRewardOverlay(
                                viewModel.appContext, value.coinAmount, value.cashAmount, value.adSessionId,
                                source, true, overlayMode
                            )
                        ) {
                            AdRewardOverlayActivity.showRecordedOverlay(viewModel.appContext, adSessionId)
                        }
                    }
                    // Rewards and tasks reload on every confirmation, including when no overlay
                    // was needed.
                    viewModel.refreshRewards(true)
                    viewModel.reloadTasks()
                }
            }
            // Toggles background music. The new value is published before the start or stop action
            // is sent.
            14 -> {
                val viewModel = receiver as HomeViewModel
                val musicPlaying = viewModel.musicPlaying
                val wasPlaying = musicPlaying.value
                val playing = !wasPlaying
                musicPlaying.value = playing
                val tracker = viewModel.tracker
                // The branch follows the old value. Starting sends ACTION_START and event 2003,
                // and stopping sends ACTION_STOP and event 2004.
                if (!wasPlaying) {
                    viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_START")
                    tracker.trackEvent(2003, null)
                } else {
                    viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_STOP")
                    tracker.trackEvent(2004, null)
                }
                // Persists the new playing flag in a coroutine, so storage catches up after the UI
                // has already changed.
                viewModel.viewModelScope.launch(block = SaveFlagCoroutine(viewModel, playing, null))
            }
            // Kinds 15 and 16 run identical steps except for the tracked event name. Each hides
            // the dialog, drops the reward and then notifies the view model.
            15 -> {
                val viewModel = receiver as HomeViewModel
                viewModel.redPacketDialogVisible.value = false
                viewModel.redPacketReward.value = null
                viewModel.trackRedPacketEvent("redbag_close_button", "")
                viewModel.onRedPacketDismissed()
            }
            16 -> {
                val viewModel = receiver as HomeViewModel
                viewModel.redPacketDialogVisible.value = false
                viewModel.redPacketReward.value = null
                viewModel.trackRedPacketEvent("redbag_close", "")
                viewModel.onRedPacketDismissed()
            }
            // Loads the next page of withdrawal records only when no load is running and more
            // records exist. The logged page is the current value before loading.
            17 -> {
                val viewModel = receiver as HomeViewModel
                if (!viewModel.recordsLoading.value && viewModel.recordsHasMore.value) {
                    viewModel.trackWithdrawEvent("record_load_more", "page=${viewModel.recordsPage}")
                    viewModel.viewModelScope.launch(block = LoadWithdrawRecordsCoroutine(viewModel, false, null))
                }
            }
            // Hides the record dialog and logs how many records were loaded at that moment.
            18 -> {
                val viewModel = receiver as HomeViewModel
                viewModel.withdrawRecordDialogVisible.value = false
                viewModel.trackWithdrawEvent("record_dialog_close", "count=${viewModel.withdrawRecords.value.size}")
            }
            // Does nothing while a submission is in progress, so a submitting dialog can't be
            // dismissed.
            19 -> {
                val viewModel = receiver as HomeViewModel
                if (!viewModel.realNameSubmitting.value) {
                    val dialogVisible = viewModel.realNameDialogVisible
                    // The visibility is read before it is cleared, so event 2021 fires only when
                    // the dialog was actually open. Pending info and the error are cleared either
                    // way.
                    val wasVisible = dialogVisible.value
                    viewModel.pendingRealNameInfo = null
                    viewModel.realNameErrorMessage.value = null
                    dialogVisible.value = false
                    if (wasVisible) {
                        viewModel.tracker.trackEvent(2021, null)
                    }
                }
            }
            // Logs the click and then launches the income load with no in-flight guard.
            20 -> {
                val viewModel = receiver as SleepViewModel
                viewModel.logEvent("income_click", "")
                viewModel.viewModelScope.launch(block = LoadIncomeCoroutine(viewModel, null))
            }
            // Opens the rules dialog by setting the phase. The other state fields are kept.
            21 -> {
                val viewModel = receiver as SleepViewModel
                viewModel.logEvent("rules_click", "")
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(phase = SleepPhase.RulesDialog)
            }
            // The primary button's action depends on the current phase's ordinal. The click is
            // logged first, with the phase, record id and claimable coins, in every phase.
            22 -> {
                val viewModel = receiver as SleepViewModel
                val uiState = viewModel.uiState
                val phase = uiState.value.phase
                val recordId = viewModel.currentRecordId()
                val claimableCoin = viewModel.claimableCoin
                viewModel.logEvent("primary_click", "state=$phase,recordId=$recordId,claimableCoin=$claimableCoin")
                // Only ordinals 1 and 3 act. Any other phase only logs. Reordering SleepPhase
                // constants would change which phase starts sleep and which claims.
                when (uiState.value.phase.ordinal) {
                    1 -> {
                        viewModel.viewModelScope.launch(block = SleepStartCall(viewModel, null))
                    }
                    // Claim path. It shows the double-reward popup only when coins are positive, a
                    // page response exists and canClaim allows it. Otherwise it falls through to
                    // the no-coins toast below.
                    3 -> {
                        if (viewModel.claimableCoins() > 0L) {
                            val pageResponse = viewModel.pageResponse
                            if (pageResponse != null && viewModel.canClaim(pageResponse)) {
                                viewModel.recordId = viewModel.currentRecordId()
                                // A record id of 0 or less shows a toast and triggers a page
                                // refresh, then stops without showing the popup.
                                if (viewModel.recordId <= 0L) {
                                    uiState.value = uiState.value.copy(toastMessage = "未找到睡眠记录，请刷新后重试")
                                    viewModel.viewModelScope.launch(block = RefreshPageCoroutine(viewModel, "页面", null))
                                    return Unit
                                }
                                val coins = viewModel.claimableCoins()
                                // Coins are read again here. A zero or negative value shows the
                                // no-coins toast and stops.
                                if (coins <= 0L) {
                                    uiState.value = uiState.value.copy(toastMessage = "暂无可领取金币")
                                    return Unit
                                }
                                // Stores the flow type and the coin amount on the view model
                                // before the popup appears, so later reward handling can read
                                // them.
                                viewModel.rewardFlow = SleepRewardFlow.Wake
                                viewModel.claimableCoin = coins
                                val texts = viewModel.pageResponse?.texts
                                viewModel.logEvent("double_popup_show", "recordId=${viewModel.recordId},claimableCoin=$coins")
                                val value = uiState.value
                                val coinText = "${coins}金币"
                                // A missing or blank server button text falls back to a default
                                // label, which is then passed to the highlighter.
                                val buttonText = texts?.rewardVideoButtonText?.takeIf { !it.isBlank() } ?: "看视频翻倍领金币"
                                val highlightedText = SleepViewModel.highlightKeyword(buttonText, "翻倍")
                                uiState.value = value.copy(
                                    phase = SleepPhase.RewardVideoPopup,
                                    rewardPopup = SleepRewardPopup(coinText, highlightedText)
                                )
                                return Unit
                            }
                        }
                        // Reached when coins are not positive, the page response is null or
                        // canClaim is false.
                        uiState.value = uiState.value.copy(toastMessage = "暂无可领取金币")
                    }
                }
            }
            // Kinds 23 and 24 both close the dialog, and kinds 26 and 28 both dismiss the
            // permission dialog.
            23 -> {
                (receiver as SleepViewModel).closeDialog()
            }
            24 -> {
                (receiver as SleepViewModel).closeDialog()
            }
            // This kind and the else branch both dismiss the bind dialog. The else branch catches
            // every kind outside 0 to 28, which must then be bound to a WalkerViewModel.
            25 -> {
                (receiver as WalkerViewModel).dismissWechatBindDialog()
            }
            26 -> {
                (receiver as WalkerViewModel).dismissPermissionDialog()
            }
            27 -> {
                val viewModel = receiver as WalkerViewModel
                viewModel.trackEvent("permission_confirm", "type=" + WalkerViewModel.permissionTypeName(viewModel.permissionType))
                // Records the confirmation time in milliseconds since the epoch. Other uiState
                // fields are kept.
                viewModel.uiState.update { it.copy(permissionConfirmedAt = System.currentTimeMillis()) }
            }
            28 -> {
                (receiver as WalkerViewModel).dismissPermissionDialog()
            }
            else -> {
                (receiver as WalkerViewModel).dismissWechatBindDialog()
            }
        }
        // Every branch, including the early returns in kind 22, yields Unit. No action returns a
        // value through invoke.
        return Unit
    }
}
