/*
 * Builds a WebView that hosts one game page. It applies the web settings, exposes a JS bridge
 * named GameBridge when the game enables it, and holds back the first load until the view is
 * attached and measured. scheduleLoad is called from init, onAttachedToWindow and onSizeChanged,
 * and posts tryInitialLoad, which leads to loadInitialUrl and, if no page starts in time, to
 * reloadPage. GameWebViewClient increments pageSeq on each page start, and every delayed timeout
 * or retry compares it with the value it captured, doing nothing if a page has started since.
 */
package com.zq.zqbao.feature.game

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import ad.interstitial.GameAdController
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.feature.feedback.FeedbackStateUpdater
import webbridge.GameJsBridge
import webbridge.JsCallbackSender

class GameWebView(
    context: Context,
    val game: Game,
    prefs: AppPreferences,
    adManager: GameAdController,
    val recipeCenter: (Int) -> Unit,
    val feedback: FeedbackStateUpdater,
    bridgeCallback: (Boolean) -> Unit,
    val fuliCallback: (String) -> Unit,
    val onClosePage: () -> Unit,
    val onOpenUrl: (String) -> Unit
) : WebView(context) {
    companion object {
        /**
         * Query key for a millisecond timestamp that gives each load a distinct URL.
         */
        private const val VERSION_QUERY_KEY = "_game_webview_v"
        /**
         * Delay between tryInitialLoad polls; with the 80-attempt limit the wait is about 79 × 50
         * ms ≈ 4 s before the fallback load.
         */
        private const val INITIAL_LOAD_RETRY_MS = 50L

        fun withVersionParam(url: String): String {
            val version = System.currentTimeMillis().toString()
            return runCatching {
                val uri = Uri.parse(url)
                if (!uri.isHierarchical) {
                    appendVersionQuery(url, version)
                } else {
                    val clearedUri = uri.buildUpon().clearQuery()
                    for (key in uri.queryParameterNames) {
                        if (!key.startsWith(VERSION_QUERY_KEY, ignoreCase = true)) {
                            for (value in uri.getQueryParameters(key)) {
                                clearedUri.appendQueryParameter(key, value)
                            }
                        }
                    }
                    clearedUri.appendQueryParameter(VERSION_QUERY_KEY, version).build().toString()
                }
            }.getOrElse {
                appendVersionQuery(url, version)
            }
        }

        /**
         * Inserts the pair before any '#' fragment, using '&' if a '?' is already present, '?'
         * otherwise, and no separator if that part is blank. For example "page.html#top" with
         * version 7 gives "page.html?_game_webview_v=7#top". Unlike withVersionParam, it does not
         * remove an existing version key.
         */
        fun appendVersionQuery(url: String, version: String): String {
            val fragmentIndex = url.indexOf('#')
            val beforeFragment = if (fragmentIndex >= 0) url.substring(0, fragmentIndex) else url
            val fragment = if (fragmentIndex >= 0) url.substring(fragmentIndex) else ""
            val separator = when {
                beforeFragment.isBlank()         -> ""
                beforeFragment.contains("?")     -> "&"
                else                             -> "?"
            }
            return beforeFragment + separator + VERSION_QUERY_KEY + "=" + version + fragment
        }
    }

    /**
     * Fixed at construction, so the initial load reuses this one timestamp, while each reloadPage
     * call builds a fresh one.
     */
    val initialUrl: String = withVersionParam(game.url)
    /**
     * All delayed work is posted here, including load polls, timeouts, reload retries, deferred
     * destroy and the client's finish check, so removeCallbacksAndMessages(null) cancels all of it
     * in one call.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val jsCallHelper = JsCallbackSender(this)

    init {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadsImagesAutomatically = true
            mediaPlaybackRequiresUserGesture = false  // 允许视频自动播放
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        if (game.isBridgeEnabled) {
            val bridge = GameJsBridge(
                context = context,
                handler = this,
                game = game,
                prefs = prefs,
                adManager = adManager,
                jsCallHelper = jsCallHelper,
                rewardFlowCallback = bridgeCallback,
                onClosePage = onClosePage,
                onOpenUrl = onOpenUrl
            )
            // The bridge is added before scheduleLoad below, and loading is deferred, so the first
            // page load comes after the interface is registered.
            addJavascriptInterface(bridge, "GameBridge")
        }

        webChromeClient = GameChromeClient(this)
        webViewClient = GameWebViewClient(this)

        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // This only posts an attempt; loadUrl waits until the view is attached with a non-zero
        // size.
        scheduleLoad("init")
    }

    /**
     * These are declared below init, so the scheduleLoad call in init reads them before these
     * initializers run. It sees false only because that matches the JVM default.
     */
    var destroyed = false
    @JvmField var destroyScheduled = false
    var pageSeq = 0L
    /**
     * Retries already made by reloadPage. It is never reset, and loadInitialUrl's timeout passes
     * it in as the starting retry.
     */
    var reloadCount = 0
    var initialLoadStarted = false
    var initialLoadAttempts = 0

    /**
     * Tears down only once the view is off-window. While attached, it posts a single check 120 ms
     * later that retries if the view has detached by then. destroyScheduled is never cleared, so
     * if the view is still attached at that check, nothing else is scheduled.
     */
    fun destroyIfDetached() {
        if (destroyed) return
        if (isAttachedToWindow) {
            if (!destroyScheduled) {
                destroyScheduled = true
                mainHandler.postDelayed({
                    if (!isAttachedToWindow) {
                        destroyIfDetached()
                    }
                }, 120L)
            }
            return
        }
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        // Sent while the game page is still loaded, before it is replaced by about:blank.
        jsCallHelper.send("destroy")
        stopLoading()
        loadUrl("about:blank")
        destroy()
    }

    /**
     * Loads with a new timestamp. After 1.5 s it calls itself with retry + 1, but only if no page
     * has started and retry is below 2. Called with retry 0, it loads up to three times (0, 1, 2);
     * called with 2, it loads once.
     */
    fun reloadPage(retry: Int, seq: Long, source: String) {
        if (destroyed) return
        val url = withVersionParam(game.url)
        DebugLog.v("reload game page: source=$source, retry=$retry, size=${width}x${height}, url=$url")
        stopLoading()
        DebugLog.v("reload game page start: source=$source, retry=$retry, size=${width}x${height}, url=$url")
        loadUrl(url)
        mainHandler.postDelayed({
            if (!destroyed && pageSeq == seq && retry < 2) {
                val nextRetry = retry + 1
                reloadCount = nextRetry
                reloadPage(nextRetry, pageSeq, source)
            }
        }, 1500L)
    }

    fun scheduleLoad(source: String) {
        if (destroyed || initialLoadStarted) return
        mainHandler.post {
            tryInitialLoad(source)
        }
    }

    /**
     * Callers check destroyed before this. If no page starts within 1.8 s, it hands over to
     * reloadPage with the current reloadCount.
     */
    fun loadInitialUrl(source: String) {
        val seq = pageSeq
        val retry = reloadCount
        DebugLog.v("initial navigation loadUrl: source=$source, retry=$retry, seq=$seq, size=${width}x${height}, url=$initialUrl")
        loadUrl(initialUrl)
        mainHandler.postDelayed({
            if (!destroyed && pageSeq == seq) {
                DebugLog.v("initial navigation timeout: source=$source, seq=$seq")
                reloadPage(reloadCount, seq, source)
            }
        }, 1800L)
    }

    /**
     * Polls until the view is attached with positive width and height, logging on the first
     * attempt and every tenth. After 80 attempts it loads anyway. Several scheduled polls can run
     * at once and share initialLoadAttempts, so they count toward the same limit, and
     * initialLoadStarted lets only one reach loadInitialUrl.
     */
    fun tryInitialLoad(source: String) {
        if (destroyed || initialLoadStarted) return
        val attached = isAttachedToWindow
        val sized = width > 0 && height > 0
        if (!attached || !sized) {
            initialLoadAttempts++
            if (initialLoadAttempts == 1 || initialLoadAttempts % 10 == 0) {
                DebugLog.v("initial load waiting: source=$source, attempt=$initialLoadAttempts, attached=$attached, size=${width}x${height}")
            }
            if (initialLoadAttempts < 80) {
                mainHandler.postDelayed({ tryInitialLoad("retry") }, INITIAL_LOAD_RETRY_MS)
            } else {
                initialLoadStarted = true
                DebugLog.v("initial load fallback before measured size: attached=$attached, size=${width}x${height}, url=$initialUrl")
                loadInitialUrl("fallback")
            }
            return
        }

        initialLoadStarted = true
        DebugLog.v("initial load start: source=$source, size=${width}x${height}, url=$initialUrl")
        loadInitialUrl("initial:$source")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DebugLog.v("onAttachedToWindow: size=${width}x${height}, url=$initialUrl")
        scheduleLoad("attached")
    }

    /**
     * Detaching only logs; teardown happens when destroyIfDetached is called.
     */
    override fun onDetachedFromWindow() {
        DebugLog.v("onDetachedFromWindow: size=${width}x${height}")
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        DebugLog.v("onSizeChanged: ${oldw}x${oldh} -> ${w}x${h}")
        // A change to zero size schedules nothing, and after the initial load starts scheduleLoad
        // ignores further calls.
        if (w > 0 && h > 0) {
            scheduleLoad("size_changed")
        }
    }
}
