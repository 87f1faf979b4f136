/*
 * Routes each accelerometer event and accuracy change by templateKind: 0 treats listener as an
 * AccelerometerProcessor and owner as a StepSensorHub, and any other value treats them as a
 * StepDetector and a StepCounterHost.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.util.Log

// Forwards accelerometer events to the step counting helper selected by templateKind.
class AccelerometerListener(val templateKind: Int, val listener: Any, val owner: Any) : SensorEventListener {
    /**
     * The casts are unchecked until the first event, so a listener or owner of the wrong type
     * fails with ClassCastException here rather than at construction.
     */
    override fun onSensorChanged(event: SensorEvent) { var k=templateKind
        when(k){
            0 -> (listener as AccelerometerProcessor).onSensorChanged(event)
            else -> (listener as StepDetector).onSensorChanged(event)
        }
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        when(templateKind){
            0->Log.d(TAG, "Dylan accelerometer accuracy sensor=${(owner as StepSensorHub).describe(sensor)}, accuracy=$accuracy")
            else->Log.d(TAG, "TodayStep accelerometer accuracy sensor=${(owner as StepCounterHost).describe(sensor)}, accuracy=$accuracy")
        }
    }
}
