/*
 * Submits a real-name check for a question. On success it reloads the user, closes the dialog and
 * resubmits the answer that was held while verification was pending. adLoading stays true for the
 * whole request. A rejected response or a failed call puts an error text in realNameRequestState
 * and reports event 2020.
 */
package com.zq.zqbao.feature.question

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun HomeViewModel.verifyRealname(questionId: String, realName: String) {
    viewModelScope.launch {
        adLoading.value = true
        repository.verifyTwoauth(
            questionId = questionId,
            realName = realName,
            verifyType = "answer"
        ).onSuccess { response ->
            val cardno = response.cardno
            // Success needs both the success flag and a non-blank cardno; a success flag without a
            // cardno is handled as a rejection.
            if (response.success && !cardno.isNullOrBlank()) {
                userEntityState.value = repository.load()
                realNameRequestState.value = null
                realNameDialogState.value = false
                eventTracker.trackEvent(2019, null)
                // The held answer is cleared before it is submitted, so it is sent only once. It
                // is dropped if the question is already answered or no question is loaded.
                val pendingAnswer = selectedRealNameAnswer
                if (pendingAnswer != null) {
                    selectedRealNameAnswer = null
                    if (answerUiState.value !is AnswerState.Answered) {
                        val info = questionState.value
                        if (info != null) {
                            submitAnswer(pendingAnswer, info)
                        }
                    }
                }
            } else {
                val errorText = response.message.ifBlank { "实名认证失败，请核对后重试" }
                realNameRequestState.value = errorText
                eventTracker.trackEvent(2020, "realname_fail:$errorText")
            }
        }.onFailure { error ->
            val errorText = error.message?.takeIf { it.isNotBlank() }.orEmpty()
            realNameRequestState.value = errorText
            eventTracker.trackEvent(2020, "realname_fail:$errorText")
            Timber.e("${error.message}")
        }
        // This runs after whichever branch handled the result.
        adLoading.value = false
    }
}
