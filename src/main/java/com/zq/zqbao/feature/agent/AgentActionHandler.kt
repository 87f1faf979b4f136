/*
 * Dispatches one UI action picked by a numeric id, so a single object can stand in for many
 * different click lambdas. Each branch casts target and argument to the types it expects. It
 * usually logs or reports an event first, then calls a callback, updates state, or launches a
 * coroutine in the view model's scope. The red-packet, sleep and walker reward branches check and
 * set in-progress flags before launching their coroutines, so a repeated tap does not start a
 * second one.
 */
package com.zq.zqbao.feature.agent

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import app.ad.AdType
import analytics.eventLabel
import support.openCustomerService
import tracking.trackEvent

import com.zq.zqbao.data.remote.model.AgentDailyBillItem
import com.zq.zqbao.data.remote.model.CashWithdrawPaymentMethod
import com.zq.zqbao.data.remote.model.FeedbackCategoryOption
import com.zq.zqbao.data.remote.model.FuliGuideItem
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.feature.eat.EatMealUiState
import com.zq.zqbao.feature.eat.EatViewModel
import com.zq.zqbao.feature.food.FoodEntry
import com.zq.zqbao.feature.food.FoodPair
import com.zq.zqbao.feature.food.FoodScreenMode
import com.zq.zqbao.feature.food.FoodSearchViewModel
import com.zq.zqbao.feature.food.FoodUiState
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.ActionItem
import com.zq.zqbao.feature.fuli.CommentTask
import com.zq.zqbao.feature.fuli.FuliRecord
import com.zq.zqbao.feature.fuli.ReviewStatus
import com.zq.zqbao.feature.question.AnswerCoinRewardEffect
import com.zq.zqbao.feature.question.AnswerRewardCoroutine
import com.zq.zqbao.feature.question.HomeViewModel
import com.zq.zqbao.feature.sleep.SleepBonusStarter
import com.zq.zqbao.feature.sleep.SleepState
import com.zq.zqbao.feature.sleep.SleepViewModel
import com.zq.zqbao.feature.vip.VipFeature
import com.zq.zqbao.feature.vitality.VitalityViewModel
import com.zq.zqbao.feature.walker.WalkerRewardCoroutine
import com.zq.zqbao.feature.walker.WalkerViewModel

import kotlinx.coroutines.launch

/**
 * actionId selects the branch in invoke, and target and argument carry whatever that branch casts
 * them to, so a mismatched pairing throws ClassCastException when invoked. Any id outside 0 to 28
 * falls through to the walker double-reward branch.
 */
class AgentActionHandler(
    val actionId: Int,
    val target: Any?,
    val argument: Any?
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                trackEvent((target as AgentViewModel).tracker, "income_stats_back", "")
                val onBack = argument as () -> Unit
                onBack()
            }
            1 -> {
                val date = argument as String?
                val viewModel = target as AgentDailyIncomeViewModel
                // A null date is logged as "date=" because of orEmpty, but the null itself is
                // still passed on to LoadDailyIncomeCoroutine.
                trackEvent(viewModel.tracker, "daily_income_retry", "date=" + date.orEmpty())
                // Launching in viewModelScope ties the reload to the view model's lifetime, so it
                // is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(
                    block = LoadDailyIncomeCoroutine(viewModel, date, null)
                )
            }
            2 -> {
                val type = (argument as CashWithdrawPaymentMethod).type
                (target as (Int?) -> Unit)(type)
            }
            3 -> {
                val date = (argument as AgentDailyBillItem).date
                (target as (String?) -> Unit)(date)
            }
            4 -> {
                // A null uid is concatenated as the text "uid=null".
                val uid = argument as String?
                (target as MineViewModel).trackEvent("copy_uid", "uid=" + uid)
            }
            5 -> {
                (target as EatViewModel).trackDoubleEvent("back_click", "")
                val onBack = argument as () -> Unit
                onBack()
            }
            // Cases 6, 8 and 14 only forward the argument to the callback held in target.
            6 -> (target as (EatMealUiState) -> Unit)(argument as EatMealUiState)
            7 -> {
                val category = (argument as FeedbackCategoryOption).key
                (target as (String?) -> Unit)(category)
            }
            8 -> (target as (FoodEntry) -> Unit)(argument as FoodEntry)
            9 -> {
                val record = argument as FoodPair
                (target as (String, String) -> Unit)(record.first, record.second)
            }
            10 -> {
                val state = target as FoodUiState
                // Retry is ignored while a load or refresh is in progress, so repeated taps here
                // do not stack requests.
                if (!state.isLoading && !state.isRefreshing) {
                    val retry = argument as () -> Unit
                    retry()
                }
            }
            // Clears the search error, then switches the shared MutableState to Search, which
            // recomposes whatever reads it.
            11 -> {
                (target as FoodSearchViewModel).clearError()
                (argument as MutableState<FoodScreenMode>).value = FoodScreenMode.Search
            }
            12 -> {
                val task = target as CommentTask
                // A task that is under review cannot be retried. Any other status calls the retry
                // callback.
                if (task.status != ReviewStatus.UnderReview) {
                    val retry = argument as () -> Unit
                    retry()
                }
            }
            13 -> {
                // The callback receives a copy reset to PendingUpload with uploadedImage cleared,
                // ready for a fresh upload.
                val task = argument as CommentTask
                (target as (CommentTask) -> Unit)(
                    task.copy(status = ReviewStatus.PendingUpload, uploadedImage = null)
                )
            }
            14 -> (target as (FuliRecord) -> Unit)(argument as FuliRecord)
            15 -> {
                val viewModel = target as FuliViewModel
                viewModel.reportEvent(10049, "source=level_desc_contact_service")
                openCustomerService(argument as Context, null, "fuli")
            }
            16 -> {
                (target as FuliViewModel).trackAction("Reserve")
                val retry = argument as () -> Unit
                retry()
            }
            17 -> {
                val guideItem = (argument as ActionItem).guideItem
                (target as (FuliGuideItem) -> Unit)(guideItem)
            }
            18 -> (target as FuliViewModel).onTaskClick(argument as FuliTaskItem)
            19 -> {
                // Reports the event first, then asks the callback to open the rules page with a
                // fixed title and page.
                val viewModel = target as FuliViewModel
                viewModel.reportEvent(10004, "source=main")
                (argument as (String, String) -> Unit)(
                    "活动规则",
                    "https://notify.example/xfxsjsb/hdgz.html"
                )
            }
            20 -> {
                val viewModel = target as HomeViewModel
                viewModel.reporter.report(2005, null)
                viewModel.logEvent("member_withdraw_open", "source=question_top_balance")
                val onWithdrawOpen = argument as () -> Unit
                onWithdrawOpen()
            }
            21 -> {
                val viewModel = target as HomeViewModel
                // The whole branch is skipped while a red packet is already opening, which blocks
                // double taps.
                if (!(viewModel.isOpeningRedPacket.value as Boolean)) {
                    // Hides the hint and clears the previous reward before any ad or coroutine
                    // starts.
                    viewModel.redPacketHintVisible.value = false
                    viewModel.redPacketReward.value = null
                    viewModel.reporter.report(2010, null)
                    val bannerEnabled = viewModel.adConfig.autoLoadAdv()
                    val cachedCodeId = viewModel.cachedRewardCodeId
                    viewModel.trackEvent(
                        "redbag_open_click",
                        "autoLoadAdv=${bannerEnabled},hasCachedCodeId=${!(cachedCodeId.isNullOrEmpty())}"
                    )
                    val codeId = viewModel.cachedRewardCodeId
                    val rewardSlotMissed = viewModel.adConfig.hasPreInterstitial(32)
                    // Show the preloaded rewarded video directly unless a pre-interstitial is configured
                    if (viewModel.adConfig.autoLoadAdv() == "1" && !rewardSlotMissed && !codeId.isNullOrEmpty() &&
                        viewModel.adManager.isAdReady(AdType.REWARDED, codeId)
                    ) {
                        // Fast path: if autoLoadAdv is "1", there is no pre-interstitial for 32,
                        // and a non-empty cached code id such as "abc" is ready, the ad is shown
                        // here. It then returns without setting isOpeningRedPacket or launching
                        // AnswerRewardCoroutine.
                        viewModel.adManager.showRewardedAd(
                            32,
                            codeId,
                            "question_reward",
                            viewModel.rewardExtra(),
                            "question_reward"
                        )
                        viewModel.onRewardAdStarted()
                        viewModel.isRewardAdShowing.value = true
                        return
                    }
                    // Otherwise the flag is set before AnswerRewardCoroutine is launched, so a
                    // second tap during loading stops at the guard above.
                    viewModel.isOpeningRedPacket.value = true
                    viewModel.viewModelScope.launch(
                        block = AnswerRewardCoroutine(viewModel, argument as Activity, null)
                    )
                }
            }
            22 -> {
                val reward = argument as AnswerCoinRewardEffect
                val state = target as HomeViewModel
                // Clears the effect only when it is still the one being dismissed. If the current
                // id is 5 and the reward id is 4, the newer effect stays.
                val current = state.coinRewardEffect.value as AnswerCoinRewardEffect?
                if (current != null && current.id == reward.id) {
                    state.coinRewardEffect.value = null
                }
            }
            23 -> {
                (target as SleepViewModel).trackEvent("back_click", "")
                val onBack = argument as () -> Unit
                onBack()
            }
            24 -> {
                // A null activity makes the tap do nothing.
                val activity = target as Activity?
                if (activity != null) {
                    val viewModel = argument as SleepViewModel
                    val stateFlow = viewModel.uiState
                    val state = stateFlow.value as SleepState
                    val sessionId = viewModel.currentRecordId()
                    // Requires a positive record id, a reward not yet claimed, and no ad already
                    // playing.
                    if (sessionId > 0L && !state.isRewardClaimed && !state.isWatchingAd) {
                        // Stores the session id as doubleRecordId, which the check below relies
                        // on.
                        viewModel.doubleRecordId = sessionId
                        viewModel.trackEvent(
                            "double_watch_ad",
                            "recordId=${sessionId},action=${viewModel.currentAction}"
                        )
                        val slot = eventLabel(10053)
                        viewModel.reporter.report(
                            10053,
                            slot + ": source=sleep,recordId=" + sessionId + ",action=" + viewModel.currentAction
                        )
                        // Re-reads the live state rather than the earlier snapshot. It sets
                        // isWatchingAd before launching, so a repeated tap stops at this check.
                        if (viewModel.doubleRecordId > 0L && !(stateFlow.value as SleepState).isWatchingAd) {
                            stateFlow.value = (stateFlow.value as SleepState).copy(isWatchingAd = true)
                            viewModel.viewModelScope.launch(
                                block = SleepBonusStarter(viewModel, activity, null)
                            )
                        }
                    }
                }
            }
            25 -> {
                (target as VipFeature).reporter.report(4002, null)
                // The VIP and vitality branches report first, then run the purchase callback.
                val openPurchase = argument as () -> Unit
                openPurchase()
            }
            26 -> {
                (target as VitalityViewModel).reporter.report(6002, null)
                val openPurchase = argument as () -> Unit
                openPurchase()
            }
            27 -> {
                (target as VitalityViewModel).reporter.report(6001, null)
                (argument as MutableState<Boolean>).value = true
            }
            28 -> {
                (target as WalkerViewModel).trackEvent("back_click", "")
                val onBack = argument as () -> Unit
                onBack()
            }
            else -> {
                // A null activity makes the tap do nothing.
                val activity = target as Activity?
                if (activity != null) {
                    val viewModel = argument as WalkerViewModel
                    val stateFlow = viewModel.uiState
                    val state = stateFlow.value as com.zq.zqbao.feature.walker.WalkerUiState
                    if (!state.isRewardClaimed && !state.isWatchingAd) {
                        // For Exchange the existing recordId is kept. Other actions take the
                        // current record id and return early if it is 0, so no ad starts without a
                        // record.
                        if (viewModel.currentAction != com.zq.zqbao.feature.walker.WalkerAction.Exchange) {
                            val assigned = viewModel.currentRecordId()
                            if (assigned == 0L) return
                            viewModel.recordId = assigned
                        }
                        val action = viewModel.currentAction
                        val recordId = viewModel.recordId
                        // coinsFor is applied to baseCoins only to put the amount into the tracked
                        // event.
                        val coins = viewModel.coinsFor(viewModel.baseCoins)
                        viewModel.trackEvent(
                            "double_watch_ad",
                            "action=${action}," + "recordId=${recordId},coins=${coins}"
                        )
                        val slot = eventLabel(10053)
                        viewModel.reporter.report(
                            10053,
                            slot + ": source=walker,action=" + viewModel.currentAction + ",recordId=" + viewModel.recordId
                        )
                        // compareAndSet retries with a fresh read whenever another writer changed
                        // the state between the read and the write, so that writer's other fields
                        // are kept.
                        if (!(stateFlow.value as com.zq.zqbao.feature.walker.WalkerUiState).isWatchingAd) {
                            // Atomically mark the reward ad as playing
                            do {
                                val current = stateFlow.value
                            } while (!stateFlow.compareAndSet(
                                    current,
                                    (current as com.zq.zqbao.feature.walker.WalkerUiState).copy(
                                        isWatchingAd = true
                                    )
                                )
                            )
                            viewModel.viewModelScope.launch(
                                block = WalkerRewardCoroutine(viewModel, activity, null)
                            )
                        }
                    }
                }
            }
        }
    }
}
