package com.zq.zqbao.feature.walker

// Stores a Dylan step count reading as a realtime event.
class SaveDylanStepCoroutine(val service: WalkerStepTrackingService, val reading: DylanStepReading) {
    suspend operator fun invoke() {
        // Same record shape as the today step event, without bootIdHash, under the Dylan source
        // and event name.
        service.saveEvent("dylan_step_count", StepEventRecord(reading.todaySteps, reading.date, reading.rawValue, reading.baseline, reading.source), "realtime_dylan_step_count_event")
    }
}
