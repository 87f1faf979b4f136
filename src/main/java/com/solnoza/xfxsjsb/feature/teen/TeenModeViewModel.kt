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
import repository.UserRepository

class TeenModeViewModel(
    val userRepository: UserRepository,
    prefs: AppPreferences
) : ViewModel() {
    val _uiState = MutableStateFlow(
        run {
            // A stored flag or a non-blank saved password both count as a set password
            val hasPassword = if (!runBlocking(EmptyCoroutineContext) { prefs.hasTeenPassword() }) {
                val password = runBlocking(EmptyCoroutineContext) { prefs.getTeenPassword() }
                !password.isNullOrBlank()
            } else {
                true
            }
            // Mode counts as enabled only with a password, so a stored enabled flag without one
            // starts as off.
            val enabled = prefs.isTeenModeEnabled()
            TeenUiState(
                enabled = enabled && hasPassword,
                hasPassword = hasPassword,
                canSubmit = enabled && hasPassword,
                isLoading = false,
                showVerify = false,
                showError = false,
                password = "",
                confirmPassword = "",
                errorMessage = ""
            )
        }
    )

    val state: StateFlow<TeenUiState> = _uiState.asStateFlow()

    /**
     * No replay, so events emitted while nothing is collecting are not redelivered.
     */
    val events = MutableSharedFlow<String>()
    val eventFlow: SharedFlow<String> = events.asSharedFlow()

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Server state replaces the local flags on success; on failure the preference-based
            // state stays and only loading ends.
            userRepository.getTeenModeState()
                .onSuccess { modeState ->
                    val showVerify = modeState.enabled && modeState.hasPassword
                    _uiState.update {
                        it.copy(
                            enabled = showVerify,
                            hasPassword = modeState.hasPassword,
                            canSubmit = if (showVerify) true else it.canSubmit,
                            isLoading = false
                        )
                    }
                }
                .onFailure {
                    _uiState.update { it.copy(isLoading = false) }
                }
        }
    }

    fun clearInputs() {
        // Leaves the error fields as they are; clearError resets those.
        _uiState.update { it.copy(showVerify = false, password = "", confirmPassword = "") }
    }

    fun clearError() {
        _uiState.update { it.copy(showError = false, errorMessage = "") }
    }

    fun submitPassword(password: String) {
        viewModelScope.launch { submitPasswordAction(password) }
    }
}
