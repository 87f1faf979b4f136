package com.zq.zqbao.debug

import android.util.Log

/** The recipe and mine tabs' log facade: v (verbose), w (warning). */
object DebugLog {
    private const val TAG = "zqbao"

    fun v(message: String) { Log.v(TAG, message) }

    fun w(message: String) { Log.w(TAG, message) }
}
