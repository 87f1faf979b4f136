/*
 * Only the resource error callback is overridden. It logs the failing URL, error code and
 * description under the COIN feature, and a null request or error leaves those fields null.
 */
package app.ad

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

// 金币 Lottie 动画 WebView 的资源错误日志
class CoinWebViewClient : WebViewClient() {
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val uri: Uri? = request?.url
        AdLogger.e(AdLogger.Feature.COIN) { "coin lottie web resource error: url=$uri, code=${error?.errorCode}, desc=${error?.description}" }
    }
}
