/*
 * Starts step counting through the repository, then picks a path from the stored start state and
 * the mode. A mode already recorded as started is resumed from its saved baseline. A WeChat mode
 * either syncs or asks for binding. Other modes go through an optional permission check before
 * walking begins. A failed start puts an error message into the page state.
 */
package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.model.WalkerPageResponse
import kotlinx.coroutines.flow.update

internal suspend fun WalkerViewModel.startWalkingCoroutine(
    walkerData: WalkerPageResponse?,
    mode: String,
    autoMode: Boolean
) {
    repository.startStepCounting()
        .onSuccess {
            // On resume, a missing stored baseline counts as 0 local steps.
            if (WalkerStartStateStore.isStarted(appContext, mode)) {
                backgroundTrackingActive = true
                localRealtimeSteps = WalkerStartStateStore.getBaseline(appContext, mode) ?: 0L
                
                val serviceRunning = WalkerStepTrackingService.isServiceRunning
                
                // Background tracking only starts for types the store accepts, but the page is
                // reloaded for every resumed mode.
                if (WalkerStartStateStore.isSupportedType(mode)) {
                    startBackgroundTracking(mode)
                }
                reloadPageState(silent = false)
            } else {
                // Set before branching; only the bound WeChat path clears it again.
                permissionRequestShown = true
                if (mode == "wechat_werun") {
                    if (walkerData != null && walkerData.wechatBound) {
                        // Negative display steps clamp to 0 (for example, -5 becomes 0). They are
                        // saved as the baseline with no run date, and local steps restart at 0
                        // before syncing.
                        val syncedSteps = WalkerViewModel.resolveDisplaySteps(walkerData).coerceAtLeast(0L)
                        backgroundTrackingActive = true
                        permissionRequestShown = false
                        WalkerStartStateStore.saveBaseline(appContext, mode, runDateKey = null, baseline = syncedSteps)
                        localRealtimeSteps = 0L
                        syncWechatSteps()
                    } else {
                        // WeChat is not bound yet: ask the user to bind it first
                        pageStateFlow.update { state ->
                            state.copy(showWechatBindPrompt = true, errorMessage = null)
                        }
                    }
                } else {
                    // Health platforms only need a permission check when not started automatically
                    val needsRuntimePermission = when (mode) {
                        "google_fit", "health_connect" -> !autoMode
                        "dylan_step_count", "today_step_counter", "sensor" -> true
                        else -> false
                    }
                    // For example, google_fit with autoMode true starts at once, sensor always
                    // checks permission, and unknown modes start at once.
                    if (needsRuntimePermission) {
                        if (hasPermissionForType(mode)) {
                            beginWalking(mode)
                        } else {
                            showPermissionRequest()
                        }
                    } else {
                        beginWalking(mode)
                    }
                }
            }
        }
        .onFailure { error ->
            pageStateFlow.update { state ->
                state.copy(
                    errorMessage = error.message
                        ?: "\u5f00\u59cb\u8d70\u8def\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                )
            }
        }
}
