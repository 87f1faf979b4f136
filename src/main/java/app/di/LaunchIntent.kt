package app.di

import android.content.Intent

/** A link the app was opened with: its kind ("app", "route", "web", ...), target and fallback. */
data class LaunchIntent(val type: String, val target: String, val fallback: String)

/** Reads the link from a launch intent's extras, or else from its data URI's query. */
object LaunchIntentParser {
    @JvmStatic
    fun parse(intent: Intent?): LaunchIntent? {
        if (intent == null) return null
        val uri = intent.data
        val type = intent.getStringExtra("type") ?: uri?.getQueryParameter("type") ?: ""
        val target = intent.getStringExtra("target") ?: uri?.getQueryParameter("target") ?: ""
        val fallback = intent.getStringExtra("fallback") ?: uri?.getQueryParameter("fallback") ?: ""
        if (target.isBlank() && fallback.isBlank()) return null
        return LaunchIntent(type, target, fallback)
    }
}
