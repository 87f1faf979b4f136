package com.zq.zqbao.feature.fuli

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The task popup's continue (TaskActionCallbacks kind 1): the page's dialog is confirmed ([FuliViewModel.onDialogConfirm]). */
class PopupContinueCoroutine(
    private val viewModel: FuliViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = viewModel.onDialogConfirm(viewModel.dialogStateFlow.value)
}
