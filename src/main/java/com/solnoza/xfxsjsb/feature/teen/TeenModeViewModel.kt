/*
 * Holds the teen-mode screen state and a stream of one-off messages for the page. The first state
 * is built from AppPreferences while the ViewModel is constructed. The init block then replaces
 * part of it with the answer from UserRepository. The dialog and input fields are changed only by
 * the clear methods. Messages pass through the events shared flow.
 */
package com.solnoza.xfxsjsb.feature.teen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.AppPreferences
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.user.UserRepository

class TeenModeViewModel(
    val userRepository: UserRepository,
    prefs: AppPreferences
) : ViewModel() {
    val _uiState = MutableStateFlow(
        run {
            // A stored flag or a non-blank saved password both count as a set password
            val hasPassword = if (!runBlocking(EmptyCoroutineContext) { prefs.hasTeenPassword() }) {
                // This runs only when the stored flag is false, so the saved password is read just
                // as a fallback.
                val password = runBlocking(EmptyCoroutineContext) { prefs.getTeenPassword() }
                !password.isNullOrBlank()
            } else {
                true
            }
            val enabled = prefs.isTeenModeEnabled()
            // Mode and agreement count as on only when the mode is enabled and a password exists,
            // so enabled=true with no password gives teenModeEnabled=false.
            TeenUiState(
                teenModeEnabled = enabled && hasPassword,
                hasPassword = hasPassword,
                agreed = enabled && hasPassword,
                loading = false,
                showSetPasswordDialog = false,
                showCloseDialog = false,
                password = "",
                confirmPassword = "",
                closePassword = ""
            )
        }
    )

    /**
     * This is the same mutable flow as _uiState, so writes through either one reach every
     * collector of state.
     */
    @JvmField val uiState: MutableStateFlow<TeenUiState> = _uiState
    val state: StateFlow<TeenUiState> = _uiState.asStateFlow()

    /**
     * There is no replay or buffer, so a message emitted while nobody collects is lost, and emit
     * suspends until the current collectors take it.
     */
    val events = MutableSharedFlow<String>()
    val eventFlow: SharedFlow<String> = events.asSharedFlow()

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }
            // The spinner is set first and cleared on both outcomes. On failure, the values read
            // from preferences stay in place.
            userRepository.getTeenModeState()
                .onSuccess { modeState ->
                    val showVerify = modeState.enabled && modeState.hasPassword
                    _uiState.update {
                        it.copy(
                            teenModeEnabled = showVerify,
                            hasPassword = modeState.hasPassword,
                            agreed = if (showVerify) true else it.agreed,
                            loading = false
                        )
                    }
                }
                .onFailure {
                    _uiState.update { it.copy(loading = false) }
                }
        }
    }

    fun clearInputs() {
        _uiState.update { it.copy(showSetPasswordDialog = false, password = "", confirmPassword = "") }
    }

    /**
     * This closes the close-mode dialog and wipes the password typed into it.
     */
    fun clearError() {
        _uiState.update { it.copy(showCloseDialog = false, closePassword = "") }
    }

    fun submitPassword(password: String) {
        viewModelScope.launch { submitPasswordAction(password) }
    }

    /** Hands a message to the page (its toast); TeenModeAction sends its checks' messages here. */
    suspend fun submitPasswordAction(message: String) = events.emit(message)
}
