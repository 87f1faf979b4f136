/*
 * Turns two-argument clicks into navigation routes: kind 4 opens a category list, and every other
 * kind opens a web view built from a title and a url.
 */
package app.navigation

import androidx.navigation.NavHostController

/**
 * Two-argument navigation callbacks: kind 4 opens a caipu category list for (categoryId, title),
 * every other kind opens a web view for (title, url).
 */
internal class WebViewNavLambda(
    private val navController: NavHostController,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            1, 2, 3 -> {
                val title = p1 as String
                val url = p2 as String
                // Uri.encode escapes reserved characters so they cannot split the route; title A/B
                // and url a?b=1 give webview/A%2FB?url=a%3Fb%3D1.
                val route = "webview/" + android.net.Uri.encode(title) + "?url=" + android.net.Uri.encode(url)
                navController.navigateIfResumed(route)
            }
            4 -> {
                val categoryId = p1 as Long
                val title = p2 as String
                // Non-positive ids lead nowhere; id 7 with title Soup gives
                // caipu_category_list?categoryId=7&title=Soup.
                if (categoryId > 0L) {
                    val route = "caipu_category_list?categoryId=${categoryId.takeIf { it > 0L } ?: -1}&title=${android.net.Uri.encode(title)}"
                    navController.navigateIfResumed(route)
                }
            }
            else -> {
                val title = p1 as String
                val url = p2 as String
                val route = "webview/" + android.net.Uri.encode(title) + "?url=" + android.net.Uri.encode(url)
                navController.navigateIfResumed(route)
            }
        }
    }
}
