/*
 * These tests feed made-up step-counter or step-detector events into
 * StepCounterHost.readTodaySteps through Robolectric's SensorManager shadow. read starts a reading
 * on Dispatchers.IO, waits up to 5 s for a listener to register, sends one event, and returns the
 * result. Each test uses a single holder for all its reads, so the day's offset and total carry
 * from one read to the next.
 */
package com.zq.zqbao.feature.walker

import android.Manifest
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The walker's today_step_counter source: the boot-time step counter turned into today's steps. */
@RunWith(RobolectricTestRunner::class)
class TodayStepCounterTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensorManager = app.getSystemService(SensorManager::class.java)
    private val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
    /**
     * One holder serves all reads within a test, so the first count of the day stays the offset.
     */
    private val holder = StepCounterHost(app)

    private fun read(raw: Float, sensor: android.hardware.Sensor = counter): TodayStepCounterReading = runBlocking {
        val reading = async(Dispatchers.IO) { holder.readTodaySteps() }
        val end = System.currentTimeMillis() + 5_000
        // The event must be sent after readTodaySteps has registered its listener, so the loop
        // polls the shadow's listeners every 10 ms until one appears.
        while (shadowOf(sensorManager).listeners.isEmpty()) {
            check(System.currentTimeMillis() < end) { "no listener" }
            Thread.sleep(10)
        }
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(raw)).setTimestamp(1L).build())
        // !! fails the test if the reading returned null.
        reading.await()!!
    }

    @Test
    fun theDaysFirstCountIsTheOffsetAndARebootKeepsTheDaysSteps() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // Only the step counter is registered, so readings come from it.
        shadowOf(sensorManager).addSensor(counter)

        // The day's first raw count of 12,000 becomes the offset and gives 0 steps. 12,500 then
        // gives 12,500 − 12,000 = 500.
        assertEquals(0L, read(12_000f).todaySteps)
        assertEquals(500L, read(12_500f).todaySteps)
        // After a reboot the counter starts low again: counting restarts from it, and the day never
        // shows fewer steps than it already did.
        assertEquals(500L, read(200f).todaySteps)
        // After the reboot, counting restarts from 200, so 1,000 gives 500 + (1,000 − 200) = 800.
        assertEquals(800L, read(1_000f).todaySteps)
    }

    @Test
    fun withoutACounterEachDetectorWindowAddsToTheDaysTotal() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR)
        // Only a step detector is registered here, and the source is then "today_step_detector".
        shadowOf(sensorManager).addSensor(detector)

        val first = read(1f, detector)
        assertEquals("today_step_detector", first.source)
        assertEquals(1L, first.todaySteps)
        // Each detector event adds to the day's total, so a second event with value 1 takes it
        // from 1 to 2.
        assertEquals(2L, read(1f, detector).todaySteps)
    }
}
