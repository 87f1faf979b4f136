package com.zq.zqbao.feature.game

import ad.interstitial.GameAdController
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.settings.AppPreferences
import com.google.gson.Gson
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import org.json.JSONObject
import webbridge.JsCallbackSender

/** The game page's screen calls its view model so. */
typealias GameStateHolder = GameWebViewViewModel

/** The game lists' item (the page's onItemClick). */
typealias GameItem = Game

/** The navigation a game page asked for (its open-URL call), kept for the page's next build. */
data class GameNavigationParams(val url: String)

/**
 * The `game_webview/{gameJson}` page: the game of the route argument, the ad session and preferences
 * its JS bridge uses, and the socket messages it hands to the page's JS while a helper is bound.
 */
class GameWebViewViewModel(
    savedStateHandle: SavedStateHandle,
    val prefs: AppPreferences,
    val adController: GameAdController,
    private val socketHelper: SocketHelper,
    private val appContext: Context,
) : ViewModel() {
    /** The route's game; null when the argument is missing or unreadable (the screen then draws nothing). */
    val game: Game? = savedStateHandle.get<String>("gameJson")
        ?.let { json -> runCatching { Gson().fromJson(json, Game::class.java) }.getOrNull() }

    /** The page's web view while it is on screen (set when it is built). */
    @JvmField
    var webView: GameWebView? = null

    /** The page's JS helper the socket messages go through; a hard reload drops it and binds again. */
    @JvmField
    var jsHelper: JsCallbackSender? = null

    private val socketListener = object : SocketHelper.MessageListener {
        override fun onMessage(message: WsMessage) {
            jsHelper?.dispatchEvent("gameSocketMessage", JSONObject(Gson().toJson(message)))
        }
    }

    init {
        socketHelper.addMessageListener(socketListener)
    }

    /** Binds the current page's helper unless one is bound ([reason] is logged). */
    fun bindJsHelperIfNeeded(reason: String) {
        if (jsHelper != null) return
        jsHelper = webView?.jsCallHelper
        "bind js helper: reason=$reason, bound=${jsHelper != null}".e()
    }

    /** The screen left composition: its page and helper are let go. */
    fun onScreenDisposed() {
        jsHelper = null
        webView = null
    }

    override fun onCleared() {
        socketHelper.removeMessageListener(socketListener)
    }

    /** The page's dispose (DisposeHandler kind 3) binds the JS helper again under [reason]. */
    fun bind(reason: String) = bindJsHelperIfNeeded(reason)
}
