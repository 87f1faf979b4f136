package com.zq.zqbao.feature.walker

// Stores a sensor reading as a realtime event.
class SaveSensorEventCoroutine(val service: WalkerStepTrackingService, val reading: SensorStepReading) {
    suspend operator fun invoke() {
        // Only this record carries bootIdHash; the today step and Dylan records leave it out.
        service.saveEvent("sensor", StepEventRecord(reading.todaySteps, reading.date, reading.rawValue, reading.baseline, reading.source, reading.bootIdHash), "realtime_sensor_event")
    }
}
