package com.zq.zqbao.feature.walker

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads today's steps for a step type: the device types from the detected-step record, Health
 * Connect and Google Fit from their readers.
 */
class WalkerDataSource(
    private val context: Context,
    val stepSensorSource: StepSensorSource,
    val stepRecordStore: StepRecordStore,
    val stepNotifier: StepNotifier,
    val stepScheduler: StepScheduler,
    val stepPermissionChecker: StepPermissionChecker
) {
    val googleFit = GoogleFitStepReader(context)
    val healthConnect = HealthConnectStepReader(stepPermissionChecker)

    /** One reading of today's steps; rawValue is the source's own count, baseline its start value. */
    data class StepReading(
        val todaySteps: Long,
        val source: String,
        val stepDate: String?,
        val rawValue: Long?,
        val baseline: Long?,
        val bootIdHash: String,
        val accountStepDate: String
    ) {
        /** The reading in the repository's form, for [type]. */
        fun toStepReading(type: String): com.zq.zqbao.feature.walker.StepReading =
            com.zq.zqbao.feature.walker.StepReading(source = source, steps = todaySteps, date = stepDate, type = type)

        companion object {
            /** The reading with [relativeSteps] (steps since today's start) as its count. */
            fun withBaseline(reading: StepReading, relativeSteps: Long): StepReading =
                reading.copy(todaySteps = relativeSteps)
        }
    }

    /** Today's reading for a device type, or null for a type read elsewhere. */
    fun readReading(type: String): StepReading? = when (type) {
        WalkerStartStateStore.TYPE_SENSOR, WalkerStartStateStore.TYPE_SENSOR_BACKUP -> {
            val steps = stepRecordStore.todaySteps()
            StepReading(steps, "stepDetector", WalkerRepository.todayDate(), steps, null, "", "")
        }
        else -> null
    }

    /** Today's steps for [type] in the repository's form; null when the source has none. */
    suspend fun readSteps(type: String): com.zq.zqbao.feature.walker.StepReading? = when (type) {
        "health_connect" -> runCatching { healthConnect.readTodaySteps() }.getOrNull()
        "google_fit" -> runCatching { googleFit.readTodaySteps() }.getOrNull()
        else -> readReading(type)?.toStepReading(type)
    }?.copy(type = type)

    /** For the diagnostic log: whether a content provider answers [source] (a provider URI) on this device. */
    fun describeSource(source: String): String {
        val authority = runCatching { Uri.parse(source).authority }.getOrNull()
        val resolved = authority != null && runCatching { context.packageManager.resolveContentProvider(authority, 0) }.getOrNull() != null
        return "authority=$authority resolved=$resolved"
    }

    /** Writes the WeRun provider diagnostics (ProviderDiagnosticsLogger) for [sources], [providerUris] when null. */
    suspend fun loadDiagnostics(sources: List<String>?) {
        @Suppress("UNCHECKED_CAST")
        val body = ProviderDiagnosticsLogger(sources ?: providerUris, this, null) as suspend CoroutineScope.() -> Unit
        withContext(Dispatchers.IO, body)
    }

    companion object {
        /** The WeRun provider URIs the diagnostics check; the first commit names none. */
        @JvmField
        val providerUris: List<String> = emptyList()
    }
}
