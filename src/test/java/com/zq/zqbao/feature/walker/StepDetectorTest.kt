package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The walker's own accelerometer step counting (peaks, timing window, phases). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zq.zqbao.feature.walker"])
class StepDetectorTest {
    private val reported = mutableListOf<Long>()
    private val detector = StepDetector { reported += it }
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    private fun feed(magnitude: Float) = detector.onSensorChanged(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(magnitude, 0f, 0f)).build()
    )

    /** The wall clock of a real device is far from 0, which the detector's first interval is measured from. */
    private fun start() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        feed(9f)
    }

    /** One swing 9 → 14 and back; the peak is judged when the fall comes, [gapMs] later. */
    private fun step(gapMs: Long, peak: Float = 14f) {
        feed(10f); feed(12f); feed(peak)
        ShadowSystemClock.advanceBy(Duration.ofMillis(gapMs))
        feed(9f)
    }

    @Test
    fun walkingReportsStepsAfterTheFirstWindow() {
        start()
        repeat(7) { step(500) }
        // first peak only marks the time, the second opens the window, the window's 3 steps come at once
        assertEquals(listOf(3L, 4L, 5L), reported)
    }

    @Test
    fun peaksOutOfRangeOrAfterAPauseAreNotSteps() {
        start()
        repeat(5) { step(500) }
        assertEquals(listOf(3L), reported)
        step(500, peak = 25f)      // too strong a shake
        step(2_500)                // after a pause of over 2 s
        assertEquals(listOf(3L), reported)
        step(500)
        assertEquals(listOf(3L, 4L), reported)
    }
}
