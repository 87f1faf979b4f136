package webbridge

import com.zq.zqbao.feature.game.GameWebView
import org.json.JSONObject

/**
 * Answers the game page: named callbacks, window events and ad results, run as JavaScript on the
 * web view's thread.
 */
class JsCallbackSender(private val webView: GameWebView) {

    /** Calls the page's global function [callbackName] with the result [json], if the page has one. */
    fun invokeCallback(callbackName: String, json: String) {
        if (callbackName.isBlank()) return
        val name = JSONObject.quote(callbackName)
        evaluate("(function(){var f=window[$name];if(typeof f==='function'){f($json);}})();")
    }

    /** Fires the window event [eventName] with [detail] as the event's detail. */
    fun dispatchEvent(eventName: String, detail: JSONObject) {
        evaluate("window.dispatchEvent(new CustomEvent(${JSONObject.quote(eventName)},{detail:$detail}));")
    }

    /** Tells the page how an ad of [adType] ended (event "gameAdResult"). */
    fun notifyAdResult(adType: String, success: Boolean) {
        dispatchEvent("gameAdResult", JSONObject().put("type", adType).put("success", success))
    }

    /** Fires the page event [eventName] without detail (the view's "destroy"). */
    fun send(eventName: String) {
        dispatchEvent(eventName, JSONObject())
    }

    private fun evaluate(script: String) {
        webView.post { if (!webView.destroyed) webView.evaluateJavascript(script, null) }
    }
}
