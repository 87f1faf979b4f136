package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The guardian password's check (ViewModelActionReference kind 0): [password] is verified on the server while
 * isVerifying is up; a right one clears the field, a wrong one is shown as a toast. [completion] is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VerifyPasswordCoroutine(
    viewModel: MainViewModel,
    password: String,
    completion: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    viewModel.uiState.update { it.copy(isVerifying = true) }
    viewModel.userRepository.verifyTeenModePassword(password)
        .onSuccess { viewModel.uiState.update { it.copy(password = "", isVerifying = false) } }
        .onFailure { e ->
            viewModel.uiState.update { it.copy(isVerifying = false) }
            viewModel.showToast(e.message ?: "密码错误")
        }
}
