/*
 * Composes WebViewScreen inside a real activity so that its WebView lands in the view hierarchy.
 * It then finds the WebView by walking down from the window's decor view and checks, through
 * Robolectric's shadow, which URL it was asked to load. The back callback only counts calls, so
 * one click must produce exactly one call.
 */
package com.solnoza.xfxsjsb.feature.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The webview/{title}?url={url} page shows the title and loads the URL (JavaScript on); back leaves it. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Depth-first search that returns this view if it is a WebView, otherwise the first WebView
     * found in any child's subtree, or null when none exists.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    @Test
    fun thePageShowsItsTitleAndLoadsItsUrl() {
        var back = 0
        compose.setContent { WebViewScreen("用户协议", "https://legal.invalid/user") { back++ } }
        compose.onNodeWithText("用户协议").assertExists()
        // createAndroidComposeRule exposes the hosting activity, whose decor view is the root of
        // the search.
        val webView = compose.activity.window.decorView.webView()!!
        assertEquals("https://legal.invalid/user", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        compose.onNodeWithText("返回").performClick()
        assertEquals(1, back)
    }
}
