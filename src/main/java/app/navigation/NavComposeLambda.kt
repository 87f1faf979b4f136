package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solnoza.reader.feature.novel.PageState
import com.solnoza.reader.feature.novel.ReaderPageContent
import com.solnoza.reader.feature.novel.ReaderStyle
import com.zq.zqbao.feature.agent.AgentScreen
import com.zq.zqbao.feature.agent.AgentSheet
import app.navigation.AgentNavAction as NavControllerAction

/**
 * Content lambdas: kinds 0 and 1 are agent destinations of the navigation graph,
 * any other kind renders one reader page inside the reader's page transition.
 */
class NavComposeLambda(
    val target: Any,
    val kind: Int,
) : @Composable (AnimatedContentScope, Any) -> Unit {
    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        entry: Any,
    ) {
        // The type of target depends on kind: kinds 0 and 1 cast it to NavHostController, and
        // other kinds cast it to ReaderStyle, so a mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val controller = target as NavHostController
                // The callback is cached per controller instance, so it stays the same object
                // across recompositions and is rebuilt only when a different controller arrives.
                val onBack = remember(controller) { NavControllerAction(controller, 12) }
                val onOpenAgent = remember(controller) { NavControllerAction(controller, 13) }
                AgentScreen(onBack as () -> Unit, onOpenAgent as () -> Unit)
            }
            1 -> {
                val controller = target as NavHostController
                val onBack = remember(controller) { NavControllerAction(controller, 14) }
                AgentSheet(onBack as () -> Unit)
            }
            else -> ReaderPageContent(
                entry as PageState,
                target as ReaderStyle,
            )
        }
    }
}
