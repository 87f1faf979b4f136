/*
 * Collects login events for as long as the caller's coroutine lives: success calls onLoginSuccess,
 * ShowToast shows a short toast, and any other event is ignored.
 */
package com.solnoza.xfxsjsb.feature.auth

import android.content.Context
import android.widget.Toast

internal suspend fun collectLoginEvents(
    viewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    context: Context
): Nothing = viewModel.events.collect { event ->
    when (event) {
            LoginEvent.LoginSuccess -> {
                onLoginSuccess()
            }
            is LoginEvent.ShowToast -> {
                Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
}
