/*
 * Provides the Health Connect read permission for step records as a one-element set, for
 * requesting or checking step access.
 */
package com.zq.zqbao.feature.walker

import android.content.Context
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord

class StepPermissionProvider(val context: Context) {

    val readPermissions: Set<String> = setOf(
        HealthPermission.getReadPermission(StepsRecord::class)
    )

}
