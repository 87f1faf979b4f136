package com.zq.zqbao.feature.walker

import android.util.Log

/** The walker's log facade: v (verbose), w (warning), t (trace, at debug level). */
object DebugLog {
    private const val TAG = "walker"

    fun v(message: String) { Log.v(TAG, message) }

    fun w(message: String) { Log.w(TAG, message) }

    fun t(message: String) { Log.d(TAG, message) }
}

/** The tag the sensor listeners log under. */
internal const val TAG = "walker.steps"

/** The today-step-counter's log (SensorServiceHolder and its listeners). */
object TodayStepLog {
    fun d(message: String) { Log.d("TodayStep", message) }
}
