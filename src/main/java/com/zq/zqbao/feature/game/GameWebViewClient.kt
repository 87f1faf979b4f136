/*
 * Reports page progress and failures for a GameWebView. Each page start increments the view's
 * pageSeq, which makes the pending timeout and reload checks in GameWebView do nothing, and calls
 * feedback with true; page finish calls it with false. Load and HTTP errors are only logged, but a
 * lost render process tears the view down.
 */
package com.zq.zqbao.feature.game

import android.graphics.Bitmap
import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class GameWebViewClient(val webView: GameWebView) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        webView.pageSeq++
        DebugLog.v("onPageStarted: seq=${webView.pageSeq}, size=${webView.width}x${webView.height}, url=$url")
        webView.feedback.invoke(true)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        DebugLog.v("onPageFinished: seq=${webView.pageSeq}, size=${webView.width}x${webView.height}, url=$url")
        webView.feedback.invoke(false)
        val seq = webView.pageSeq
        // Captures seq so this check logs only if the view is alive and no other page started
        // during the 12 s.
        webView.mainHandler.postDelayed({
            if (!webView.destroyed && webView.pageSeq == seq) {
                DebugLog.v("page finished check: seq=$seq, size=${webView.width}x${webView.height}")
            }
        }, 12000L)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Sub-resource load errors are ignored; only main-frame failures are logged.
        if (request?.isForMainFrame == true) {
            DebugLog.v("main frame load error: code=${error?.errorCode}, desc=${error?.description}, url=${request.url}")
        }
    }

    /**
     * Returning true tells WebView the app handled the loss, so the app keeps running, but this
     * view cannot be used again. It is therefore marked destroyed, its pending callbacks are
     * cancelled, and it is removed and destroyed; a later destroyIfDetached returns at once. Below
     * API 26 the crash details are logged as null.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val didCrash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            detail?.didCrash()
        } else {
            null
        }
        val priority = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            detail?.rendererPriorityAtExit()
        } else {
            null
        }
        DebugLog.v("render process gone: didCrash=$didCrash, priority=$priority")
        webView.destroyed = true
        webView.mainHandler.removeCallbacksAndMessages(null)
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        return true
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        val url = request?.url?.toString().orEmpty()
        // Main-frame errors are always logged; sub-resources only when they are .js files or their
        // URL contains game-bridge-adapter.
        val shouldLog =
            request?.isForMainFrame == true || url.contains("game-bridge-adapter") || url.endsWith(".js")
        if (shouldLog) {
            DebugLog.v("http error: main=${request?.isForMainFrame}, code=${errorResponse?.statusCode}, url=$url")
        }
    }
}
