/*
 * Maps a numbered page action onto walker behaviour, reading and updating the view model's page
 * state flow and its mutable flags. Id 0 starts WeChat binding, 1 loads income, 2 opens the rules
 * dialog, 3 is the primary button whose effect depends on the exchange page state, 4 closes the
 * current dialog, and any other id gives up doubling and claims at once. Most branches first check
 * isLoading and isBusy, so taps that arrive during work do nothing. Longer work runs in
 * viewModelScope, so invoke returns straight away.
 */
package com.zq.zqbao.feature.walker

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WalkerPageAction(
    private val receiver: WalkerViewModel,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                receiver.trackEvent("wechat_bind_click", "")
                val wechat = receiver.wechatManager
                val pageStateFlow = receiver.pageStateFlow
                // Without WeChat installed, only a toast is set: no flag changes and no login
                // request is sent.
                if (!wechat.isWechatInstalled()) {
                    pageStateFlow.update { it.copy(toastMessage = "请先安装微信") }
                } else {
                    receiver.isRestoring = true
                    // The bind prompt is hidden and loading is shown before the app id is
                    // registered and the login request tagged "walker" is sent.
                    pageStateFlow.update { it.copy(showWechatBindPrompt = false, isLoading = true, toastMessage = null) }
                    wechat.ensureRegistered(app.support.AppConstants.wxAppId)
                    DebugLog.v("startWechatBind() launch WeChat auth for walker binding wxAppId=" + wechat.appId + ", cachedWxAppId=" + wechat.prefs.getWxAppId().trim())
                    wechat.sendLoginRequest("walker")
                }
            }
            1 -> {
                receiver.trackEvent("income_click", "")
                receiver.viewModelScope.launch {
                    receiver.loadIncome()
                }
            }
            2 -> {
                receiver.trackEvent("rules_click", "")
                receiver.pageStateFlow.update { it.copy(dialog = ClosePasswordTask) }
            }
            3 -> {
                val pageStateFlow = receiver.pageStateFlow
                val value = pageStateFlow.value
                // The primary action is ignored while the page is loading or busy, a walk is
                // starting, or a reward is being claimed, so a second tap cannot start a second
                // one of these flows.
                if (!value.isLoading && !value.isBusy && !receiver.isWalkStarting && !receiver.isRewardClaiming) {
                    val pageState = value.pageState
                    val hasStartedWalking = value.hasStartedWalking
                    receiver.trackEvent("primary_click", "pageState=$pageState,hasStartedWalking=$hasStartedWalking,coins=${value.exchangeableCoins}")
                    when (pageState) {
                        ExchangePageState.NotExchangeable -> {
                            val currentType = receiver.getStepAcquireType(receiver.walkerPage)
                            // A user who already started walking but lacks the step permission for
                            // the current type is sent back to the permission request, with
                            // pendingPermissionRequest set first.
                            if (hasStartedWalking && !receiver.hasStepPermission(currentType)) {
                                receiver.pendingPermissionRequest = true
                                receiver.requestStepPermission()
                            } else if (!hasStartedWalking) {
                                receiver.trackEvent("start_walking", "")
                                val page = receiver.walkerPage
                                // If today's exchange is already done, the type is marked claimed
                                // and the page goes straight to Exchanged with zero coins and a
                                // toast, and no step source is started.
                                if (page != null && receiver.isTodayExchanged(page)) {
                                    receiver.markClaimed(receiver.getStepAcquireType(page), "startWalking_claimed")
                                    pageStateFlow.update {
                                        it.copy(
                                            pageState = ExchangePageState.Exchanged,
                                            exchangeableCoins = 0L,
                                            coinState = null,
                                            toastMessage = "今日已兑换，明日再来"
                                        )
                                    }
                                } else {
                                    val type = receiver.getStepAcquireType(page)
                                    // The backend source is trimmed, and a null page gives an
                                    // empty string that matches no type below. For example, type
                                    // "sensor" with " sensor_step_detector " matches, while an
                                    // unlisted type is always false.
                                    val selectedSource = page?.selectedSource?.trim() ?: ""
                                    // Whether the source chosen on the backend belongs to the step type
                                    val selectedSourceMatchesType = when (type) {
                                        "dylan_step_count" -> selectedSource == "dylan_step_counter" ||
                                            selectedSource == "dylan_step_detector" ||
                                            selectedSource == "dylan_step_accelerometer"
                                        "google_fit" -> selectedSource == "google_fit"
                                        "sensor" -> selectedSource == "sensor_step_counter" ||
                                            selectedSource == "sensor_step_detector" ||
                                            selectedSource == "sensor_accelerometer"
                                        "wechat_werun" -> selectedSource == "wechat_werun"
                                        "vendor_health" -> selectedSource == "vendor_health"
                                        "health_connect" -> selectedSource == "health_connect"
                                        "today_step_counter" -> selectedSource == "today_step_counter" ||
                                            selectedSource == "today_step_detector" ||
                                            selectedSource == "today_step_accelerometer"
                                        else -> false
                                    }
                                    // When the backend already counts but the permission for this
                                    // type is missing, only the permission is requested again and
                                    // no source is started.
                                    if (page != null && receiver.isBackendCounting(page) && !receiver.hasStepPermission(type)) {
                                        DebugLog.v("startWalking() backend already counting but permission missing, request permission again type=$type")
                                        receiver.pendingPermissionRequest = true
                                        receiver.requestStepPermission()
                                    } else {
                                        DebugLog.v("startWalking() request permission/start step source type=$type, selectedSourceMatchesType=$selectedSourceMatchesType")
                                        // Loading is set before the coroutine starts, so the
                                        // isLoading guard above rejects further primary taps in
                                        // the meantime.
                                        pageStateFlow.update { it.copy(isLoading = true, toastMessage = null) }
                                        receiver.viewModelScope.launch {
                                            receiver.startWalkingCoroutine(page, type, selectedSourceMatchesType)
                                        }
                                    }
                                }
                            }
                        }
                        ExchangePageState.Exchangeable -> {
                            // A fresh exchange is set up only when the preconditions pass. The
                            // record id is reset to 0, the action is set to Exchange, and the
                            // bonus key gets the current millisecond clock appended so each
                            // attempt has its own key.
                            if (receiver.validateExchangePreconditions()) {
                                val coins = receiver.getExchangeableCoin(receiver.walkerPage)
                                receiver.trackEvent("double_popup_show", "coins=$coins")
                                receiver.currentRecordId = 0L
                                receiver.rewardAction = RewardAction.Exchange
                                receiver.bonusExchangeKey = "walker_bonus_exchange_${System.currentTimeMillis()}"
                                // A blank button text falls back to the default label, and the 翻倍
                                // keyword is then applied to it by withKeyword before the double
                                // reward dialog opens with the coin count.
                                pageStateFlow.update { current ->
                                    val buttonText = current.rewardVideoButtonText.takeIf { !it.isBlank() } ?: "看视频翻倍领金币"
                                    current.copy(
                                        rewardVideoButtonText = WalkerViewModel.withKeyword(buttonText, "翻倍"),
                                        dialog = DoubleRewardDialog(coins),
                                        isLoading = false,
                                        toastMessage = null
                                    )
                                }
                            }
                        }
                        // Once exchanged, the primary button only refreshes the page.
                        ExchangePageState.Exchanged -> receiver.refreshPage()
                    }
                }
            }
            4 -> {
                val pageStateFlow = receiver.pageStateFlow
                val value = pageStateFlow.value
                if (!value.isLoading && !value.isBusy) {
                    val dialog = value.dialog
                    // Closing the double reward dialog claims the reward when the action is
                    // Exchange. Any other action clears the dialog, shows loading and refreshes
                    // the page.
                    if (dialog is DoubleRewardDialog) {
                        if (receiver.rewardAction == RewardAction.Exchange) {
                            receiver.viewModelScope.launch {
                                receiver.claimExchangeReward()
                            }
                        } else {
                            val page = receiver.walkerPage
                            DebugLog.v("走路赚金币收到已结算待领取浮层关闭事件，当前链路不再支持该状态，刷新页面: page=${page?.let { receiver.describePage(it) }}")
                            pageStateFlow.update { it.copy(dialog = null, isLoading = true, toastMessage = null) }
                            receiver.refreshPage()
                        }
                    } else {
                        // The rules and income dialogs are tracked by their own close events
                        // before being cleared; any other dialog, or none, is cleared without
                        // tracking.
                        if (dialog == ClosePasswordTask) {
                            receiver.trackEvent("rules_close", "")
                        } else if (dialog == IncomeDialog) {
                            receiver.trackEvent("income_close", "")
                        }
                        pageStateFlow.update { it.copy(dialog = null) }
                    }
                }
            }
            else -> {
                val pageStateFlow = receiver.pageStateFlow
                // Giving up the doubling splits the same way as closing the double reward dialog,
                // but is first tracked as a dismiss with the resolved record id.
                if (!pageStateFlow.value.isLoading && !pageStateFlow.value.isBusy) {
                    receiver.trackEvent("reward_dialog_dismiss", "action=${receiver.rewardAction},recordId=${receiver.resolveRecordId()}")
                    val page = receiver.walkerPage
                    DebugLog.v("走路赚金币双倍弹出层点击放弃翻倍，立即领取: action=${receiver.rewardAction}, currentRecordId=${receiver.currentRecordId}, resolvedRecordId=${receiver.resolveRecordId()}, page=${page?.let { receiver.describePage(it) }}")
                    if (receiver.rewardAction == RewardAction.Exchange) {
                        receiver.viewModelScope.launch {
                            receiver.claimExchangeReward()
                        }
                    } else {
                        val currentPage = receiver.walkerPage
                        DebugLog.v("走路赚金币收到已结算待领取弹层放弃事件，当前链路不再支持该状态，刷新页面: page=${currentPage?.let { receiver.describePage(it) }}")
                        pageStateFlow.update { it.copy(dialog = null, isLoading = true, toastMessage = null) }
                        receiver.refreshPage()
                    }
                }
            }
        }
    }
}
