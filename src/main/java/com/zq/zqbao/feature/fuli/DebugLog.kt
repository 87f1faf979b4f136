package com.zq.zqbao.feature.fuli

/** The welfare tasks' log. */
object DebugLog {
    fun warn(message: String) {
        android.util.Log.w("Fuli", message)
    }
}
