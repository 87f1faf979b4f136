package com.zq.zqbao.feature.walker

/** Steps counted since today's start, as WalkerStepBus hands them to the walk page. */
data class WalkerStepEvent(
    @JvmField val type: String,
    @JvmField val steps: Long,
    @JvmField val source: String,
    @JvmField val date: String?
)

/** A realtime step reading as the service stores it: today's steps, the day, the reader's raw value and baseline. */
data class StepEventRecord(
    val todaySteps: Long,
    val date: String?,
    val rawValue: Long?,
    val baseline: Long?,
    val source: String,
    val bootIdHash: String? = null
)

/** A reading of the Dylan step provider's own listener. */
data class DylanStepReading(
    val todaySteps: Long,
    val date: String?,
    val rawValue: Long?,
    val baseline: Long?,
    val source: String
)
