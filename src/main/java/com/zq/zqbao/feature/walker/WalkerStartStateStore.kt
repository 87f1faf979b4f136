package com.zq.zqbao.feature.walker

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's walk start, kept in SharedPreferences "walker_daily_start": the date and step type it
 * was started for, the raw source value the count starts from (start_baseline_steps, once
 * start_baseline_ready) and the steps counted since (relative_steps). A start from another day
 * counts as no start.
 */
object WalkerStartStateStore {
    const val TYPE_SENSOR = "sensor"
    const val TYPE_SENSOR_BACKUP = "today_step_counter"
    const val TYPE_DYLAN = "dylan_step_count"

    private fun prefs(context: Context) = context.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** The types the step service counts on the device. */
    fun isSupportedType(type: String?): Boolean = type == TYPE_SENSOR || type == TYPE_SENSOR_BACKUP || type == TYPE_DYLAN

    fun getStartType(context: Context): String? {
        val prefs = prefs(context)
        if (prefs.getString("start_date", null) != today()) return null
        return prefs.getString("step_acquire_type", null)?.takeIf { it.isNotBlank() }
    }

    fun readStartType(context: Context): String? = getStartType(context)

    fun getStartedType(context: Context): String? = getStartType(context)

    fun hasStartedToday(context: Context, type: String): Boolean = getStartType(context) == type

    fun isStartedToday(context: Context, type: String): Boolean = hasStartedToday(context, type)

    fun isStarted(context: Context, type: String): Boolean = hasStartedToday(context, type)

    /** Steps counted since today's start, or null when the type was not started today. */
    fun getRelativeSteps(context: Context, type: String): Long? =
        if (hasStartedToday(context, type)) prefs(context).getLong("relative_steps", 0L) else null

    fun getBaseline(context: Context, type: String): Long? = getRelativeSteps(context, type)

    /** The raw source value today's count starts from, or null before the first reading. */
    fun readBaseline(context: Context, type: String): Long? {
        val prefs = prefs(context)
        if (!hasStartedToday(context, type) || !prefs.getBoolean("start_baseline_ready", false)) return null
        return prefs.getLong("start_baseline_steps", 0L)
    }

    /** Starts today's walk for [type] with [baseline] steps already counted; the next reading sets the raw baseline. */
    fun markStarted(context: Context, type: String, reason: String, baseline: Long) {
        DebugLog.w("[walker.steps] start_state_mark type=$type reason=$reason relative=$baseline")
        prefs(context).edit()
            .putString("start_date", today())
            .putString("step_acquire_type", type)
            .putBoolean("start_baseline_ready", false)
            .remove("start_baseline_steps")
            .putLong("relative_steps", baseline.coerceAtLeast(0L))
            .remove("start_source")
            .apply()
    }

    /** Starts the walk for [mode] on [runDateKey] (today when null) from the raw value [baseline]. */
    fun saveBaseline(context: Context, mode: String, runDateKey: String?, baseline: Long) {
        prefs(context).edit()
            .putString("start_date", runDateKey ?: today())
            .putString("step_acquire_type", mode)
            .putBoolean("start_baseline_ready", true)
            .putLong("start_baseline_steps", baseline.coerceAtLeast(0L))
            .putLong("relative_steps", 0L)
            .remove("start_source")
            .apply()
    }

    /**
     * Turns a raw reading of [source] into steps since today's start and stores them. The first
     * reading, a reading from another source and a raw value below the baseline (a reset counter)
     * each set the baseline so that the count goes on from the stored steps. Null when [type] was
     * not started today.
     */
    @Synchronized
    fun resolveBaseline(context: Context, type: String, source: String, steps: Long): Long? {
        if (!hasStartedToday(context, type)) return null
        val prefs = prefs(context)
        val stored = prefs.getLong("relative_steps", 0L)
        val ready = prefs.getBoolean("start_baseline_ready", false)
        val baseline = prefs.getLong("start_baseline_steps", 0L)
        val sameSource = prefs.getString("start_source", null).let { it == null || it == source }
        val relative: Long
        val newBaseline: Long
        if (ready && sameSource && steps >= baseline) {
            relative = maxOf(stored, steps - baseline)
            newBaseline = baseline
        } else {
            relative = stored
            newBaseline = steps - stored
        }
        prefs.edit()
            .putBoolean("start_baseline_ready", true)
            .putLong("start_baseline_steps", newBaseline)
            .putLong("relative_steps", relative)
            .putString("start_source", source)
            .apply()
        return relative
    }

    fun toRelativeSteps(context: Context, type: String, source: String, steps: Long): Long? =
        resolveBaseline(context, type, source, steps)
}
