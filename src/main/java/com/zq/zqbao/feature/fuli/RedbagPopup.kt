package com.zq.zqbao.feature.fuli

import android.app.Activity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The red-bag popup ("天天开红包", a [PendingTaskKind.RedBag] record) for the page's red-bag task: its video
 * (as the first commit's red-bag button: reported, the popup closed, then the task's action and its rewarded video)
 * pays the red bag; closing it drops the record.
 */
@Composable
fun RedbagPopup(record: PendingTaskState, fuliViewModel: FuliViewModel, detailSource: DetailSource) {
    val context = LocalContext.current
    val task = remember(record) { mutableStateOf(fuliViewModel.taskListState.value.tasks.firstOrNull { it.isOpenRedbagTask() }) }
    LaunchedEffect(record) { fuliViewModel.reportDialogKind("redbag", task.value, record.source, record.extra) }
    val close = { detailSource.clearPending(record) }
    AlertDialog(onDismissRequest = close,
        confirmButton = { TextButton(onClick = {
            fuliViewModel.reportChestOrRedbag("redbag", task.value, "redbag_popup_open", record.source)
            close()
            task.value?.let { fuliViewModel.launchRewardAd(it, context as? Activity, 0) }
        }) { Text("看视频开红包") } },
        dismissButton = { TextButton(onClick = close) { Text("关闭") } },
        text = { Text("天天开红包，看视频领金币") })
}

/** The sign and red-bag records' own popups ([SignPopup], [RedbagPopup]); false for a record of another kind. */
@Composable
fun FuliTaskPopup(record: PendingTaskState, fuliViewModel: FuliViewModel, detailSource: DetailSource): Boolean = when (record.kind) {
    PendingTaskKind.TingHong -> { SignPopup(record, fuliViewModel, detailSource); true }
    PendingTaskKind.RedBag -> { RedbagPopup(record, fuliViewModel, detailSource); true }
    else -> false
}
