package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.navigation.NavHostController
import com.solnoza.reader.feature.novel.PageState
import com.solnoza.reader.feature.novel.ReaderPageContent
import com.solnoza.reader.feature.novel.ReaderStyle
import com.zq.zqbao.feature.agent.AgentScreen
import com.zq.zqbao.feature.agent.AgentSheet

/**
 * Content lambdas: kinds 0 and 1 are agent destinations of the navigation graph,
 * any other kind renders one reader page inside the reader's page transition.
 */
class NavComposeLambda(
    val target: Any,
    val kind: Int,
) : Function4<AnimatedContentScope, Any, Composer, Int, Unit> {
    override operator fun invoke(
        scope: AnimatedContentScope,
        entry: Any,
        composer: Composer,
        changed: Int,
    ) {
        // The type of target depends on kind: kinds 0 and 1 cast it to NavHostController, and
        // other kinds cast it to ReaderStyle, so a mismatch throws ClassCastException. For reader
        // pages, the entry's change bits are shifted into ReaderPageContent's first-parameter
        // slot.
        when (kind) {
            0 -> {
                val controller = target as NavHostController
                // The callback is cached per controller instance, so it stays the same object
                // across recompositions and is rebuilt only when a different controller arrives.
                val onBack = composer.cache(composer.changedInstance(controller)) {
                    NavControllerAction(controller, 12)
                }
                val onOpenAgent = composer.cache(composer.changedInstance(controller)) {
                    NavControllerAction(controller, 13)
                }
                AgentScreen(onBack, onOpenAgent, null, composer, 0)
            }
            1 -> {
                val controller = target as NavHostController
                val onBack = composer.cache(composer.changedInstance(controller)) {
                    NavControllerAction(controller, 14)
                }
                AgentSheet(onBack, null, composer, 0)
            }
            else -> ReaderPageContent(
                entry as PageState,
                target as ReaderStyle,
                null,
                composer,
                (changed shr 3) and 0xe,
            )
        }
    }
}
