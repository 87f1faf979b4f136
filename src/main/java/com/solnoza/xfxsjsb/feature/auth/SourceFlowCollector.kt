package com.solnoza.xfxsjsb.feature.auth

import com.zq.zqbao.feature.fuli.DetailSource
import com.zq.zqbao.feature.fuli.PendingTaskState
import kotlinx.coroutines.flow.FlowCollector

/** A collector of the [kind] the welfare page hands its flows to: kind 4 queues each flip-card record on the popup queue [target]. */
class SourceFlowCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 4) {
            val record = value as PendingTaskState
            (target as DetailSource).showFlipCard(record.count, record.source, record.extra, record.message)
        }
    }
}
