/*
 * Builds the app's navigation host: it finds the hosting MainActivity, collects that activity's
 * auth version flow, and hands both, with the controller, to the graph builder. It also reports
 * the visible route as a page name and offers controller extensions that act only while the top
 * entry is resumed.
 */
package app.navigation

import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.ui.callbacks.ActionFunction
import callbacks.RouteDisposableLambda
import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.flow.flowOf

@Composable
fun AppNavGraph(
    modifier: Modifier = Modifier,
    controller: NavHostController,
    startDestination: String = "splash",
) {
    // Unwrap the context chain until the hosting MainActivity is found.
    val activity = LocalContext.current.let { ctx ->
        remember(ctx) {
            var c = ctx
            // Stops at the first MainActivity or the first context that is not a wrapper, so the
            // result is null when no MainActivity is in the chain.
            while (c !is MainActivity && c is ContextWrapper) c = c.baseContext
            c as? MainActivity
        }
    }
    val authState = remember(activity) {
        // Without an activity or view model, a one-value flow of 1 is used, matching the
        // collectAsState initial value.
        activity?.authViewModel()?.authVersion ?: flowOf(1)
    }.collectAsState(1)

    UmengRouteTracker(controller)

    NavHost(
        navController = controller,
        startDestination = startDestination,
        modifier = modifier,
        builder = remember(activity, controller, authState) {
            @Suppress("UNCHECKED_CAST")
            (ActionFunction(6, activity, controller, authState) as NavGraphBuilder.() -> Unit)
        },
    )
}

/** Reports the current route (without query, "main" excluded) as a page name while it is shown. */
@Composable
fun UmengRouteTracker(controller: NavHostController) {
    val route = controller.currentBackStackEntryAsState().value?.destination?.route ?: return
    // Returns with no effect when there is no route or it is "main".
    val page = route.substringBefore("?").takeUnless { it == "main" } ?: return
    // For example, "book/{id}?x=1" gives "book/{id}" and then "book_id".
    val pageName = page.replace("/", "_").replace("{", "").replace("}", "")
    DisposableEffect(pageName, remember(pageName) { RouteDisposableLambda(pageName, 2) })
}

fun NavHostController.popIfResumed() {
    // While the top entry is not RESUMED, such as mid-transition, the call does nothing.
    if (currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        popBackStack()
    }
}

fun NavHostController.navigateIfResumed(route: String) {
    if (currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        navigate(route)
    }
}
