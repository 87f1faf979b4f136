package app.settings

import kotlinx.coroutines.runBlocking

/** The first-start settings the main screen reads through the activity: the teen-mode prompt's state. */
class SettingsRepository(private val prefs: AppPreferences) {
    /** Teen mode has a guardian password; the first-start prompt is then not shown. */
    fun isTeenModeHasPassword(): Boolean = runBlocking { prefs.hasTeenPassword() }

    /** The first-start teen-mode prompt was answered: the teen-mode state is stamped with the time. */
    suspend fun confirmTeenModePrompt() =
        prefs.saveTeenModeState(prefs.isTeenModeEnabled(), prefs.hasTeenPassword(), System.currentTimeMillis())
}
