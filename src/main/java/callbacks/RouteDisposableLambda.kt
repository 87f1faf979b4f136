package callbacks

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.analytics.UmengAnalytics
import app.navigation.DisposeAction

/**
 * The route tracker's effect: the page is reported entered while its route shows, and exited
 * when the route leaves ([kind] is DisposeAction's).
 */
class RouteDisposableLambda(private val pageName: String, private val kind: Int) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        UmengAnalytics.onPageEnter(pageName)
        return DisposeAction(pageName, kind)
    }
}
