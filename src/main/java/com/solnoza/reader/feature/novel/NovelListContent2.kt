/*
 * Builds the game page's web view for a Compose view factory, once per call. Load progress goes
 * into a 0–1 float state and load feedback into the loading and counter states. The bridge's
 * pending flag is set on the UI thread. The fuli callback goes to a GameSourceHandler that shares
 * the key, active-view and cached-params states. The new view becomes the active view and the
 * holder's view before its JS helper is bound.
 */
package com.solnoza.reader.feature.novel

import ad.interstitial.GameAdController
import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.feature.feedback.FeedbackStateUpdater
import com.zq.zqbao.feature.fuli.GameSourceHandler
import com.zq.zqbao.feature.game.GameNavigationParams
import com.zq.zqbao.feature.game.GameStateHolder
import com.zq.zqbao.feature.game.GameWebView

/**
 * The game page's web view factory: builds the [GameWebView] for [game] with its progress, loading,
 * reward-request and hard-reload hooks, and makes it the page's active view.
 */
class NovelListContent2(
    private val game: Game,
    private val prefs: AppPreferences,
    private val adController: GameAdController,
    private val onBack: () -> Unit,
    private val onItemClick: (Game) -> Unit,
    private val progress: MutableFloatState,
    private val isLoading: MutableState<Boolean>,
    private val loadCounter: MutableIntState,
    private val isPending: MutableState<Boolean>,
    private val viewModel: GameStateHolder,
    private val webViewKey: MutableIntState,
    private val activeWebView: MutableState<WebView?>,
    private val cachedParams: MutableState<GameNavigationParams?>,
) : (Context) -> GameWebView {
    /**
     * Nothing is reused between calls, so each call replaces the active view with a fresh one.
     */
    override fun invoke(context: Context): GameWebView {
        // Progress comes as a percentage, so 50 becomes 0.5f. An opened URL first caches its
        // navigation params, then reopens the page with a copy of the game pointing at it. The
        // pending flag is dropped when the context is not an Activity.
        val view = GameWebView(
            context,
            game,
            prefs,
            adController,
            recipeCenter = { progress.floatValue = it / 100f },
            feedback = FeedbackStateUpdater(isLoading, loadCounter),
            bridgeCallback = { pending -> (context as? Activity)?.runOnUiThread { isPending.value = pending } },
            fuliCallback = GameSourceHandler(context, viewModel, loadCounter, webViewKey, isLoading, isPending, activeWebView, cachedParams)::invoke,
            onClosePage = onBack,
            onOpenUrl = { url ->
                cachedParams.value = GameNavigationParams(url)
                onItemClick(game.copy(url = url))
            },
        )
        activeWebView.value = view
        viewModel.webView = view
        // Binding runs after both assignments, so the holder already has this view when it binds.
        viewModel.bindJsHelperIfNeeded("webview_created")
        return view
    }
}
