package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.CoroutineScope

/** 上报后停止计时任务并重置计时 */
internal fun MainViewModel.cancelTrackingBlock(): suspend CoroutineScope.() -> Unit = {
    reportTrackingDuration()
    trackingJob?.cancel()
    trackingJob = null
    trackingStartTime = 0L
}
