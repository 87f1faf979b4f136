package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.MutableIntState
import app.events.ComposeActionHandler
import com.solnoza.reader.feature.novel.ReaderPageData
import com.solnoza.reader.feature.novel.ReaderSettings

/**
 * The reader page's transition (AnimatedContent's transitionSpec): [ComposeActionHandler] of [kind] (12, the reader's
 * page transition) picks it by the flip mode of [settings], sliding the way [direction] holds (1 forward, -1 back).
 */
class PageTransitionSpec(val kind: Int, val settings: ReaderSettings, val direction: MutableIntState) :
    (AnimatedContentTransitionScope<ReaderPageData>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<ReaderPageData>): ContentTransform =
        ComposeActionHandler(kind, settings, direction).invoke(scope) as ContentTransform
}
