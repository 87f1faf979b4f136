package com.solnoza.xfxsjsb.feature.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.di.RewardIncentiveDialog
import com.zq.zqbao.feature.fuli.DetailSource
import com.zq.zqbao.feature.fuli.FuliTaskPopup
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
    if (showing && record != null && !FuliTaskPopup(record, fuliViewModel, detailSource)) {
        RewardIncentiveDialog("", record.message.ifBlank { record.extra }) { detailSource.clearPending(record) }
    }
}
