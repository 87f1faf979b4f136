/*
 * Serves as a callback taking a tap index and an x/y position. Each tap gives haptic feedback and
 * is stored among the recent samples. While the phase is Playing, the tap also raises the view
 * model's tick count and may start an interstitial ad. A show needs an Activity, found through the
 * ContextWrapper chain, and must pass several checks on the shared view model state. The launched
 * show is kept in exitJob, and while it is active no second one starts.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.lifecycle.viewModelScope
import app.ad.AdType
import kotlin.math.max
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 红包雨点击回调：震动反馈、累计点击数、满足条件时展示插屏广告，并保留最近几次触点。
 */
class FuliTapFeedbackHandler(
    private val haptic: HapticFeedback,
    private val viewModel: FuliRedbagRainViewModel,
    private val context: Context,
    private val samples: SnapshotStateList<FrameTimer>
) : (Int, Float, Float) -> Unit {

    override fun invoke(tapIndex: Int, x: Float, y: Float) {
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        // 沿 ContextWrapper 链向上查找所属的 Activity
        var current: Context = context
        var activity: Activity? = null
        while (true) {
            if (current is Activity) {
                activity = current
                break
            }
            if (current !is ContextWrapper) {
                break
            }
            current = current.baseContext
        }
        val matchedActivity = activity
        val vm = viewModel
        if (vm.stateFlow.value.phase == AdPhase.Playing) {
            // Each tap adds at least one: tapIndex 0 adds 1, and tapIndex 3 adds 3.
            vm.stateFlow.update { state ->
                state.copy(tickCount = state.tickCount + max(1, tapIndex))
            }
            if (matchedActivity != null) {
                val state = vm.stateFlow.value
                // Reads the state again after the update and tries an ad only while playing, not
                // paused, and while rewardedShownCount is 0.
                if (state.phase == AdPhase.Playing && !state.paused && vm.rewardedShownCount < 1) {
                    val existingJob = vm.exitJob
                    if (existingJob == null || !existingJob.isActive) {
                        val elapsed = System.currentTimeMillis() - vm.lastShownMillis
                        // Needs ten seconds since lastShownMillis, so 9,999 ms does nothing.
                        if (elapsed >= 10_000L) {
                            val loaded = vm.advHelper.isAdReady(AdType.INTERSTITIAL, vm.pendingAdCodeId)
                            // If the ad is not ready, the skip is recorded and a preload is
                            // started for a later tap.
                            if (!loaded) {
                                vm.stateFlow.update { state ->
                                    state.copy(interstitialSkipped = true)
                                }
                                vm.preloadAd()
                            } else {
                                vm.exitJob = viewModel.viewModelScope.launch {
                                    FuliInterstitialShower(vm, matchedActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Keeps at most six taps: at six, the oldest is dropped first.
        if (samples.size >= 6) {
            samples.removeAt(0)
        }
        samples.add(FrameTimer(x = x, y = y, nanoTime = System.nanoTime(), pointerCount = tapIndex))
    }
}
