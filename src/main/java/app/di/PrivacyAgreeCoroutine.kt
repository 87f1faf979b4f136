/*
 * Stores privacy consent in the DataStore, then notifies the application, runs setup tasks, starts
 * the startup manager with the current config, continues the launch and records a "privacy_agree"
 * event.
 */
package app.di

import androidx.datastore.preferences.core.edit

import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.TikuApplication

import kotlinx.coroutines.CoroutineScope

import app.settings.AppPreferences.Companion.PRIVACY_AGREED as privacyAgreedKey
import app.settings.dataStore
import setup.SetupTasks

class PrivacyAgreeCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The edit suspends until the write finishes, so every later step runs only after consent
        // is saved.
        activity.prefs.context.dataStore.edit { it[privacyAgreedKey] = true }
        TikuApplication.instance.onPrivacyAgreed()
        SetupTasks.execute(activity)
        activity.startupManager.start(activity, activity.startupConfig.value, true)
        MainActivity.continueLaunch(activity)
        MainActivity.trackEvent(activity, "privacy_agree")
    }
}
