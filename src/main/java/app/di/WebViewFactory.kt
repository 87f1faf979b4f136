/*
 * Builds a WebView that enables JavaScript, DOM storage, wide-viewport overview layout and file
 * access. It attaches clients that update the shared progress and loading states and then loads
 * url. Mode selects a small set of extra settings.
 */
package app.di

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class WebViewFactory(
    private val url: String,
    private val progressState: MutableFloatState,
    private val loadingState: MutableState<Boolean>,
    private val mode: Int
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView = when (mode) {
        0 -> WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.allowFileAccess = true
            webChromeClient = ProgressChromeClient(progressState, loadingState, 0)
            webViewClient = LoadingWebViewClient(loadingState, 0)
            // this@WebViewFactory is needed because inside apply, url would resolve to WebView's
            // own url property, meaning the page currently loaded.
            loadUrl(this@WebViewFactory.url)
        }
        else -> WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.allowFileAccess = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.loadsImagesAutomatically = true
            webChromeClient = ProgressChromeClient(progressState, loadingState, 1)
            webViewClient = LoadingWebViewClient(loadingState, 1)
            loadUrl(this@WebViewFactory.url)
        }
    }
}
