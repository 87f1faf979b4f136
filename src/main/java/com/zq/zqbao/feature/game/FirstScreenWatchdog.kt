/*
 * Takes the string result of a first-screen readiness check on a GameWebView and reloads the page
 * when it is not ready; only the exact text "true" counts as ready.
 */
package com.zq.zqbao.feature.game

import android.webkit.ValueCallback

/** 首屏探针：确认 Cocos 首屏是否就绪，未就绪则自动恢复一次。 */
class FirstScreenWatchdog(private val seq: Long, private val owner: GameWebView) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val ready = value == "true"
        DebugLog.w("first screen watchdog: seq=$seq, ready=$ready, result=$value")
        if (owner.destroyed || seq != owner.pageSeq || ready) return
        // Once reloadCount reaches 1, no further automatic reload is started from here.
        if (owner.reloadCount >= 1) return
        owner.reloadCount++
        DebugLog.v("Cocos first scene not ready, auto reload once: size=${owner.width}x${owner.height}, url=${owner.url}")
        if (owner.destroyed) return
        owner.reloadPage(0, owner.pageSeq, "first_screen_watchdog")
    }
}
