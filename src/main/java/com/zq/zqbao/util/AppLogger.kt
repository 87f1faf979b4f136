package com.zq.zqbao.util

import android.util.Log

/** The app's log lines, under one tag. */
object AppLogger {
    private const val TAG = "App"
    fun d(message: String) { Log.d(TAG, message) }
    fun log(message: String) = d(message)
    fun w(message: String) { Log.w(TAG, message) }
    fun e(message: String) { Log.e(TAG, message) }
}
