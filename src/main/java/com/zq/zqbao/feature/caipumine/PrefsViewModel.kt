/*
 * Exposes a preference text read once at construction as a StateFlow; its companion renders
 * CaipuMineState.Content without a header.
 */
package com.zq.zqbao.feature.caipumine

import androidx.lifecycle.ViewModel
import app.settings.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking

class PrefsViewModel(private val prefs: AppPreferences) : ViewModel() {
    /**
     * runBlocking blocks the constructing thread until getBeian returns, and the value is never
     * read again.
     */
    private val _cachedText = MutableStateFlow(runBlocking { prefs.getBeian() })
    val cachedTextState = _cachedText.asStateFlow()
    companion object {
        /** The settings page ([CaipuMineState.Content]) as the restart lambda l (kind 7) calls it, without a header. */
        @JvmStatic
        @androidx.compose.runtime.Composable
        fun CaipuMineContent(onBack: () -> Unit, onCheckUpdate: () -> Unit, onOpenWeb: (String, String) -> Unit, state: CaipuMineState) =
            state.Content(onBack, onCheckUpdate, onOpenWeb, null)
    }
}
