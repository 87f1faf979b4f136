package app.analytics

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import callbacks.RouteDisposableLambda
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page is tracked while its route shows and ended when the route changes. */
@RunWith(RobolectricTestRunner::class)
class UmengPageTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun thePageOfTheShownRouteIsTracked() {
        var page by mutableStateOf("book_id")
        compose.setContent {
            // As the route tracker does for the current back-stack entry.
            DisposableEffect(page, remember(page) { RouteDisposableLambda(page, 2) })
        }
        compose.waitForIdle()
        assertEquals(setOf("book_id"), UmengAnalytics.trackedPages.toSet())

        page = "search"
        compose.waitForIdle()
        assertEquals(setOf("search"), UmengAnalytics.trackedPages.toSet())
    }
}
