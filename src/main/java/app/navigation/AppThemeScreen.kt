/*
 * Renders a full-screen destination that shows the caipu mine content and, on top of it, the
 * update dialog. It resolves a MainViewModel and the theme view model held by MainActivity, and
 * throws if either one is unavailable. The MainViewModel is scoped to the hosting activity when
 * the context is a ComponentActivity. Three flows from the MainViewModel are collected as Compose
 * state, so a change to dialog visibility, version info or download state recomposes this screen.
 * Each callback is remembered against the objects it captures, so it is rebuilt only when those
 * change.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.actions.ActionRunner
import app.navigation.NavAction as RunOrLaunchAction
import app.navigation.ClearCacheAction as UpdateClickAction
import app.update.CharUtil
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.zq.zqbao.feature.caipumine.CaipuMineState

/**
 * Destination showing the caipu mine screen and, when requested, the update dialog.
 */
internal class AppThemeScreen(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
            val current = LocalContext.current
            // The MainViewModel is scoped to the activity when there is one.
            val activity = current as? ComponentActivity
            // Falls back to a view model scoped to the nearest owner in composition when the
            // context is not a ComponentActivity.
            val vm: MainViewModel =
                activity?.let { hiltViewModel<MainViewModel>(it) }
                    ?: hiltViewModel()
            val mainActivity = activity as? MainActivity
                ?: throw IllegalStateException("AppThemeViewModel requires MainActivity owner")
            // Reads the current value once per composition; a null value fails with the same
            // message as a host that is not MainActivity.
            val ra = mainActivity.appThemeViewModel.value
                ?: throw IllegalStateException("AppThemeViewModel requires MainActivity owner")
            val updateDialogVisible by vm.updateDialogVisibleLive.collectAsState()
            val versionInfo by vm.versionInfoLive.collectAsState()
            val apkDownloadState by vm.apkDownloadStateLive.collectAsState()

            Box(modifier = Modifier.fillMaxSize()) {
                CaipuMineState.Content(
                    remember(navController) { RunOrLaunchAction(navController, 17) } as () -> Unit,
                    remember(vm, current, ra) { ActionRunner(4, vm, current, ra) } as () -> Unit,
                    remember(navController) { WebViewNavLambda(navController, 1) },
                    null,
                )

                // Copied into a plain local because a delegated property cannot be smart cast, so
                // without this the null check below would not allow reading its fields.
                val dialogState = versionInfo
                // The dialog shows only when visibility is exactly true and version info is
                // present; a null visibility counts as hidden.
                if (updateDialogVisible == true && dialogState != null) {
                    val versionVal = dialogState.latestVersion
                    val dialogContentVal = dialogState.updateDesc
                    val forceUpdateVal = dialogState.forceUpdate
                    val downloadStateVal = apkDownloadState
                    val updateTypeVal = dialogState.type ?: 1
                    CharUtil.showUpdateDialog(
                        version = versionVal,
                        dialogContent = dialogContentVal,
                        forceUpdate = forceUpdateVal,
                        downloadState = downloadStateVal,
                        updateType = updateTypeVal,
                        onUpdateClick = remember(vm, current) { UpdateClickAction(vm, current, 0) } as () -> Unit,
                        onDismiss = remember(vm) { MainViewModelLambda(vm, 0) } as () -> Unit,
                    )
                }
            }
        }
    }
