/*
 * Starts a sleep session through the API and turns the reply into view model state. It marks the
 * start as in progress, stores the new record id and start time, then builds or updates the cached
 * page response and publishes it. Failure replies and thrown errors both clear isStarting and set
 * an error message instead.
 */
package com.zq.zqbao.feature.sleep

import com.zq.zqbao.data.remote.model.SleepPageResponse

/**
 * 开始睡觉调用。
 */
internal suspend fun sleepStartCall(viewModel: SleepViewModel) {
    viewModel.trackEvent("start_sleep")
    var state = viewModel.state
    state.value = state.value.copy(
        isStarting = true,
        errorMessage = null
    )
    // A reply fails only when both started and success are false; for example, started=false with
    // success=true still continues.
    viewModel.api.startSleep().onSuccess { response ->
        if (!response.started && !response.success) {
            val currentState = state
            currentState.value = currentState.value.copy(
                isStarting = false,
                errorMessage = response.message ?: "开始睡觉失败"
            )
            return@onSuccess
        }
        val record = response.record
        if (record != null) {
            viewModel.sleepRecordId = record.id
            // A null start time gives startedAtMs 0.
            viewModel.startedAtMs = record.startedAt?.let { t -> SleepViewModel.parseTime(t) } ?: 0L
        }
        // This is cleared on every successful start, even when the reply has no record.
        viewModel.lastTickMs = 0L
        val rawPageState = response.pageState
        // A null or blank page state falls back to "sleeping_wait_wake".
        val pageState = if (!rawPageState.isNullOrBlank()) rawPageState else "sleeping_wait_wake"
        val existing = viewModel.pageResponse
        // A cached page keeps its other fields but drops the wake and bonus flags and any wake
        // result. Its record is kept only when the reply has none; with no cached page, a minimal
        // one is built.
        val newResponse =
            existing?.let { existing -> existing.copy(
                sleepStatus = pageState,
                canWakeUp = false,
                canClaimBonus = false,
                hasActiveRecord = true,
                currentRecord = response.record ?: existing.currentRecord,
                wakeResult = null
            ) } ?: SleepPageResponse(
                sleepStatus = pageState,
                hasActiveRecord = true,
                currentRecord = response.record
            )
        viewModel.pageResponse = newResponse
        viewModel.publishPage(newResponse)
    }.onFailure { error ->
        var currentState = state
        currentState.value = currentState.value.copy(
            isStarting = false,
            errorMessage = error.message
        )
    }
}

/** [sleepStartCall] as ViewModelActionReference (kind 22) launches it; [completion] is unused. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SleepStartCall(viewModel: SleepViewModel, completion: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { sleepStartCall(viewModel) }

/** The page again (ViewModelActionReference kind 22, [reason] says why); [completion] is unused. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RefreshPageCoroutine(viewModel: SleepViewModel, reason: String, completion: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.refresh() }

/** The income tap (ViewModelActionReference kind 20): the page again, whose records are the nights' coins. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadIncomeCoroutine(viewModel: SleepViewModel, completion: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.refresh() }
