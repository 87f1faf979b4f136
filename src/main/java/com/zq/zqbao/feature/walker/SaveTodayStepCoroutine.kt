package com.zq.zqbao.feature.walker

// Stores a today step counter reading as a realtime event.
class SaveTodayStepCoroutine(val service: WalkerStepTrackingService, val reading: TodayStepCounterReading) {
    suspend operator fun invoke() {
        service.saveEvent("today_step_counter", StepEventRecord(reading.todaySteps, reading.date, reading.rawValue, reading.baseline, reading.source), "realtime_today_step_counter_event")
    }
}
