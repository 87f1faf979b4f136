package app.theme

import android.content.Context
import app.settings.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's theme holder (singleton binding 26, built from the application context), injected into MainActivity:
 * the theme chosen on the theme settings page, kept in the preferences (theme_mode).
 */
class ThemeController(val context: Context) {
    private val prefs = AppPreferences(context)
    private val _themeMode = MutableStateFlow(prefs.readThemeMode())
    val themeMode: StateFlow<Int> = _themeMode.asStateFlow()

    suspend fun setThemeMode(mode: Int) {
        prefs.saveThemeMode(mode)
        _themeMode.value = mode
    }

    companion object {
        const val MODE_SYSTEM = 0
        const val MODE_LIGHT = 1
        const val MODE_DARK = 2
    }
}
