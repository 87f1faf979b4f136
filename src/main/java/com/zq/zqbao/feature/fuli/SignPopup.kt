/*
 * Shows one pending sign record as a dialog whose confirm button is built by SignPopupLambda from
 * the page's sign task and three per-record holders, while every other way out goes through
 * detailSource.clearPending.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.zq.zqbao.feature.agent.SignPopupLambda

/**
 * The sign popup ("签到弹窗", a [PendingTaskKind.TingHong] record): its message, and a video for more coins
 * ([SignPopupLambda], with the page's sign task); closing it drops the record.
 */
@Composable
fun SignPopup(record: PendingTaskState, fuliViewModel: FuliViewModel, detailSource: DetailSource) {
    val context = LocalContext.current
    // Keyed on record, so these holders start fresh for each new record instead of keeping an
    // earlier popup's values.
    val source = remember(record) { mutableStateOf<Any?>(record.extra) }
    val task = remember(record) { mutableStateOf<Any?>(record) }
    val pending = remember(record) { mutableStateOf<Any?>(record) }
    // Null when no listed task is a sign task; that null is passed on to SignPopupLambda
    // unchanged.
    val signTask = fuliViewModel.taskListState.value.tasks.firstOrNull { FuliTaskClassifier.isSignTask(it) }
    // A tap outside and the dismiss button do the same thing: both clear this record.
    AlertDialog(onDismissRequest = { detailSource.clearPending(record) },
        confirmButton = { TextButton(onClick = SignPopupLambda(fuliViewModel, context, signTask, detailSource, source, task, pending)) { Text("看视频") } },
        dismissButton = { TextButton(onClick = { detailSource.clearPending(record) }) { Text("知道了") } },
        text = { Text(record.message.ifBlank { "明日签到再得金币" }) })
}
