package com.zq.zqbao.feature.walker

import android.hardware.SensorEvent
import kotlin.math.sqrt

/**
 * Dylan's accelerometer step counter. A swing of the acceleration up through 11.8 m/s² is a
 * trigger; the first nine quick triggers (at most 3 s apart) are only counted, the tenth reports
 * all ten to [onStep], each later one adds one. A pause of over 3 s starts the count again.
 */
class AccelerometerProcessor(val onStep: (Long) -> Unit) {
    var prevTimestamp = 0L
    var timestamp = 0L
    var count = 0
    var total = 0L
    private var lastMagnitude = 0f

    fun onSensorChanged(event: SensorEvent) {
        val x = event.values.getOrNull(0) ?: return
        val y = event.values.getOrNull(1) ?: return
        val z = event.values.getOrNull(2) ?: return
        val magnitude = sqrt(x * x + y * y + z * z)
        val rising = lastMagnitude < 11.8f && magnitude >= 11.8f
        lastMagnitude = magnitude
        if (!rising) return
        prevTimestamp = timestamp
        timestamp = System.currentTimeMillis()
        if (timestamp - prevTimestamp > 3 * 1000) {
            count = 1
        } else if (count < 9) {
            count++
        } else if (count == 9) {
            count++
            total += count
            onStep(total)
        } else {
            total += 1
            onStep(total)
        }
    }
}
