/*
 * Reads the step count from local midnight to now through Health Connect. It returns null when the
 * device is below API 26, the SDK status is not available, any permission the provider lists has
 * not been granted, or the aggregated total is not positive. The context and the permission set
 * both come from the injected provider.
 */
package com.zq.zqbao.feature.walker

import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class HealthConnectStepReader(private val permissionProvider: StepPermissionProvider) {
    // FallbackRequestEffect's names: the SDK status is read with this context and these permissions are requested.
    val context get() = permissionProvider.context
    /**
     * Custom getters read the provider on every access instead of storing a value when the object
     * is built.
     */
    val permissions get() = permissionProvider.readPermissions

    /** 读取今日0点到当前的累计步数 */
    suspend fun readTodaySteps(): StepReading? {
        // Health Connect API 最低支持 Android 8.0（API 26）
        val android = Build.VERSION.SDK_INT
        if (android < Build.VERSION_CODES.O) {
            DebugLog.v("readTodaySteps() skipped: sdk=$android < 26"
            )
            return null
        }

        val sdkStatus = HealthConnectClient.getSdkStatus(permissionProvider.context)
        DebugLog.v("readTodaySteps() sdkStatus=$sdkStatus")
        // Every status except SDK_AVAILABLE ends the read with null, and nothing here prompts the
        // user to install or update.
        if (
            sdkStatus != HealthConnectClient.SDK_AVAILABLE
        ) return null

        val client = HealthConnectClient.getOrCreate(permissionProvider.context)
        val granted = client.permissionController.getGrantedPermissions()
        // containsAll requires every listed permission to be granted, so a partial grant fails
        // just as no grant does.
        if (!granted.containsAll(permissionProvider.readPermissions)) {
            DebugLog.v("readTodaySteps() READ_STEPS permission missing" +
                    ", required=${permissionProvider.readPermissions}, granted=$granted")
            return null
        }

        val zone = ZoneId.systemDefault()
        // The range starts at midnight in the device zone, so a read made shortly after midnight
        // covers only the minutes since then.
        val startOfDay = LocalDate.now(zone).atStartOfDay(zone).toInstant()
        val now = Instant.now()

        val response = client.aggregate(
            AggregateRequest(
                metrics = setOf(StepsRecord.COUNT_TOTAL),
                timeRangeFilter = TimeRangeFilter.between(startOfDay, now)
            )
        )

        // A missing aggregate value is treated as 0, and the check below then turns it into null.
        val steps = response[StepsRecord.COUNT_TOTAL] ?: 0L
        DebugLog.v("readTodaySteps() steps=${steps.coerceAtLeast(0)}" +
                ", start=$startOfDay, end=$now")
        return if (steps > 0) {
            StepReading("health_connect", steps.coerceAtLeast(0), LocalDate.now(zone).toString())
        } else {
            null
        }
    }
}
