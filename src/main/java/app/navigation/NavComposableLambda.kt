package app.navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import callbacks.ActivityLaunchAction
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.main.MainScreen as AppNavHost
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.zq.zqbao.feature.caipu.CaipuRecipeDetailScreen

/**
 * Navigation destination content; [kind] 0 shows the recipe detail route, any other value the main route.
 */
class NavComposableLambda(
    val navController: NavHostController,
    val state: State<*>,
    val kind: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /** Both kinds take the AnimatedContentScope and the back-stack entry. */
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        val navController = this.navController
        when (kind) {
            0 -> {
                val entry = p2
                // Both null arguments and an absent "recipeId" key give 0, because getLong falls
                // back to 0 for missing keys.
                val recipeId = entry.arguments?.getLong("recipeId") ?: 0L
                val rememberedCallback = remember(navController) { MenuNavAction(navController, 27) }
                val rememberedCallback2 = remember(navController) { NavArgCallbackLambda(navController, 9) }
                // LoginRouteAction captures both the controller and the state, so it is
                // rebuilt when either is a different object.
                val rememberedCallback3 = remember(navController, state) { LoginRouteAction(navController, state, 1) }
                CaipuRecipeDetailScreen(
                    null, recipeId, rememberedCallback as () -> Unit, rememberedCallback2,
                    rememberedCallback3 as () -> Unit,
                )
            }
            else -> {
                val context = LocalContext.current
                // The remembered activity is keyed only on the context, so a new context is the
                // only thing that repeats the walk.
                val rememberedContext = remember(context) {
                    // Walk the ContextWrapper chain until the hosting MainActivity is found. Stops
                    // at the first MainActivity, or at the first context that is not a
                    // ContextWrapper, in which case the result is null.
                    var ctx: Context = context
                    while (ctx !is MainActivity && ctx is ContextWrapper) ctx = ctx.baseContext
                    ctx as? MainActivity
                }
                // With the activity as owner, MainViewModel comes from the activity's store. It is
                // therefore shared with the activity and outlives this back-stack entry. Without
                // an activity it is scoped to the nearest LocalViewModelStoreOwner.
                val mainViewModel2: MainViewModel =
                    if (rememberedContext != null) hiltViewModel(rememberedContext) else hiltViewModel()
                // Each callback is rebuilt only when the navController changes.
                val cb00 = remember(navController) { MenuNavAction(navController, 7) }
                val cb01 = remember(navController) { MenuNavAction(navController, 9) }
                val cb02 = remember(navController) { MenuNavAction(navController, 11) }
                val cb03 = remember(navController) { MenuNavAction(navController, 12) }
                val cb04 = remember(navController) { MenuNavAction(navController, 13) }
                val cb05 = remember(navController) { MenuNavAction(navController, 15) }
                val cb06 = remember(navController) { NavArgCallbackLambda(navController, 6) }
                val cb07 = remember(navController) { WebViewNavLambda(navController, 5) }
                val cb08 = remember(navController) { NavArgCallbackLambda(navController, 7) }
                val cb09 = remember(navController) { MenuNavAction(navController, 16) }
                val cb10 = remember(navController) { MenuNavAction(navController, 14) }
                val cb11 = remember(navController) { MenuNavAction(navController, 17) }
                val cb12 = remember(navController) { MenuNavAction(navController, 18) }
                val cb13 = remember(navController) { MenuNavAction(navController, 19) }
                val cb14 = remember(navController) { MenuNavAction(navController, 20) }
                val cb15 = remember(navController) { MenuNavAction(navController, 21) }
                val cb16 = remember(navController) { MenuNavAction(navController, 22) }
                val cb17 = remember(navController) { MenuNavAction(navController, 23) }
                val cb18 = remember(navController) { MenuNavAction(navController, 24) }
                val cb19 = remember(navController) { MenuNavAction(navController, 8) }
                val cb20 = remember(navController) { MenuNavAction(navController, 10) }
                val cb21 = remember(navController) { WebViewNavLambda(navController, 4) }
                val cb22 = remember(navController) { NavArgCallbackLambda(navController, 5) }
                val state2 = this.state
                val cb23 = remember(navController, state2) { LoginRouteAction(navController, state2, 0) }
                // The launch callback is rebuilt when either the resolved activity, which may be
                // null, or the raw context changes, because it holds both.
                val cb24 = remember(rememberedContext, context) { ActivityLaunchAction(2, rememberedContext, context) }
                // Arguments are positional and the two nulls sit between cb18 and cb19 (their
                // defaults). Adding or removing a callback shifts every later one into the wrong
                // parameter.
                AppNavHost(
                    cb00 as () -> Unit, cb01 as () -> Unit, cb02 as () -> Unit, cb03 as () -> Unit,
                    cb04 as () -> Unit, cb05 as () -> Unit, cb06, cb07, cb08, cb09 as () -> Unit,
                    cb10 as () -> Unit, cb11 as () -> Unit, cb12 as () -> Unit, cb13 as () -> Unit,
                    cb14 as () -> Unit, cb15 as () -> Unit, cb16 as () -> Unit, cb17 as () -> Unit,
                    cb18 as () -> Unit, {}, {}, cb19 as () -> Unit, cb20 as () -> Unit, cb21, cb22,
                    cb23 as () -> Unit, cb24, mainViewModel2,
                )
            }
        }
    }
}
