package com.zq.zqbao.feature.question

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun HomeViewModel.saveFlag(value: Boolean) {
    viewModelScope.launch {
        userPrefs.setStepReadingPopupMuted(value)
    }
}

/** The music switch's store (ViewModelActionReference kind 14): [value] as the music setting. [completion] is unused. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SaveFlagCoroutine(
    viewModel: HomeViewModel,
    value: Boolean,
    completion: kotlin.coroutines.Continuation<*>?
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.userPrefs.setStepReadingPopupMuted(value) }

/** The withdraw records' load (ViewModelActionReference kind 17): the first page when [refresh], else the next. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadWithdrawRecordsCoroutine(
    viewModel: HomeViewModel,
    refresh: Boolean,
    completion: kotlin.coroutines.Continuation<*>?
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.loadWithdrawRecords(refresh) }
