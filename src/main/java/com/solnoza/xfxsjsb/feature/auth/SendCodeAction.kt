package com.solnoza.xfxsjsb.feature.auth

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The send button's coroutine: LoginViewModel.sendCode for [phone] (the continuation argument is unused). */
class SendCodeAction(
    private val viewModel: LoginViewModel,
    private val phone: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendCode(phone)
}
