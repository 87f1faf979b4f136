/*
 * Marks the ad wait as timed out when no feed ad data arrives within 2500 ms of a pending request.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import app.ad.SelfRenderFeedAdData
import kotlinx.coroutines.delay

/** 等待章节间自渲染信息流素材回调，超时后放开继续阅读。 */
suspend fun NovelAutoRefreshCoroutine(
    state: FeedState,
    requestState: MutableState<Boolean>,
    requestAd: MutableState<SelfRenderFeedAdData?>,
    adTimeout: MutableState<Boolean>
) {
    if (!state.visible || !requestState.value || requestAd.value != null || adTimeout.value) return
    delay(2500L)
    // Data that arrives during the delay leaves the timeout flag false.
    if (requestAd.value == null) {
        adTimeout.value = true
    }
}
