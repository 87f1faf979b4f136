package com.solnoza.xfxsjsb.feature.teen

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Opens teen mode on the server (TeenModeAction 1 and 5): with the new password from the
 * set-password dialog, or with none when a password is set already. The dialog closes on success;
 * a failure keeps it and shows the server's message.
 */
class AdSession(private val viewModel: TeenModeViewModel, private val password: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { it.copy(loading = true) }
        viewModel.userRepository.openTeenMode(password)
            .onSuccess { mode ->
                viewModel.uiState.update {
                    it.copy(teenModeEnabled = mode.enabled, hasPassword = mode.hasPassword, loading = false,
                        showSetPasswordDialog = false, password = "", confirmPassword = "")
                }
                viewModel.submitPasswordAction("青少年模式已开启")
            }
            .onFailure { e ->
                viewModel.uiState.update { it.copy(loading = false) }
                viewModel.submitPasswordAction(e.message ?: "开启失败")
            }
    }
}

/**
 * Closes teen mode with the password from the close dialog (TeenModeAction 7). The dialog closes
 * on success; a wrong password keeps it open with the server's message.
 */
class ClosePasswordTask(private val viewModel: TeenModeViewModel, private val password: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { it.copy(loading = true) }
        viewModel.userRepository.closeTeenMode(password)
            .onSuccess { mode ->
                viewModel.uiState.update {
                    it.copy(teenModeEnabled = mode.enabled, hasPassword = mode.hasPassword, loading = false,
                        showCloseDialog = false, closePassword = "")
                }
                viewModel.submitPasswordAction("青少年模式已关闭")
            }
            .onFailure { e ->
                viewModel.uiState.update { it.copy(loading = false) }
                viewModel.submitPasswordAction(e.message ?: "关闭失败")
            }
    }
}
