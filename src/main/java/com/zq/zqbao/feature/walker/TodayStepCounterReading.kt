/*
 * Holds one today-step-counter reading: today's count with optional raw value and baseline, and no
 * boot id hash.
 */
package com.zq.zqbao.feature.walker

data class TodayStepCounterReading(
    val todaySteps: Long,
    val rawValue: Long?,
    val baseline: Long?,
    val date: String,
    val source: String
)
