package com.zq.zqbao.feature.walker

/** Steps counted since today's start, as WalkerStepBus hands them to the walk page. */
data class WalkerStepEvent(
    @JvmField val type: String,
    @JvmField val steps: Long,
    @JvmField val source: String,
    @JvmField val date: String?
)
