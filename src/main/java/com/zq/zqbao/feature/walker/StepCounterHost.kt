package com.zq.zqbao.feature.walker

/**
 * The today-step-counter host the service and the realtime listeners name is SensorServiceHolder
 * (today's steps from the counter, detector or accelerometer, per-source day totals).
 */
typealias StepCounterHost = SensorServiceHolder
