/*
 * Restarts walker step tracking after a boot broadcast or its own restart alarm. The receiver
 * checks login first, then the stored start type. A logged-out user or an unsupported type clears
 * the day's start keys in the walker_daily_start preferences. A failed service start schedules
 * another restart broadcast 5 seconds later with one fewer attempt, so a chain that begins with
 * the default of 4 tries at most five starts.
 */
package com.zq.zqbao.feature.walker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.settings.AppPreferences

class WalkerStepTrackingRestartReceiver :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action.orEmpty()
        // Any other action is ignored. QUICKBOOT_POWERON is accepted alongside the standard boot
        // action.
        if (
            action != "com.zq.zqbao.walker.action.RESTART_STEP_TRACKING" &&
            action != Intent.ACTION_BOOT_COMPLETED &&
            action != "android.intent.action.QUICKBOOT_POWERON"
        ) {
            return
        }
        val appPreferences = AppPreferences(context.applicationContext)
        if (!appPreferences.isLoggedIn()) {
            // Privacy not agreed: drop today's walker start state.
            context.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE).edit()
                .remove("start_date")
                .remove("step_acquire_type")
                .remove("start_baseline_ready")
                .remove("start_baseline_steps")
                .remove("relative_steps")
                .remove("start_source")
                .apply()
            return
        }
        val type = WalkerStartStateStore.getStartType(context)
        // With no stored type there is nothing to restart, and the stored state is left as it is.
        if (type == null) {
            return
        }
        if (!WalkerStartStateStore.isSupportedType(type)) {
            // Unsupported step type: drop today's walker start state.
            context.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE).edit()
                .remove("start_date")
                .remove("step_acquire_type")
                .remove("start_baseline_ready")
                .remove("start_baseline_steps")
                .remove("relative_steps")
                .remove("start_source")
                .apply()
            return
        }
        val remainingAttempts =
            intent.getIntExtra("remaining_attempts", 4)
        runCatching {
            WalkerStepTrackingService.start(context, type)
        }.onFailure {
            // Retry later while attempts remain.
            if (remainingAttempts > 0) {
                // Example: a failure with 4 remaining schedules a retry carrying 3, and a failure
                // at 0 schedules nothing.
                WalkerStepTrackingRestartReceiver.schedule(context, 5_000L, remainingAttempts - 1)
            }
        }
    }

    companion object {
        /** Sends the restart action to this receiver after [delayMs], carrying [remainingAttempts] retries. */
        fun schedule(context: Context, delayMs: Long, remainingAttempts: Int = 4) {
            val intent = Intent(context, WalkerStepTrackingRestartReceiver::class.java)
                .setAction("com.zq.zqbao.walker.action.RESTART_STEP_TRACKING")
                .putExtra("remaining_attempts", remainingAttempts)
            // The request code is fixed and FLAG_UPDATE_CURRENT is set, so every schedule reuses
            // one PendingIntent and refreshes its extras, and a newer alarm replaces a pending
            // one.
            val pending = PendingIntent.getBroadcast(context, 10087, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarms = context.getSystemService(AlarmManager::class.java) ?: return
            // The elapsed-realtime clock keeps counting while the device sleeps, and the wakeup
            // variant wakes the device when the alarm is due.
            alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pending)
        }
    }
}
