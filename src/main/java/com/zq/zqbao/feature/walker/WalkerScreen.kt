/*
 * Shows the walker page and turns WalkerViewModel's page state into Android effects. The view
 * model raises tokens and flags: fallbackRequestToken, toastMessage, motionPermissionRequestId and
 * the show* dialog flags. Keyed LaunchedEffects react to each change by launching permission
 * requests, settings screens or toasts, and every launcher result goes back to a view-model
 * callback that updates the state again. Host lifecycle events reach the view model while the
 * screen is composed, and WalkerStatePage draws the page with a remembered WalkerActions set and a
 * rule list.
 */
package com.zq.zqbao.feature.walker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver

// ── Screen-level composable ──────────────────────────────────────────────────

@Composable
fun WalkerScreen(
    onBack: () -> Unit,
    onClose: () -> Unit,
    viewModel: WalkerViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Null when the context is not an Activity; the motion-permission paths below then skip the
    // rationale check and the settings hop.
    val activity = context as? Activity
    // The State itself goes to FallbackRequestEffect so it can read the current value, while page
    // is this composition's snapshot.
    val pageState = viewModel.pageState.collectAsState()
    val page by pageState
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onNotificationPermissionResult(granted)
    }
    // Requests Health Connect read access to steps; the granted set, which may be empty, goes to
    // onHealthPermissionResult.
    val healthPermissionLauncher = rememberLauncherForActivityResult(
        PermissionController.createRequestPermissionResultContract()
    ) { grantedPermissions ->
        viewModel.onHealthPermissionResult(grantedPermissions)
    }
    // Any return from system settings is reported to onMotionPermissionSettingsResult, whatever
    // the result code.
    val motionPermissionSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.onMotionPermissionSettingsResult()
    }
    // A denial for which the system would show no rationale opens this app's details page in
    // settings and shows a hint toast. A grant, a denial with a rationale, or a missing Activity
    // reports straight back.
    val motionPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted && activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        ) {
            // ACTION_APPLICATION_DETAILS_SETTINGS needs the package: URI to pick this app's page.
            motionPermissionSettingsLauncher.launch(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)
                )
            )
            viewModel.toast("请在系统设置中手动开启“身体活动/运动和健身”权限")
        } else {
            viewModel.onMotionPermissionSettingsResult()
        }
    }

    // Google Fit's sign-in and a runtime permission that FallbackRequestEffect asks for: back from either, the
    // walk goes on once the permission is there.
    val googleFitSignInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onMotionPermissionSettingsResult()
    }
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        // The grant flag is ignored, and this result is handled the same way as a return from
        // settings.
        viewModel.onMotionPermissionSettingsResult()
    }
    // Runs on first composition and again on each new fallbackRequestToken; a new key cancels a
    // run still in progress.
    LaunchedEffect(page.fallbackRequestToken) {
        FallbackRequestEffect(pageState, activity, viewModel, healthPermissionLauncher, googleFitSignInLauncher, loginLauncher).run()
    }

    // Keyed on the owner and the view model, so a changed owner gets a fresh observer and the old
    // one is removed. Adding an observer replays events up to the current state, so
    // onLifecycleEvent also sees ON_CREATE through ON_RESUME when the screen starts already
    // resumed.
    DisposableEffect(lifecycleOwner, viewModel) {
        val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Keyed on the message text, so the same text posted twice in a row shows once unless it is
    // set to null in between; null shows nothing.
    LaunchedEffect(page.toastMessage) {
        page.toastMessage?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(page.healthPermissionGranted) { }
    DisposableEffect(Unit) {
        onDispose { }
    }

    // Runs for each new motionPermissionRequestId; null means no request is pending.
    LaunchedEffect(page.motionPermissionRequestId) {
        if (page.motionPermissionRequestId != null) {
            // Below Android 10, ACTIVITY_RECOGNITION is not a runtime permission, so the request
            // is only cleared, with a toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                viewModel.clearMotionPermissionRequest()
                viewModel.toast("当前系统不需要单独开启运动权限")
            } else {
                // Without an Activity, the permission counts as not granted.
                val activityRecognitionGranted = activity != null && ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) == PackageManager.PERMISSION_GRANTED
                when {
                    activityRecognitionGranted -> {
                        viewModel.clearMotionPermissionRequest()
                        viewModel.toast("运动权限已开启")
                    }
                    // When the system would not show a rationale, the runtime permission is requested;
                    // if it is then refused without a rationale, the user is sent to this app's
                    // details page in system settings.
                    activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACTIVITY_RECOGNITION
                    ) -> {
                        motionPermissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
                    else -> {
                        // Reached with no Activity or when the system would show a rationale:
                        // Health Connect step access is requested instead, with a toast that
                        // explains why.
                        healthPermissionLauncher.launch(setOf(HealthPermission.getReadPermission(StepsRecord::class)))
                        viewModel.toast("需要开启运动权限后才能查看系统步数")
                    }
                }
            }
        }
    }

    // Rebuilt only when onBack, the view model or the activity changes, so WalkerStatePage gets
    // stable lambdas. Kinds 1 to 5 fill the slots, and the reload lambda captures the current
    // activity.
    val actions = remember(onBack, viewModel, activity) {
        WalkerActions(
            onBack,
            WalkerPageAction(viewModel, 1),
            WalkerPageAction(viewModel, 2),
            WalkerPageAction(viewModel, 3),
            WalkerPageAction(viewModel, 4),
            { viewModel.onReloadWebView(activity) },
            WalkerPageAction(viewModel, 5)
        )
    }
    // The WeRun authorize prompt of an unbound wechat_werun source (StartWalkingCoroutine's): 去授权 runs
    // the bind (WalkerPageAction kind 0), 暂不开启 skips it; its texts are this screen's composable singletons.
    if (page.showWechatBindPrompt) {
        // Back press and an outside tap run the same dismissWechatBindDialogAndFallback as 暂不开启.
        AlertDialog(
            onDismissRequest = viewModel::dismissWechatBindDialogAndFallback,
            confirmButton = { TextButton(onClick = WalkerPageAction(viewModel, 0)) { WalkerButtonLabels.REVOKE_BUTTON_FIRST(this) } },
            dismissButton = {
                TextButton(onClick = viewModel::dismissWechatBindDialogAndFallback) { WalkerButtonLabels.DISABLED_BUTTON_FIRST(this) }
            },
            title = { WalkerComposableSingletons.Lambda3(currentComposer, 0) },
            text = { WalkerComposableSingletons.Lambda4(currentComposer, 0) }
        )
    }
    if (page.showWechatBindDialog) {
        // Both buttons only clear the bind request, while back press or an outside tap runs
        // dismissWechatBindDialogAndFallback instead.
        AlertDialog(
            onDismissRequest = viewModel::dismissWechatBindDialogAndFallback,
            confirmButton = {
                TextButton(onClick = viewModel::clearWechatBindRequest) {
                    Text("去设置")
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::clearWechatBindRequest) {
                    Text("返回")
                }
            },
            title = {
                Text(
                    text = "排行榜和积分通知需完成微信绑定",
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                Text(
                    text = "需要在消息中心-绑定微信开启推送才能同步排行榜数据和积分通知。",
                    style = MaterialTheme.typography.bodyMedium,
                    lineHeight = 22.sp
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                decorFitsSystemWindows = false
            )
        )
    }
    if (page.showMotionPermissionDialog) {
        // Confirm calls requestMotionPermission; cancel, back press and an outside tap all call
        // dismissMotionPermissionRequest.
        AlertDialog(
            onDismissRequest = viewModel::dismissMotionPermissionRequest,
            confirmButton = {
                TextButton(onClick = viewModel::requestMotionPermission) {
                    Text("去开启")
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::dismissMotionPermissionRequest) {
                    Text("取消")
                }
            },
            text = {
                Text(
                    text = "为获得微信步数同步的最佳体验，需要开启【运动和健身】权限。是否前往授权？",
                    style = MaterialTheme.typography.bodyMedium,
                    lineHeight = 22.sp
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                decorFitsSystemWindows = false
            )
        )
    }
    // A null or empty server rule list falls back to the six built-in rules. Entries without
    // content are dropped, so a non-empty list whose contents are all null gives an empty list,
    // not the fallback.
    WalkerStatePage(
        state = page,
        rules = viewModel.walkerPage
            ?.rules
            ?.takeIf { it.isNotEmpty() }
            ?.mapNotNull { rule ->
                rule.content?.let(::WalkerRuleItem)
            }
            ?: listOf(
                WalkerRuleItem("1. 每日走路步数以当日00:00至次日00:00累计为准。"),
                WalkerRuleItem("2. 每日达到步数要求后可兑换金币，兑换时间为晚上19:00后。"),
                WalkerRuleItem("3. 每次兑换需消耗当日步数，兑换后当日不可再次兑换。"),
                WalkerRuleItem("4. 看视频翻倍奖励每日仅可触发一次。"),
                WalkerRuleItem("5. 金币将在兑换后自动发放至您的账户。"),
                WalkerRuleItem("6. 本活动最终解释权归平台所有。")
            ),
        actions = actions
    )
}
