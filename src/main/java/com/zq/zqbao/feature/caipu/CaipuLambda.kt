package com.zq.zqbao.feature.caipu

import android.app.Activity
import coil3.disk.DiskCache
import com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel
import com.zq.zqbao.feature.splash.SplashAdIdle
import com.zq.zqbao.feature.splash.SplashState
import com.zq.zqbao.feature.splash.SplashViewModel
import com.zq.zqbao.feature.vitality.VitalityViewModel
import com.zq.zqbao.feature.walker.AccelerometerProcessor
import okhttp3.OkHttpClient
import webbridge.GameJsBridge
import okio.Path.Companion.toOkioPath
import java.io.File

/**
 * Zero-argument callback whose action is chosen by [kind]; [target] is the object it acts on.
 */
internal class CaipuLambda(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    /**
     * Each kind casts target to a different type, so a CaipuLambda is only valid with the target
     * its kind expects; a mismatch throws ClassCastException when invoked.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The collect toggle lives on the view model (toggleCollect), where its screen calls it.
                (target as MainViewModel).toggleCollect()
            }
            1 -> {
                (target as com.zq.zqbao.feature.caipumine.MineAssetAction).onClick()
            }
            2 -> {
                (target as com.zq.zqbao.feature.caipumine.MineSupportListItem).onClick()
            }
            3 -> {
                // Returns the list's current size instead of Unit.
                return (target as androidx.compose.runtime.snapshots.SnapshotStateList<*>).size
            }
            4 -> {
                (target as (String, String) -> Unit)("抽奖规则", "https://notice.example/rules/cjgz.html")
            }
            5 -> {
                (target as FuliRedbagRainViewModel).cancelRound()
            }
            6 -> {
                // The reward overlay's activity closes itself.
                (target as Activity).finish()
            }
            7 -> {
                val splash = target as SplashViewModel
                // The splash is marked closed whatever state the ad is in.
                splash.splashState = SplashState.Closed
                // Progress is completed and the ad state reset only when an ad is not idle, so
                // repeat calls do not complete it twice.
                if (splash.splashAdState.value !is SplashAdIdle) {
                    splash.completeProgress()
                    splash.splashAdState.value = SplashAdIdle
                }
            }
            8 -> {
                val vitality = target as VitalityViewModel
                // The tap is tracked every time, even when no reload follows.
                vitality.reporter.track(6003, null)
                // A reload starts only when nothing is loading and the state is ready, so loads
                // never overlap (refreshVitality runs the load in the view model's scope).
                if (!vitality.loading.value && vitality.ready.value) {
                    vitality.refreshVitality(false)
                }
            }
            9 -> {
                val processor = target as AccelerometerProcessor
                val currentTime = System.currentTimeMillis()
                // The old timestamp must be saved before it is overwritten, or the interval would
                // always be zero.
                processor.prevTimestamp = processor.timestamp
                processor.timestamp = currentTime

                // The first nine quick triggers are only counted; the tenth adds all ten to the total,
                // later ones add one each. A gap over three seconds restarts the count.
                val interval = processor.timestamp - processor.prevTimestamp
                // A gap of exactly 3000 ms still counts as quick; 3001 ms restarts at 1.
                if (interval > 3 * 1000) {
                    processor.count = 1
                } else {
                    if (processor.count < 9) {
                        processor.count++
                    } else if (processor.count == 9) {
                        processor.count++
                        processor.total += processor.count
                        processor.onStep(processor.total)
                    } else {
                        processor.total += 1
                        processor.onStep(processor.total)
                    }
                }
            }
            10 -> {
                // Returns the client unchanged.
                return target as OkHttpClient
            }
            11 -> {
                return DiskCache.Builder()
                    .directory((target as File).toOkioPath())
                    .maxSizeBytes(100 * 1024 * 1024L)
                    .build()
            }
            12 -> {
                // Returns the target itself.
                return target
            }
            // Kinds 13 and 15 to 17 (compose-ui's ShaderBrushSpan and kotlinx-serialization's private
            // lambda bodies, which R8 merged in; nothing builds them) are dropped.
            14 -> {
                (target as GameJsBridge).jsCallHelper.notifyAdResult("interstitial", false)
            }
        }
        // Kinds that do not return early yield Unit.
        return Unit
    }
}
