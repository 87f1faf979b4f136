/*
 * Holds one sensor step reading: today's count with optional raw value, baseline and boot id hash.
 */
package com.zq.zqbao.feature.walker

data class SensorStepReading(
    val todaySteps: Long,
    val rawValue: Long?,
    val baseline: Long?,
    val date: String,
    val source: String,
    val bootIdHash: String?
)
