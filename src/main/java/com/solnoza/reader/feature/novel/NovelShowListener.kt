package com.solnoza.reader.feature.novel

import adevent.AdLifecycleEvent
import app.ad.AdEvent
import app.di.NovelAdEvent
import app.di.SharedInterstitialEvent

/**
 * The reader interstitial's flow events for the novel ViewModel's ad log: each step of [trigger]'s
 * flow goes to handleAdEvent, as a preload when [kind] is 0 and as a show otherwise.
 */
class NovelShowListener(
    private val viewModel: NovelViewModel,
    private val trigger: String,
    private val source: String,
    private val kind: Int
) : (SharedInterstitialEvent) -> Unit {
    override fun invoke(event: SharedInterstitialEvent) {
        val lifecycleEvent = AdLifecycleEvent(
            type = AdEvent.valueOf(event.type.name),
            sceneId = event.sceneId,
            flowType = event.flowType,
            adPosition = event.adPosition,
            adSource = event.source,
            codeId = event.codeId,
            code = event.code,
            reason = event.reason,
            skipReason = if (event.type == NovelAdEvent.SKIP) event.reason else "",
            placement = event.placement,
        )
        viewModel.handleAdEvent(lifecycleEvent, trigger, source, kind == 0)
    }
}
