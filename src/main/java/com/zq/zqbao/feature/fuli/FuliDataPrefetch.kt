/*
 * Hands each event from this source's flow to FuliToastCoordinator.show with the caller's context.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import kotlinx.coroutines.flow.collectLatest

/**
 * 持续收集事件流；新事件到达时取消上一次未完成的处理。
 */
internal suspend fun FuliEventSource.FuliDataPrefetch(context: Context) {
    events.collectLatest { event ->
        FuliToastCoordinator.show(context, event)
    }
}
