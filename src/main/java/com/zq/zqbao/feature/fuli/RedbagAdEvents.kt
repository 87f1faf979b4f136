package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.flow.MutableSharedFlow

/** The red bag's coin [balance], whether its entry is [visible] and whether the rain is [raining]. */
data class RedbagAdEvent(val balance: Int, val visible: Boolean, val raining: Boolean)

/** The welfare page's red-bag events ([RedbagStateCollector] shows each one). */
class FuliAdEventBus {
    val adEventFlow = MutableSharedFlow<RedbagAdEvent>(extraBufferCapacity = 1)
}
