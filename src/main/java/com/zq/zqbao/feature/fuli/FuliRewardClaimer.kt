/*
 * Takes the current pending record from a DetailSource and fills the matching Compose state
 * holders for its kind. For RedBag, Chest and ChestReward it picks the matching task item and
 * reports the dialog kind. For Baoxiang and TingHong it logs an event and sets dialog or toast
 * state. Once the record is handled, the queue moves on: the handled record goes into
 * pendingRecords, and the highest-id entry of recordList becomes the new current record. Nothing
 * happens when enabled is false or there is no current record.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FuliTaskItem
import kotlinx.coroutines.launch

/**
 * 按当前待处理记录的类型准备红包、宝箱或签到弹窗的状态，并推进待处理队列。
 */
private suspend fun claimFuliReward(
    detail: DetailSource,
    enabled: Boolean,
    viewModel: FuliViewModel,
    taskItems: State<List<FuliTaskItem>>,
    uiState: State<WithdrawUiState>,
    pendingClaim: MutableState<PendingTaskState?>,
    selectedItem: MutableState<FuliTaskItem?>,
    claimSource: MutableState<String>,
    rewardKind: MutableState<String>,
    chestProgress: MutableIntState,
    chestResult: MutableState<PendingTaskState?>,
    dialogState: MutableState<SurpriseFlipHidden?>,
    dialogVisible: MutableState<Boolean>,
    scrollIndex: MutableState<Int>,
    extraInfo: MutableState<String>,
    doneFlag: MutableState<Boolean>,
    lastBoxResult: MutableState<PendingTaskState?>,
    sourceKey: MutableState<String>,
    toastText: MutableState<String>
) {
    // With no current record there is nothing to claim and the queue is left untouched.
    val record = detail.current() ?: return
    if (enabled) {
        when (record.kind) {
            PendingTaskKind.RedBag -> {
                selectedItem.value = taskItems.value.firstOrNull { it.isOpenRedbagTask() }
                // Returns before touching the queue only when no matching task exists and a
                // submission is running. Without a submission it goes on with a null selectedItem.
                if (selectedItem.value == null && uiState.value.isSubmitting) {
                    return
                }
                pendingClaim.value = record
                claimSource.value = record.extra
                viewModel.reportDialogKind("redbag", selectedItem.value, record.source, claimSource.value)
                rewardKind.value = "RedBag"
            }

            PendingTaskKind.Chest -> {
                selectedItem.value = taskItems.value.firstOrNull { it.isChestTask() }
                if (selectedItem.value == null && uiState.value.isSubmitting) {
                    return
                }
                pendingClaim.value = record
                // A fresh Chest claim starts its progress at zero, unlike ChestReward below.
                chestProgress.intValue = 0
                claimSource.value = record.extra
                viewModel.reportDialogKind("chest", selectedItem.value, record.source, claimSource.value)
                // reloadTasks is launched in viewModelScope, so the claim does not wait for it.
                if (selectedItem.value?.flowType == 21) {
                    viewModel.viewModelScope.launch {
                        viewModel.reloadTasks()
                    }
                }
                rewardKind.value = "Chest"
            }

            PendingTaskKind.ChestReward -> {
                selectedItem.value = taskItems.value.firstOrNull { it.isChestTask() }
                if (selectedItem.value == null && uiState.value.isSubmitting) {
                    return
                }
                pendingClaim.value = record
                // Negative counts are clamped: a count of -2 gives 0, and a count of 3 gives 3.
                chestProgress.intValue = if (record.count >= 0) record.count else 0
                claimSource.value = record.extra
                viewModel.reportDialogKind("chest", selectedItem.value, record.source, claimSource.value)
                rewardKind.value = "ChestReward"
            }

            PendingTaskKind.Baoxiang -> {
                chestResult.value = record
                dialogState.value = SurpriseFlipHidden()
                // Resets the flip dialog to hidden with no scroll position (-1) before it is
                // shown.
                dialogVisible.value = false
                scrollIndex.value = -1
                extraInfo.value = record.extra
                // For example, source "home" with extra "a=1" gives "source=home,a=1", and a blank
                // extra gives just "source=home".
                val extraString = buildString {
                    append("source=")
                    append(record.source)
                    if (!extraInfo.value.isBlank()) {
                        append(",")
                        append(extraInfo.value)
                    }
                }
                viewModel.logEvent(10059, extraString)
                doneFlag.value = true
            }

            PendingTaskKind.TingHong -> {
                lastBoxResult.value = record
                sourceKey.value = record.extra
                val logMessage = buildString {
                    append("source=")
                    append(record.source)
                    if (!sourceKey.value.isBlank()) {
                        append(",")
                        append(sourceKey.value)
                    }
                }
                viewModel.logEvent(10015, logMessage)
                // A blank message falls back to the fixed sign-in text, so the toast is never
                // empty.
                val displayMessage = if (record.message.isBlank()) {
                    "明日签到再得金币"
                } else {
                    record.message
                }
                toastText.value = displayMessage
            }
        }

        // 当前记录未被替换时：记入已处理列表，取排序后的最后一条作为新的当前记录，并将其移出列表
        val latestRecord = detail.current()
        // The queue is advanced only if the current record still has the handled id, so a record
        // replaced during handling is not advanced a second time.
        if (latestRecord != null && latestRecord.id == record.id) {
            detail.pendingRecords.add(record)
            detail.recordList.let { records ->
                val comparator = compareBy<PendingTaskState> { it.id }
                // Picks the largest id. With recordList ids 3, 7 and 5, the record with id 7
                // becomes current and is then removed, leaving 3 and 5.
                detail.currentRecord.value = records.sortedWith(comparator).lastOrNull()
            }
            detail.current()?.let { appended ->
                detail.recordList.removeAll { it.id == appended.id }
            }
        }
    }
}
