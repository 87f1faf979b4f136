/*
 * Builds the main Compose screen around MainActivity. It keeps dialog state in remembered holders,
 * starts once-only effects for readiness, screen events, rewarded ads and state sync, and runs a
 * keyed effect for deep links. The nav graph appears only after the teen-mode overlay is
 * dismissed, and the dialogs are drawn above it in the Box. One title/text holder,
 * pageDialogState, is handed to deep-link handling, the overlay's links and the privacy dialog's
 * links, and a single MessageDialog shows it.
 */
package app.di

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.collectAsState
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.solnoza.xfxsjsb.MainActivity

import ad.RewardPrompt

import components.TeenModeOverlay
import components.ToastHost

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import app.navigation.AppNavGraph

import toast.ToastCenter

/**
 * 主屏幕内容（Compose）
 */
@Composable
fun MainScreenContent(activity: MainActivity) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val navController = rememberNavController()
        val scope = rememberCoroutineScope()
        val viewModel = activity.mainViewModel
        val uiState by viewModel.uiStateLive.collectAsState()
        
        // The overlay starts visible when no teen-mode password is stored, and is hidden only by
        // the confirm callback below.
        var teenOverlayVisible by remember { mutableStateOf(!activity.settingsRepository().isTeenModeHasPassword()) }
        val pageDialogState = remember { mutableStateOf<Pair<String, String>?>(null) }
        // Delegates to pageDialogState, so this name and the holder share one pair of strings, and
        // any non-null value shows the MessageDialog.
        var pendingDeepLinkProductId by pageDialogState
        val showPrivacyState = remember { mutableStateOf(false) }
        // Delegates to showPrivacyState, which StateSyncCoroutine and PrivacyLoadAction also
        // receive, so they can open or close the privacy dialog.
        var showPrivacyAfterTeenPassword by showPrivacyState
        val privacyTextState = remember {
            val repo = activity.settingsRepository()
            mutableStateOf(privacySnapshotOf(
                // Read synchronously so the first frame already has the stored value
                runBlocking {
                    repo.readPrivacyState()
                }
            ))
        }
        val rewardPromptState = remember { mutableStateOf<RewardPrompt?>(null) }
        // Null hides the reward dialog, and RewardedAdCollector is given the same holder to fill.
        var showRewardedIncentiveDialog by rewardPromptState

        // Main activity ready
        LaunchedEffect(Unit) {
            MainActivityReadyAction(activity, null).invoke(this, null)
        }

        // Deep link navigation
        val openProductVal = activity.launchIntent.value
        // Keyed on the deep link value, so each new request restarts navigation and cancels the
        // run still in progress.
        // A link waits until the graph has left the splash (whose navigate to main pops what is above it).
        val pastSplash = navController.currentBackStackEntryAsState().value?.destination?.route.let { it != null && it != "splash" }
        // A null route or "splash" gives false, and a route such as "main" gives true, which
        // restarts this effect and lets a waiting link through.
        LaunchedEffect(openProductVal, pastSplash) {
            if (pastSplash) DeepLinkNavigator(activity, navController) { pendingDeepLinkProductId = it }.navigate()
        }

        // Screen events
        LaunchedEffect(Unit) {
            ScreenEventCollector(activity).collect()
        }

        // Rewarded ad collector
        LaunchedEffect(Unit) {
            RewardedAdCollector(activity, rewardPromptState).collect()
        }

        // State sync coroutine
        LaunchedEffect(Unit) {
            StateSyncCoroutine(activity, privacyTextState, showPrivacyState)(this)
        }

        // While the overlay is up the graph is not composed, so no route exists, pastSplash stays
        // false and deep links wait.
        if (!teenOverlayVisible) {
            AppNavGraph(controller = navController)
        }

        val toast by ToastCenter.state.collectAsState()
        ToastHost(toast.message, toast.visible)

        TeenModeOverlay(
            teenOverlayVisible,
            {
                // The overlay hides only after confirmTeenModePrompt returns, and if that call
                // throws, the overlay stays.
                scope.launch {
                    activity.settingsRepository().confirmTeenModePrompt()
                    teenOverlayVisible = false
                }
            },
            { activity.purgeAndFinishApp() },
            { scope.launch { pendingDeepLinkProductId = activity.loadUserAgreement() } },
            { scope.launch { pendingDeepLinkProductId = activity.loadPrivacyPolicy() } }
        )

        pendingDeepLinkProductId?.let { pair ->
            MessageDialog(
                pair.first,
                pair.second,
                { pendingDeepLinkProductId = null }
            )
        }

        if (uiState.showTeenUsageDialog) {
            // Every value and callback here comes from the view model's uiState, and the exit
            // choice purges and finishes the app.
            TeenUsagePasswordDialog(
                uiState.teenUsagePassword,
                uiState.teenUsagePasswordError,
                uiState.usedMinutes,
                uiState.limitMinutes,
                activity.mainViewModel::onTeenUsagePasswordChanged,
                activity.mainViewModel::verifyTeenUsagePasswordAndContinue,
                { activity.purgeAndFinishApp() }
            )
        }

        if (showPrivacyAfterTeenPassword) {
            PrivacyDialog(
                privacyTextState.value,
                // Agreeing stores the consent and runs the start-up tasks (it exited the app like disagreeing).
                { PrivacyLoadAction(scope, activity, showPrivacyState, 0).invoke() },
                { activity.purgeAndFinishApp() },
                { PrivacyLoadAction(scope, activity, pageDialogState, 2).invoke() },
                { PrivacyLoadAction(scope, activity, pageDialogState, 1).invoke() }
            )
        }

        showRewardedIncentiveDialog?.let { payload ->
            RewardIncentiveDialog(
                payload.title,
                payload.message,
                { showRewardedIncentiveDialog = null }
            )
        }
    }
}
