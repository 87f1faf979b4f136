/*
 * Reads today's step count from the best sensor the device offers and keeps per-day totals in
 * private shared preferences. readTodaySteps tries the step counter, then the step detector, then
 * the accelerometer, each bounded by a timeout, and the first non-null reading wins. Each source
 * turns its raw count into a TodayStepCounterReading through its own reading method, which also
 * stores the day's total. The registered realtime listener, its sensor and the last emitted count
 * are shared state: listenerRegister sets them, emitRealtimeReading drops repeats of the last
 * count, and stopRealtimeTracking clears all three.
 */
package com.zq.zqbao.feature.walker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import kotlinx.coroutines.withTimeoutOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SensorServiceHolder(private val context: Context) {
    val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val prefs = context.getSharedPreferences("walker_today_step_counter", Context.MODE_PRIVATE)
    private var listener: SensorEventListener? = null
    private var registeredSensor: Sensor? = null
    /**
     * Last step count handed to a dispatcher; -1 means nothing has been emitted since the last
     * register or stop, so a first non-negative reading always passes the repeat check in
     * emitRealtimeReading.
     */
    private var lastEmitted = -1L
    private fun hasActivityRecognitionPermission(): Boolean {
        // Before Android 10 (API 29) activity recognition is not a runtime permission, so it is
        // treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        val has = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACTIVITY_RECOGNITION
        ) == PackageManager.PERMISSION_GRANTED
        TodayStepLog.d("hasActivityRecognitionPermission=$has")
        return has
    }
    suspend fun readTodaySteps(): TodayStepCounterReading? {
            if (!hasActivityRecognitionPermission()) return null
            // The elvis chain moves to the next sensor whenever a reader returns null, whether the
            // sensor is absent, timed out or counted nothing.
            return readStepCounter()
                    ?: readStepDetector()
                    ?: readAccelerometer()
        }

    private suspend fun readStepCounter(): TodayStepCounterReading? {
            val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                ?: return null
            TodayStepLog.d("TodayStep TYPE_STEP_COUNTER selected: ${describeSensor(sensor)}")
            // The counter read waits at most 8 seconds, shorter than the 10-second
            // TODAY_STEP_READ_TIMEOUT_MS the other sources use; a timeout yields null, so the
            // detector is tried next.
            val count = withTimeoutOrNull(8_000L) { StepSensorRegistration(this@SensorServiceHolder, sensor)() } ?: return null
    return counterReading(count)
        }

    private suspend fun readStepDetector(): TodayStepCounterReading? {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
            ?: return null
        TodayStepLog.d("TodayStep TYPE_STEP_DETECTOR selected: ${describeSensor(sensor)}")
        val today = todayDate()
        // Zeroes the stored detector total before waiting if it belongs to another day, so this
        // window's steps are added only to today's total.
        saveDetectorDate(today)
        val detectedWindow = awaitStepSensorCount(
            sensor = sensor)
        // A zero window, including a timeout turned into 0 by awaitStepSensorCount, falls through
        // to the accelerometer instead of reporting the stored total.
        if (detectedWindow <= 0L) return null
        return detectorReading(detectedWindow, today)
    }

    private suspend fun readAccelerometer(): TodayStepCounterReading? {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            ?: return null
        val today = todayDate()
        saveAccelerometerDate(today)
        val detectedWindow = awaitAccelerometerCount(
            sensor = sensor,
        )
        if (detectedWindow <= 0L) return null
        return accelerometerReading(detectedWindow, today)
    }

    /**
     * A timeout becomes 0 steps, which both callers treat as no reading.
     */
    private suspend fun awaitStepSensorCount(
        sensor: Sensor,
    ): Long = withTimeoutOrNull(TODAY_STEP_READ_TIMEOUT_MS) { StepSensorContinuation(sensor) } ?: 0L

    private suspend fun awaitAccelerometerCount(
        sensor: Sensor,
    ): Long = withTimeoutOrNull(TODAY_STEP_READ_TIMEOUT_MS) { AccelerometerRegistration(this@SensorServiceHolder, sensor).register() } ?: 0L

    // The step counter reports steps since boot; a per-day offset turns it into today's steps.
    private fun counterReading(raw: Long): TodayStepCounterReading {
        val today = todayDate()
        val storedDate = prefs.getString(KEY_COUNTER_DATE, null)
        val storedOffset = prefs.getLong(KEY_COUNTER_OFFSET, -1L)
        val lastRaw = prefs.getLong(KEY_COUNTER_LAST_RAW, -1L)
        val nowElapsed = SystemClock.elapsedRealtime()
        val lastElapsed = prefs.getLong(KEY_COUNTER_LAST_ELAPSED, -1L)
        // A reboot is inferred when the saved elapsed time is later than now (elapsed realtime
        // restarts at boot) or the raw counter went backwards.
        val bootChanged = lastElapsed > nowElapsed || (lastRaw >= 0L && raw < lastRaw)
        // The baseline is retaken on a new day, when none is stored, when raw fell below it, or
        // after a reboot; e.g. stored offset 5000 and raw 5300 on the same day give 300 steps,
        // while raw 40 after a reboot makes 40 the new offset and 0 calculated steps.
        val shouldResetOffset =
            storedDate != today ||
                storedOffset < 0L ||
                raw < storedOffset ||
                bootChanged
        val offset = if (shouldResetOffset) raw else storedOffset
        if (shouldResetOffset) {
            TodayStepLog.d(
                "TodayStep counter offset reset oldDate=$storedDate oldOffset=$storedOffset lastRaw=$lastRaw raw=$raw rebooted=$bootChanged"
            )
            prefs.edit()
                .putString(KEY_COUNTER_DATE, today)
                .putLong(KEY_COUNTER_OFFSET, offset)
                .apply()
        }

        val calculatedCurrent = (raw - offset).coerceAtLeast(0L)
        val storedCurrent = prefs.getLong(KEY_COUNTER_CURRENT, 0L)
        // On the same day the larger of stored and calculated totals wins, so a rebaseline cannot
        // lower today's count; e.g. stored 300 and calculated 0 after a reboot give 300, and the
        // total stays 300 until raw minus the new offset passes it.
        val current = if (storedDate == today) maxOf(storedCurrent, calculatedCurrent) else calculatedCurrent
        // Raw value and elapsed time are saved on every reading so the next call can detect a
        // reboot.
        prefs.edit()
            .putLong(KEY_COUNTER_LAST_RAW, raw)
            .putLong(KEY_COUNTER_LAST_ELAPSED, nowElapsed)
            .putLong(KEY_COUNTER_CURRENT, current)
            .apply()
        TodayStepLog.d(
            "TodayStep counter result raw=$raw offset=$offset calculatedSteps=$calculatedCurrent storedCurrent=$storedCurrent todaySteps=$current date=$today"
        )
        return TodayStepCounterReading(current, raw, offset, today, SOURCE_COUNTER)
    }

    private fun detectorReading(detectedWindow: Long, today: String): TodayStepCounterReading {
        saveDetectorDate(today)
        // Detector readings accumulate: each window's count is added to the stored total, which
        // saveDetectorDate has already zeroed if the day changed.
        val current = (prefs.getLong(KEY_DETECTOR_CURRENT, 0L) + detectedWindow)
        prefs.edit()
            .putString(KEY_DETECTOR_DATE, today)
            .putLong(KEY_DETECTOR_CURRENT, current)
            .apply()
        TodayStepLog.d("TodayStep detector result detectedWindow=$detectedWindow todaySteps=$current date=$today")
        return TodayStepCounterReading(current, null, null, today, SOURCE_DETECTOR)
    }

    private fun accelerometerReading(
        detectedWindow: Long,
        today: String
    ): TodayStepCounterReading {
        saveAccelerometerDate(today)
        // Same accumulation as the detector path but on its own keys, so the two totals are kept
        // apart.
        val current = (prefs.getLong(KEY_ACCELEROMETER_CURRENT, 0L) + detectedWindow)
        prefs.edit()
            .putString(KEY_ACCELEROMETER_DATE, today)
            .putLong(KEY_ACCELEROMETER_CURRENT, current)
            .apply()
        TodayStepLog.d(
            "TodayStep accelerometer result detectedWindow=$detectedWindow todaySteps=$current date=$today"
        )
        return TodayStepCounterReading(current, null, null, today, SOURCE_ACCELEROMETER)
    }

    private fun saveDetectorDate(today: String) {
        if (prefs.getString(KEY_DETECTOR_DATE, null) != today) {
            prefs.edit()
                .putString(KEY_DETECTOR_DATE, today)
                .putLong(KEY_DETECTOR_CURRENT, 0L)
                .apply()
        }
    }

    private fun saveAccelerometerDate(today: String) {
        if (prefs.getString(KEY_ACCELEROMETER_DATE, null) != today) {
            prefs.edit()
                .putString(KEY_ACCELEROMETER_DATE, today)
                .putLong(KEY_ACCELEROMETER_CURRENT, 0L)
                .apply()
        }
    }

    /**
     * Passes a reading to dispatch only when its step count differs from the last one passed, so
     * repeated sensor events with the same total cause no update.
     */
    fun emitRealtimeReading(
        reading: TodayStepCounterReading,
        dispatch: (TodayStepCounterReading) -> Unit
    ) {
        if (reading.todaySteps == lastEmitted) {
            TodayStepLog.d(
                "TodayStep emitRealtimeReading() skip unchanged steps=${reading.todaySteps}, source=${reading.source}"
            )
            return
        }
        lastEmitted = reading.todaySteps
        TodayStepLog.d(
            "TodayStep emitRealtimeReading() source=${reading.source}, steps=${reading.todaySteps}, raw=${reading.rawValue}, baseline=${reading.baseline}, date=${reading.date}"
        )
        dispatch(reading)
    }

    fun listenerRegister(
        listener: SensorEventListener,
        sensor: Sensor,
        label: String
    ): Boolean {
        // An exception from registerListener counts as a failed registration; 20,000 µs asks for
        // about 50 samples per second.
        val result = runCatching {
            sensorManager.registerListener(
                listener,
                sensor,
                20_000
            )
        }
        result.exceptionOrNull()?.let { error ->
            TodayStepLog.d("TodayStep realtime $label registerListener failed: ${error.message}")
        }
        val success = result.getOrDefault(false)
        TodayStepLog.d("TodayStep realtime $label registerListener result=$success, samplingPeriodUs=20000")
        // Only a successful registration replaces the stored listener and sensor and clears
        // lastEmitted; after a failure the earlier listener, if any, stays recorded.
        if (success) {
            this.listener = listener
            registeredSensor = sensor
            lastEmitted = -1L
        }
        return success
    }

    fun stopRealtimeTracking() {
        // Does nothing when no listener is registered.
        val activeListener = listener ?: return
        TodayStepLog.d("stopRealtimeTracking() unregister sensor=${describeSensor(registeredSensor)}")
        // SensorManager.unregisterListener with only a listener removes it from every sensor it
        // was registered for.
        sensorManager.unregisterListener(activeListener)
        listener = null
        registeredSensor = null
        lastEmitted = -1L
    }

    /** The members the realtime listeners and the step service call (as StepCounterHost). */
    fun describe(sensor: Sensor?): String = Companion.describe(sensor)
    fun describeSensor(sensor: Sensor?): String = Companion.describe(sensor)
    fun readingFromCounter(raw: Long): TodayStepCounterReading = counterReading(raw)
    fun addDetectedSteps(steps: Long, day: String): TodayStepCounterReading = detectorReading(steps, day)
    /**
     * The dispatcher takes Any, so a lambda adapts it to the typed callback emitRealtimeReading
     * expects.
     */
    fun deliver(reading: TodayStepCounterReading, dispatcher: (Any) -> Unit) = emitRealtimeReading(reading) { dispatcher(it) }
    fun stop() = stopRealtimeTracking()
    /** Realtime accelerometer steps (the wave counter) added to [day]'s count. */
    fun addSteps(delta: Long, day: String): TodayStepCounterReading = accelerometerReading(delta, day)
    fun applyUpdate(reading: TodayStepCounterReading, listener: (Any) -> Unit) = deliver(reading, listener)

    // The suspend members the Java frames (Walker{Load,Save,Refresh,Sync}Continuation) resume.

    /** Today's reading from the best available sensor ([readTodaySteps]). */
    suspend fun loadSensor(): TodayStepCounterReading? = readTodaySteps()

    /** Writes today's totals to disk; true when they were written. */
    suspend fun saveSensor(): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { prefs.edit().commit() }

    /** Starts today's detector and accelerometer totals anew when their day is not today, then reads again. */
    suspend fun refreshSensor(): TodayStepCounterReading? {
        val key = todayDate()
        saveDetectorDate(key)
        saveAccelerometerDate(key)
        return readTodaySteps()
    }

    /** Reads today's steps and writes them to disk; the reading, or null when today's could not be read. */
    suspend fun syncSensor(): TodayStepCounterReading? {
        val key = todayDate()
        // A reading dated other than key, as when the day rolls over during the read, is dropped,
        // yet the save still runs.
        val reading = readTodaySteps()?.takeIf { it.date == key }
        saveSensor()
        return reading
    }

    companion object {
        /**
         * Delegates to the private describeSensor in this companion, which the instance describe
         * and describeSensor also reach.
         */
        fun describe(sensor: Sensor?): String = describeSensor(sensor)
        fun today(): String = todayDate()
        fun currentDay(): String = todayDate()

        /**
         * Used by the detector and accelerometer reads; the step counter read has its own 8-second
         * limit.
         */
        const val TODAY_STEP_READ_TIMEOUT_MS = 10_000L
        /**
         * Keys in the walker_today_step_counter preferences; each source keeps its own date and
         * total.
         */
        const val KEY_COUNTER_DATE = "counter_date"
        const val KEY_COUNTER_OFFSET = "counter_offset"
        const val KEY_COUNTER_LAST_RAW = "counter_last_raw"
        const val KEY_COUNTER_LAST_ELAPSED = "counter_last_elapsed"
        const val KEY_COUNTER_CURRENT = "counter_current"
        const val KEY_DETECTOR_DATE = "detector_date"
        const val KEY_DETECTOR_CURRENT = "detector_current"
        const val KEY_ACCELEROMETER_DATE = "accelerometer_date"
        const val KEY_ACCELEROMETER_CURRENT = "accelerometer_current"
        const val SOURCE_COUNTER = "today_step_counter"
        const val SOURCE_DETECTOR = "today_step_detector"
        const val SOURCE_ACCELEROMETER = "today_step_accelerometer"

        /**
         * Local calendar day as yyyy-MM-dd with US-locale digits; these strings are compared for
         * equality to spot a day change, and a new SimpleDateFormat per call avoids sharing that
         * non-thread-safe class.
         */
        fun todayDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        private fun describeSensor(sensor: Sensor?): String {
            // A null sensor is logged as the text null.
            if (sensor == null) return "null"
            return "name=${sensor.name}, vendor=${sensor.vendor}, version=${sensor.version}, type=${sensor.type}, power=${sensor.power}, minDelay=${sensor.minDelay}, maxDelay=${sensor.maxDelay}, reportingMode=${sensor.reportingMode}"
        }
    }
}
