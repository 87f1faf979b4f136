/*
 * Runs once per pending fallback request and launches the permission or sign-in flow that fits the
 * current step acquire type. Health Connect launches its permission contract when its SDK reports
 * available. Google Fit without permissions builds a sign-in intent that carries the fitness
 * scopes. Any other case hands the view model's permission result to the login launcher, or
 * reloads the page when that result is null. Each launching branch returns at once, so at most one
 * launcher fires per call.
 */
package com.zq.zqbao.feature.walker

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.health.connect.client.HealthConnectClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class FallbackRequestEffect(
    private val pageState: androidx.compose.runtime.State<WalkerUiState>,
    private val activity: android.app.Activity?,
    private val viewModel: WalkerViewModel,
    private val healthConnectPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Set<String>, Set<String>>,
    private val googleFitSignInLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val loginLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>
) {
    suspend fun run() {
        // A token of zero or less means no request is pending, so nothing is launched.
        if (pageState.value.fallbackRequestToken <= 0L) {
            return
        }
        DebugLog.v("fallback request triggered id=${pageState.value.fallbackRequestToken}")
        val page = viewModel.walkerPage
        val stepSources = viewModel.stepSourceManager
        if (viewModel.getStepAcquireType(page) == "health_connect") {
            val healthConnect = stepSources.healthConnect
            val sdkInt = Build.VERSION.SDK_INT
            // Health Connect needs API 26 or newer
            val sdkStatus = if (sdkInt < 26) {
                DebugLog.v("sdkStatus unavailable: sdk=$sdkInt < 26")
                HealthConnectClient.SDK_UNAVAILABLE
            } else {
                val status = HealthConnectClient.getSdkStatus(healthConnect.context)
                DebugLog.v("sdkStatus=$status")
                status
            }
            // Any other status, including the forced unavailable below API 26, skips the launch
            // and falls through to the later checks instead of returning.
            val hasSdkPermission = sdkStatus == HealthConnectClient.SDK_AVAILABLE
            if (hasSdkPermission) {
                healthConnectPermissionLauncher.launch(healthConnect.permissions)
                return
            }
        }
        if (viewModel.getStepAcquireType(page) == "google_fit" && !stepSources.googleFit.hasPermissions()) {
            val currentActivity = activity
            if (currentActivity == null) {
                // A sign-in client needs an activity, so without one the page state is reloaded
                // with false.
                viewModel.reloadPageState(false)
                return
            }
            val fitnessOptions = stepSources.googleFit.fitnessOptions
            val account = GoogleSignIn.getAccountForExtension(currentActivity, fitnessOptions)
            val scopes = fitnessOptions.impliedScopes
            // Every scope implied by the fitness options is added to a default sign-in request
            // with email, so the resulting intent asks for all of them.
            val optionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
            for (scope in scopes) {
                optionsBuilder.requestScopes(scope)
            }
            DebugLog.v("requestPermissionIntent account=${account.email ?: account.id ?: ""}, scopes=$scopes")
            val intent = GoogleSignIn.getClient(currentActivity, optionsBuilder.build()).signInIntent
            googleFitSignInLauncher.launch(intent)
            return
        }
        // A non-null result is passed as the login launcher's input, and null reloads the page
        // with true.
        val permissionResult = viewModel.getPermissionForStepType()
        if (permissionResult != null) {
            loginLauncher.launch(permissionResult)
        } else {
            viewModel.reloadPageState(true)
        }
    }
}
