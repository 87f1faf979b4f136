package com.zq.zqbao.feature.game

import android.util.Log

/** The game page's log facade: v (verbose), w (warning). */
object DebugLog {
    private const val TAG = "GameWebView"

    fun v(message: String) { Log.v(TAG, message) }

    fun w(message: String) { Log.w(TAG, message) }
}
