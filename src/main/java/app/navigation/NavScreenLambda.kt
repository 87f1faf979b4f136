/*
 * Provides composable content for two places, picked by kind: a splash screen and a sleep scene.
 * Constructor arguments carry the captured objects, and invoke arguments carry what the caller
 * supplies at composition time. All of them are typed Any? and cast on use, so a wrong type fails
 * with ClassCastException.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.imageloader.ActionTask
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.reader.feature.novel.NovelViewModel
import com.zq.zqbao.feature.sleep.SleepDesign
import com.zq.zqbao.feature.sleep.SleepFeatureConstants
import com.zq.zqbao.feature.sleep.SleepListScreen
import com.zq.zqbao.feature.sleep.SleepPageDesign
import com.zq.zqbao.feature.sleep.SleepScreen
import com.zq.zqbao.feature.sleep.SleepState
import com.zq.zqbao.feature.splash.SplashImage

/**
 * Composable content for two places, chosen by [kind].
 * kind=0: splash destination. p0=MainActivity or null, p1=NavHostController
 * otherwise: sleep scene content. p0=SleepState, p1=SleepPageDesign; invoked with a BoxScope and a SleepDesign
 */
internal class NavScreenLambda(
    private val kind: Int,
    private val p0: Any?,
    private val p1: Any?
) : @Composable (Any?, Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
            // A null activity skips creating the NovelViewModel, and both null values are still
            // passed to the login callback.
            val activityForNovel = p0 as MainActivity?
            val novelVmForSplash = activityForNovel?.let { hiltViewModel<NovelViewModel>(it) }
            // The invoke parameter p1 shadows the field, so this.p1 is needed to reach the
            // constructor's controller.
            val navCallback = (this.p1 as NavHostController).let {
                remember(it) { NavArgCallbackLambda(it, 0) }
            }
            val loginCallback = remember(activityForNovel, novelVmForSplash) {
                ActionTask(9, activityForNovel, novelVmForSplash)
            }
            SplashImage(
                onNavClick = navCallback,
                onLoginClick = loginCallback,
                viewModel = null,
            )
            }
            else -> {
            // These casts run before the status check, so a wrong type fails even for states that
            // render nothing.
            val state = p0 as SleepState
            val pageDesign2 = this.p1 as SleepPageDesign
            val design = p2 as SleepDesign
// The sleep status ordinal picks the screen: ordinals 0 to 5 render nothing, 6 shows the item
// content, 7 the list and 8 a single entry by sleepId, and any other ordinal throws.
val global = state.status; when (global.ordinal) {
0, 1, 2, 3, 4, 5 -> {}
6 -> SleepFeatureConstants.Content(
    sleepItems = state.sleepItems,
    design = design,
    records = pageDesign2.listRecords
)
7 -> SleepListScreen.Content(
    design = design,
    sleepList = state.sleepList,
    sleepRecords = state.sleepRecords,
    listRecords = pageDesign2.listRecords
)
8 -> SleepScreen.Content(
    sleepId = state.sleepId,
    design = design,
    stepCountProvider = pageDesign2.bookClickListener,
    keyboardAction = pageDesign2.actionReference
)

else -> throw NoWhenBranchMatchedException()
}
            }
        }
    }
}
