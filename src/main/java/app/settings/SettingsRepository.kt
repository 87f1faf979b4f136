package app.settings

import events.AppEvent
import events.AppEventBus
import kotlinx.coroutines.runBlocking

/** The agreement addresses the privacy dialog links: the server's when stored, else the built-in ones. */
data class PrivacyState(val userAgreementUrl: String, val privacyPolicyUrl: String)

/** The first-start settings the main screen reads through the activity: the teen-mode prompt's state. */
class SettingsRepository(private val prefs: AppPreferences) {
    /** Teen mode has a guardian password; the first-start prompt is then not shown. */
    fun isTeenModeHasPassword(): Boolean = runBlocking { prefs.hasTeenPassword() }

    /**
     * The first-start teen-mode prompt was answered: the teen-mode state is stamped with the time. While the
     * privacy agreement is not agreed yet, the main screen is then asked to show it.
     */
    suspend fun confirmTeenModePrompt() {
        prefs.saveTeenModeState(prefs.isTeenModeEnabled(), prefs.hasTeenPassword(), System.currentTimeMillis())
        if (!prefs.isPrivacyAgreed()) AppEventBus.events.emit(AppEvent.PrivacyRequired)
    }

    /** What the privacy dialog shows. */
    suspend fun readPrivacyState(): PrivacyState = prefs.readMessage()
}
