package com.solnoza.xfxsjsb.feature.main

import androidx.compose.runtime.Composable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.di.RewardIncentiveDialog
import com.zq.zqbao.feature.agent.SignPopupLambda
import com.zq.zqbao.feature.fuli.DetailSource
import com.zq.zqbao.feature.fuli.FuliTaskClassifier
import com.zq.zqbao.feature.fuli.PendingTaskKind
import com.zq.zqbao.feature.fuli.FuliViewModel

/**
 * The welfare popups over the main screen: the popup queue's current record is shown while
 * [canShow], [contentReady] and [noUpdateDialog] all hold; closing it drops the record and the next
 * queued one becomes current. [onShowingChange] tells the screen whether a popup is up.
 */
@Composable
fun GlobalPopupHost(
    selectedTab: Int,
    canShow: Boolean,
    contentReady: Boolean,
    noUpdateDialog: Boolean,
    viewModel: MainViewModel,
    fuliViewModel: FuliViewModel,
    detailSource: DetailSource,
    onShowingChange: (Boolean) -> Unit,
) {
    val record = detailSource.currentRecord.value
    val showing = record != null && canShow && contentReady && noUpdateDialog
    LaunchedEffect(showing) { onShowingChange(showing) }
    if (showing && record != null && record.kind == PendingTaskKind.TingHong) {
        // The sign popup ("签到弹窗"): its message, and a video for more coins (SignPopupLambda, with the page's sign task).
        val context = LocalContext.current
        val source = remember(record) { mutableStateOf<Any?>(record.extra) }
        val task = remember(record) { mutableStateOf<Any?>(record) }
        val pending = remember(record) { mutableStateOf<Any?>(record) }
        val signTask = fuliViewModel.taskListState.value.tasks.firstOrNull { FuliTaskClassifier.isSignTask(it) }
        AlertDialog(onDismissRequest = { detailSource.clearPending(record) },
            confirmButton = { TextButton(onClick = SignPopupLambda(fuliViewModel, context, signTask, detailSource, source, task, pending)) { Text("看视频") } },
            dismissButton = { TextButton(onClick = { detailSource.clearPending(record) }) { Text("知道了") } },
            text = { Text(record.message.ifBlank { "明日签到再得金币" }) })
    } else if (showing && record != null) {
        RewardIncentiveDialog("", record.message.ifBlank { record.extra }) { detailSource.clearPending(record) }
    }
}
