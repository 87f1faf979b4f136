/*
 * Reads today's step total from the Google Fit history API for the account tied to a read-only
 * step-count option set. The permission check compares the account's granted scopes with the
 * scopes those options imply, and the read runs only after that check passes. A thrown error, or a
 * total of zero, becomes null rather than a reading, so callers see one outcome for "no data" and
 * "failed".
 */
package com.zq.zqbao.feature.walker

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import java.time.LocalDate
import java.time.ZoneId
import java.util.HashSet
import kotlinx.coroutines.tasks.await

class GoogleFitStepReader(private val context: Context) {
    /**
     * Both the scope check and the account lookup use these options, so any data type added here
     * also adds to the scopes an account must hold.
     */
    val fitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .build()

    /** FallbackRequestEffect's name. */
    fun hasPermissions() = hasFitPermission()

    fun hasFitPermission(): Boolean {
        val signInAccount = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        val googleSignInAccount = signInAccount
        val grantedScopes = googleSignInAccount.grantedScopes

        // Set containment: the account passes only if it holds every implied scope, and extra
        // granted scopes do not matter; the result is logged before it is returned.
        return HashSet(grantedScopes).containsAll(
            HashSet<Scope>().apply {
                fitnessOptions.impliedScopes.toTypedArray().toCollection(
                    this
                )
            }).also { bl ->
            DebugLog.v("hasPermission=" + bl + " account=" + (googleSignInAccount.email
                ?: googleSignInAccount.displayName ?: ""))
        }
    }

    suspend fun readTodaySteps(): StepReading? {
        if (!hasFitPermission()) return null
        // Account lookup, client creation and the await all sit inside runCatching, so any
        // exception from them ends in the onFailure branch below.
        val hasFit = kotlin.runCatching {
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            val client = Fitness.getHistoryClient(context, account)
            val dataSet = client.readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA).await()
            // 累加所有数据点的步数
            var result = 0
            dataSet.dataPoints.forEach { point ->
                result += point.getValue(Field.FIELD_STEPS).asInt()
            }
            // Clamping keeps the total from going below zero, and onSuccess then turns a total of
            // zero into null.
            val steps = result.toLong().coerceAtLeast(0)
            // ISO local date in the device's time zone, taken when the read finishes.
            val date = LocalDate.now(ZoneId.systemDefault()).toString()
            DebugLog.v("readTodaySteps() googleFit steps=$steps date=$date dataPoints=${dataSet.dataPoints.size}")
            steps to date
        }.fold(
            onSuccess = { (steps, date) ->
                if (steps <= 0L) null else StepReading("google_fit", steps, date)
            },
            onFailure = { error ->
                DebugLog.v("readTodaySteps() Google Fit failed: ${error.message}")
                null
            }
        )
        return hasFit
    }
}
