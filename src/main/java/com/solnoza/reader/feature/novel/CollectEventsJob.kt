/*
 * Collects the view model's event flow into an EmitRouter built from the context and both check-in
 * states, suspending the caller for as long as collection runs.
 */
package com.solnoza.reader.feature.novel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.di.EmitRouter

suspend fun CollectEventsJob(
    viewModel: NovelViewModel,
    context: Context,
    pendingCheckinTodayMinutes: State<*>,
    pendingCheckinReward: MutableState<*>
) {
    // Collecting the shared event flow never completes.
    viewModel.eventFlow.collect(
        EmitRouter(context, pendingCheckinTodayMinutes, pendingCheckinReward)
    )
}
