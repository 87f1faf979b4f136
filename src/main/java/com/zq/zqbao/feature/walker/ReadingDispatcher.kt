package com.zq.zqbao.feature.walker

import kotlinx.coroutines.launch

// Hands a reading of the kind selected by templateKind to the service, which stores it in its own scope.
class ReadingDispatcher(val service: WalkerStepTrackingService, val templateKind: Int) : (Any) -> Unit {
    /**
     * Kind 0 expects SensorStepReading, 1 TodayStepCounterReading, any other DylanStepReading; any
     * other reading type throws ClassCastException.
     */
    override fun invoke(reading: Any) { var k=templateKind
        when (k) {
            0 -> {
                val sensorReading = reading as SensorStepReading
                // Runs in the service scope, so invoke returns before the event is stored.
                service.scope.launch { SaveSensorEventCoroutine(service, sensorReading)() }
            }
            1 -> {
                val todayReading = reading as TodayStepCounterReading
                service.scope.launch { SaveTodayStepCoroutine(service, todayReading)() }
            }
            else -> {
                val dylanReading = reading as DylanStepReading
                service.scope.launch { SaveDylanStepCoroutine(service, dylanReading)() }
            }
        }
    }
}
