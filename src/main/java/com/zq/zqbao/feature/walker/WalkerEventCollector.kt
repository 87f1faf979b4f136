/*
 * One FlowCollector serves three streams, chosen by the integer mode given at construction: 0 logs
 * socket state changes, 1 applies step events, and any other value handles WeChat auth results.
 * Each branch casts the untyped value to its own stream's type, so pairing a mode with the wrong
 * flow throws ClassCastException on the first emission. The step branch filters by configured type
 * and claim status before calling applyRealtimeSteps. The auth branch accepts only walker
 * callbacks that the view model is waiting for.
 */
package com.zq.zqbao.feature.walker

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.websocket.ConnectionState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.wechat.WechatAuthResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WalkerEventCollector(private val viewModel: WalkerViewModel,
                           private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as ConnectionState
                val vm = viewModel
                val connected = vm.socketHelper.isConnected()
                val url = vm.socketHelper.currentWebSocketUrlForDebug()
                DebugLog.v("走路赚钱页面WebSocket状态变化: state=" + state + ", connected=" + connected + ", url=" + url)
            }

            1 -> {
                val event = value as WalkerStepEvent
                val configuredType = viewModel.getCurrentStepType()
                val pageState = viewModel.pageStateFlow.value.pageState
                val backendClaimed = viewModel.walkerPage?.let { WalkerViewModel.isBackendClaimed(it) }
                val context: Context = viewModel.appContext
                val prefs = context.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)
                val startDate = prefs.getString("start_date", null)
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                // True only when the stored start date is today and the stored acquire type equals
                // the configured type; the value is used only in the log line below.
                val hasStartedToday = startDate == today &&
                        prefs.getString("step_acquire_type", null) == configuredType
                DebugLog.v("[walker.steps] vm_observe_event type=${event.type}, configuredType=$configuredType" +
                        ", steps=${event.steps}, source=${event.source}, date=${event.date}, pageState=$pageState" +
                        ", backendClaimed=$backendClaimed, hasStartedToday=$hasStartedToday")
                // Events whose type differs from the configured type are dropped before the claim
                // state is checked, so they never mark anything as claimed.
                if (event.type != configuredType) {
                    DebugLog.v("[walker.steps] vm_observe_ignore_type_mismatch" +
                            " eventType=${event.type}, configuredType=$configuredType, steps=${event.steps}")
                    return
                }
                // 正在领取或后端已领取时不再应用步数，只标记为已领取
                val page = viewModel.walkerPage
                // Steps may be applied only when no double claim is in progress and the backend
                // has not marked the page claimed; a null page counts as unclaimed.
                val canApply = viewModel.claimState != ClaimState.ClaimDouble &&
                        (page == null || !WalkerViewModel.isBackendClaimed(page))
                if (!canApply) {
                    // Every blocked event marks the configured type as claimed, even when the
                    // block comes only from ClaimDouble.
                    viewModel.markClaimed(configuredType, "observeStepUpdates_claimed")
                    DebugLog.v("[walker.steps] vm_observe_ignore_claimed type=${event.type}, steps=${event.steps}")
                    return
                }
                DebugLog.v("[walker.steps] vm_observe_apply_relative_event type=${event.type}" +
                        ", source=${event.source}, steps=${event.steps}, date=${event.date}")
                viewModel.applyRealtimeSteps(event.steps, event.type)
            }

            else -> {
                val result = value as WechatAuthResult
                if (!app.wechat.WechatManager.matchesStateType(result, "walker")) {
                    DebugLog.v("observeWechatAuth() ignore auth callback for scene=${app.wechat.WechatManager.typeFromState(result.state)}, state=${result.state}"
                    )
                    return
                }
                // isRestoring works as a one-shot request flag: callbacks that arrive while it is
                // false are ignored, and it is cleared before handling, so a repeated callback is
                // not processed twice.
                if (!viewModel.isRestoring) {
                    DebugLog.v("observeWechatAuth() ignore auth callback not requested by walker errCode=${result.errCode}"
                    )
                    return
                }
                viewModel.isRestoring = false

                // A null code becomes empty, so success needs both errCode 0 and a non-blank code;
                // anything else takes the error path.
                val code = result.code ?: ""
                if (result.errCode == 0 && code.isNotBlank()) {
                    // Submission is launched in viewModelScope, so emit returns at once and the
                    // submit call is cancelled along with the view model.
                    viewModel.viewModelScope.launch {
                        viewModel.submitWechatAuthCode(code)
                    }
                    return
                }

                // Only -4 and -2 get their own messages; every other code, including 0 with a
                // blank code, gets the generic failure message.
                val message = when (result.errCode) {
                    -4 -> "微信授权被拒绝"
                    -2 -> "已取消微信授权"
                    else -> "微信授权失败"
                }
                DebugLog.v("observeWechatAuth() failed errCode=${result.errCode}" +
                    ", request configured source if allowed")
                viewModel.pageStateFlow.update { it.copy(errorMessage = message) }
                // After the error is shown, the flow falls back to asking for the configured step
                // source's permission.
                viewModel.requestPermissionIfNeeded()
            }
        }
    }
}
