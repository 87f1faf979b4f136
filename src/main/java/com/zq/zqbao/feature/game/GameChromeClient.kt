/*
 * Forwards WebView load progress to its GameWebView host and logs non-blank console messages with
 * level, source and line, keeping the default WebChromeClient handling for every callback.
 */
package com.zq.zqbao.feature.game

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

/** 游戏页面的 WebChromeClient，接管进度、控制台输出等细节。 */
class GameChromeClient(private val host: GameWebView) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        host.recipeCenter(newProgress)
        // Passes true while progress is below 100, so a finished load (100) passes false.
        host.feedback(newProgress < 100)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage == null) return super.onConsoleMessage(consoleMessage)
        val message = consoleMessage.message() ?: ""
        if (message.isBlank()) return super.onConsoleMessage(consoleMessage)
        DebugLog.w("console ${consoleMessage.messageLevel()} ${consoleMessage.sourceId()}:${consoleMessage.lineNumber()} $message")
        return super.onConsoleMessage(consoleMessage)
    }
}
