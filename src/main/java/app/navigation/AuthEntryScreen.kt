/*
 * Shows the auth destination in two stages read from a shared State, so a change to that value
 * recomposes this screen and switches the branch. At stage 0 it starts a one-shot effect over an
 * empty full-screen box and renders nothing else. At any other stage it shows AuthScreen with
 * three remembered navigation callbacks.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solnoza.xfxsjsb.feature.auth.AuthScreen
import kotlinx.coroutines.CoroutineScope
import app.navigation.SmsLoginNavigation as AuthRedirectEffect
import app.navigation.NavAction as RunOrLaunchAction

/**
 * Auth entry destination: while [stage] is 0 it only runs [AuthRedirectEffect] over an empty box,
 * otherwise it shows the auth screen.
 */
internal class AuthEntryScreen(
    private val navController: NavHostController,
    private val stage: State<Int>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
    ) {
        if (stage.value == 0) {
            val onStart = remember(navController) { AuthRedirectEffect(navController, null) }
            // Keyed on Unit, so the effect starts once when this branch enters composition and is
            // cancelled if the stage changes and the branch leaves composition.
            LaunchedEffect(Unit, onStart as suspend CoroutineScope.() -> Unit)
            Box(modifier = Modifier.fillMaxSize())
            // Returning early keeps the auth screen and its callbacks out of composition while the
            // stage is 0.
            return
        }
        val onRegisterClick = remember(navController) {
            RunOrLaunchAction(navController, 12)
        }
        val onFindPasswordClick = remember(navController) {
            WebViewNavLambda(navController, 0)
        }
        val onBackClick = remember(navController) {
            RunOrLaunchAction(navController, 13)
        }
        AuthScreen(
            onRegisterClick = onRegisterClick as () -> Unit,
            onFindPasswordClick = onFindPasswordClick,
            onBackClick = onBackClick as () -> Unit,
            null
        )
    }
}
