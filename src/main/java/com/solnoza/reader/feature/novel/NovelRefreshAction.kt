/*
 * Acts as a no-argument click callback. The integer type fixed at construction decides whether it
 * writes a preset value into the given state or, for type 25, reloads the WebView that the state
 * holds. Most types write false; a few write true, an empty map, null or a FoodScreen value, and
 * any type beyond the listed ones writes false.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import com.zq.zqbao.feature.food.FoodScreen
import com.zq.zqbao.feature.game.GameWebView
import android.webkit.WebView

/**
 * 按类型更新状态的点击回调；类型 25 为工具栏刷新 WebView。
 */
class NovelRefreshAction(
    webViewState: MutableState<*>,
    private val _type: Int
) : Function0<Unit> {
    // Any state: the Java callers hand typed ones (TargetSaveAction's MutableState<String>).
    @Suppress("UNCHECKED_CAST")
    private val _webViewState = webViewState as MutableState<Any?>

    override fun invoke() {
        // Because of the unchecked cast, nothing checks that the written value matches the state's
        // real type, so the caller must pair each type with a matching state, for example type 3
        // with a map state.
        when (_type) {
            0 -> _webViewState.value = false
            1 -> _webViewState.value = false
            2 -> _webViewState.value = true
            3 -> _webViewState.value = emptyMap<Any, Any>()
            4 -> _webViewState.value = false
            5 -> _webViewState.value = false
            6 -> _webViewState.value = false
            7 -> _webViewState.value = false
            8 -> _webViewState.value = false
            9 -> _webViewState.value = false
            10 -> _webViewState.value = false
            11 -> _webViewState.value = false
            12 -> _webViewState.value = false
            13 -> _webViewState.value = FoodScreen.Search
            14 -> _webViewState.value = FoodScreen.Library
            15 -> _webViewState.value = null
            16 -> _webViewState.value = null
            17 -> _webViewState.value = null
            18 -> _webViewState.value = FoodScreen.Record
            19 -> _webViewState.value = null
            20 -> _webViewState.value = FoodScreen.Record
            21 -> _webViewState.value = null
            22 -> _webViewState.value = null
            23 -> _webViewState.value = null
            24 -> _webViewState.value = null
            // Type 25 expects the state to hold a WebView or null, and null does nothing.
            25 -> {
                // 游戏 WebView 未销毁时从头重新加载，普通 WebView 直接 reload
                (_webViewState.value as WebView?)?.let { webView ->
                    val gameWebView = webView as? GameWebView
                    if (gameWebView != null) {
                        // A destroyed game view is left alone, while a live one restarts with its
                        // reload counter reset to 0 and its current pageSeq.
                        if (!gameWebView.destroyed) {
                            gameWebView.reloadCount = 0
                            gameWebView.reloadPage(0, gameWebView.pageSeq, "toolbar")
                        }
                    } else {
                        webView.reload()
                    }
                }
                Unit
            }
            else -> _webViewState.value = false
        }
    }
}
