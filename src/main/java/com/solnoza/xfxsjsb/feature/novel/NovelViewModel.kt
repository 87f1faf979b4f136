/*
 * Holds the novel feature's screen state and side effects in one ViewModel. The bookshelf, reader
 * settings, search history, per-book reading progress and today's read chapters are kept in the
 * "novel_reader_prefs" SharedPreferences file, while books, rankings and ad states are exposed as
 * StateFlows. Loads from NovelRepository and UserRepository go through updateBook, which merges
 * each book into every list of the page state, and findBook reads them back. Banner and feed ads
 * use rising request tokens: each request or reset takes the next token, and an async completion
 * applies only while its token is still current. A reading session reports heartbeat, pause,
 * resume and exit events over the socket, chained through readingWsJob so they are sent in call
 * order, and many one-line members forward to the core methods under other names.
 */
package com.solnoza.xfxsjsb.feature.novel

import app.ad.AdFlowManager
import app.ad.AdFormat
import app.ad.AdPlacementRepository
import app.ad.AdType
import ad.BannerDislikeCallback
import ad.BannerRenderListener
import ad.CoinTypeKeys
import app.ad.GroMoreAdManager
import adevent.AdLifecycleEvent
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callback.RefreshCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zq.zqbao.data.remote.model.AdPlacementData
import com.zq.zqbao.data.remote.model.ConfigItem
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.support.AppConfig
import config.EventNames
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.settings.AppPreferences
import text.TitleFormatter
import app.events.EventReporter
import app.user.UserRepository
import com.solnoza.reader.feature.novel.*

class NovelViewModel(
    context: Context,
    val advRequest: AdPlacementRepository,
    val advHelper: GroMoreAdManager,
    val fuliRewardAdChainManager: AdFlowManager,
    val appPreferences: AppPreferences,
    val chapterRepository: NovelRepository,
    val userRepository: UserRepository,
    val eventTracker: EventReporter,
    val socketHelper: SocketHelper
) : ViewModel() {
    // This file holds the ViewModel's own saved values: shelf ids, reader settings, cached chapter
    // indexes, search history, "progress_<bookId>" entries and today's read-chapter lists. All
    // writes below use apply(), so the in-memory SharedPreferences sees them at once and the disk
    // write happens later.
    val prefs: SharedPreferences = context.getSharedPreferences("novel_reader_prefs", Context.MODE_PRIVATE)
    // One Gson instance serves the debug log's JSON text and the parse of the cached reward config
    // list in readNovelRewardConfigFromCache.
    internal val gson = Gson()

    // Read once at construction from the comma-joined "bookshelf_ids" value. Entries are trimmed
    // and blanks dropped, so "a, ,b," gives {a, b} and a missing key gives an empty set.
    // saveBookshelfIds writes the same comma-joined form back.
    private val _bookshelfIds = MutableStateFlow(
        (prefs.getString("bookshelf_ids", "") ?: "").split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
    )
    // Exposed as the same MutableStateFlow rather than a read-only view. Setting it from outside
    // changes only the in-memory set; the prefs copy is written by saveBookshelfIds in
    // addToBookshelf, removeFromBookshelf and syncRemoteBookshelf.
    val bookshelfIds: MutableStateFlow<Set<String>> = _bookshelfIds

    // Each setting comes from prefs with a default per key. Enum names go through runCatching, so
    // a stored name that matches no constant falls back to System, Paper or None instead of
    // throwing. fontWeightLevel is clamped to -1..3 here, but fontSize, lineSpacing and the
    // interval are taken as stored. A stored brightness below 0.72 comes back as 0.72 (0.5 gives
    // 0.72), although updateReaderSettings accepts values down to 0.05. themeFollowSystem defaults
    // to true only while no "theme" key has been written.
    private val _readerSettings = MutableStateFlow(
        ReaderSettings(
            prefs.getInt("font_size", 22),
            prefs.getFloat("line_spacing", 2.2f),
            runCatching { NovelFontMode.valueOf(prefs.getString("font_mode", NovelFontMode.System.name) ?: NovelFontMode.System.name) }
                .getOrDefault(NovelFontMode.System),
            prefs.getInt("font_weight_level", 1).coerceIn(-1, 3),
            prefs.getBoolean("theme_follow_system", !prefs.contains("theme")),
            runCatching { ReaderTheme.valueOf(prefs.getString("theme", ReaderTheme.Paper.name) ?: ReaderTheme.Paper.name) }
                .getOrDefault(ReaderTheme.Paper),
            runCatching { FlipMode.valueOf(prefs.getString("flip_mode", FlipMode.None.name) ?: FlipMode.None.name) }
                .getOrDefault(FlipMode.None),
            prefs.getBoolean("auto_page", false),
            prefs.getInt("auto_page_interval_seconds", 5),
            prefs.getBoolean("brightness_follow_system", true),
            prefs.getFloat("brightness", 0.88f).let { if (it < 0.72f) 0.72f else it },
            prefs.getBoolean("volume_key_page_turn", false)
        )
    )
    val readerSettings: StateFlow<ReaderSettings> = _readerSettings.asStateFlow()

    // The flag is the inverse of the stored pref: true means "reader_tap_guide_shown" is still
    // false or absent, so the guide has yet to be shown.
    private val _tapGuideShown = MutableStateFlow(!prefs.getBoolean("reader_tap_guide_shown", false))
    val tapGuideShown: StateFlow<Boolean> = _tapGuideShown.asStateFlow()

    private val _bannerState = MutableStateFlow(NovelBannerAdUiState())
    val bannerState: MutableStateFlow<NovelBannerAdUiState> = _bannerState

    // Seeded from appPreferences at construction, with review mode when reviewMode() is 1. Each
    // updateRewardSettings call replaces it as a whole, including the call in init and the ones
    // made by shouldSkipAdRequest.
    private val _rewardParams = MutableStateFlow(
        NovelRewardParams(appPreferences.reviewMode() == 1, appPreferences.rewardedEcpmYuan(), appPreferences.dhRate())
    )
    val rewardParams: StateFlow<NovelRewardParams> = _rewardParams.asStateFlow()

    private val _coinAnimation = MutableStateFlow(CoinAnimationState(emptyList(), 0L))
    val coinAnimation: StateFlow<CoinAnimationState> = _coinAnimation.asStateFlow()

    private val _feedState = MutableStateFlow(FeedAdUiState())
    val feedState: MutableStateFlow<FeedAdUiState> = _feedState

    // Chapter ad slots keyed by slot key. putChapterAdSlot adds or replaces a key, and
    // releaseChapterAdSlot removes it only for the matching token.
    private val _chapterAdSlots = MutableStateFlow(ChapterAdSlotsState(emptyMap()))
    val chapterAdSlots: StateFlow<ChapterAdSlotsState> = _chapterAdSlots.asStateFlow()

    // Despite its name, this works as showRewardAd's busy flag. It is set to true before the
    // rewarded placement request and reset in a finally block, and a call that finds it true
    // returns without doing anything.
    private val _chestEnabled = MutableStateFlow(false)
    val chestEnabled: MutableStateFlow<Boolean> = _chestEnabled

    // Counter raised by one each time saveReadingProgress writes a changed value, so observers can
    // react to progress changes without comparing the stored strings.
    private val _progressVersion = MutableStateFlow(0L)
    val progressVersion: StateFlow<Long> = _progressVersion.asStateFlow()

    private val _tabBarVisible = MutableStateFlow(true)
    /** Whether the main screen shows its bottom tab bar (hidden while the novel search page is open). */
    val tabBarVisible: StateFlow<Boolean> = _tabBarVisible.asStateFlow()

    fun setTabBarVisible(visible: Boolean) {
        _tabBarVisible.value = visible
    }

    // Set from the user info refresh (goldCoin) and raised by showCoinReward between refreshes. A
    // later refresh that returns user info overwrites the locally added coins with the server's
    // figure.
    private val _totalCoins = MutableStateFlow(0L)
    val totalCoins: StateFlow<Long> = _totalCoins.asStateFlow()

    // Per book: chapter indexes already cached, stored as "bookId:count" or "bookId:i|j|k".
    private val _cachedChapterIndexes = MutableStateFlow(
        (prefs.getString("cached_chapter_counts", "") ?: "").split(",").mapNotNull { entry ->
            val parts = entry.split(":")
            // Each comma-separated entry is split on ':'. The first part is the book id; the
            // second is either a count or a '|'-joined index list.
            val bookId = parts.getOrNull(0)?.trim() ?: ""
            val value = parts.getOrNull(1)?.trim() ?: ""
            // An entry with a blank book id, or with a missing or blank second part, yields null
            // and is dropped by mapNotNull.
            if (!bookId.isBlank() && !value.isBlank()) {
                // Pipe form: each parsable index is kept and negatives are raised to 0, while
                // non-numbers are skipped, so "2|-1|x|5" gives {0, 2, 5}.
                val indexes = if (value.contains("|")) {
                    value.split("|").mapNotNull { it.toIntOrNull()?.coerceAtLeast(0) }.toSet()
                } else {
                    // Count form: a count of n stands for indexes 0 until n, so "12:3" gives {0,
                    // 1, 2}. A negative or non-numeric count gives an empty set.
                    val count = value.toIntOrNull()?.takeIf { it >= 0 } ?: 0
                    (0 until count).toSet()
                }
                bookId to indexes
            } else {
                null
            }
        }.toMap()
    )
    // Derived once from the parsed indexes as the size of each book's set, so "12:3,34:0|2|5"
    // yields {12: 3, 34: 3}.
    private val _chapterCounts = MutableStateFlow(_cachedChapterIndexes.value.mapValues { it.value.size })
    val chapterCounts: StateFlow<Map<String, Int>> = _chapterCounts.asStateFlow()

    // The history is stored as newline-separated queries. On reading they are trimmed, blanks are
    // removed and duplicates dropped keeping the first occurrence, then the list is capped at 10.
    // saveSearchHistory writes the list back but does not update this flow.
    private val _recentSearches = MutableStateFlow(
        (prefs.getString("search_history", "") ?: "").split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(10)
    )
    val recentSearches: MutableStateFlow<List<String>> = _recentSearches

    // Created with no replay and no extra buffer. While a collector is present, emit suspends
    // until it receives the message; with no collector, the message is dropped. showAdMessage
    // emits from a launched coroutine, so its callers never suspend.
    private val _messages = MutableSharedFlow<String>()
    val messages: SharedFlow<String> = _messages.asSharedFlow()
    /** The novel screens' events (a chapter's coin reward, a toast): CoinAnimationEmitter emits, CollectEventsJob collects. */
    val eventFlow = MutableSharedFlow<NovelMarker>(extraBufferCapacity = 8)

    // Every list starts empty, and the initial state carries NovelGender.Recommend and
    // NovelRankingKind.Recommend. init replaces this rewardConfig through
    // readNovelRewardConfigFromCache before the constructor returns.
    private val _bookPageState = MutableStateFlow(
        NovelRemoteUiState(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            "", false, "", "", "", "", 1, 20, false,
            RewardPopupConfig(false, true, null, false, false, 60, 30),
            "", "", null, NovelGender.Recommend, NovelRankingKind.Recommend, null,
            false, false, false, false, emptySet(), null
        )
    )
    // Annotated @JvmField so Java callers read the field directly. It is the same flow as
    // _bookPageState and the uiState alias.
    @JvmField val bookPageState: MutableStateFlow<NovelRemoteUiState> = _bookPageState

    private var bannerJob: Job? = null
    private var userInfoJob: Job? = null
    private var rankingJob: Job? = null
    private var categoryBooksJob: Job? = null
    private var homeSectionsJob: Job? = null
    private var feedJob: Job? = null
    internal var interstitialJob: Job? = null
    private var interstitialPreloadJob: Job? = null
    // Request counters for the banner and the feed. Each request or reset moves to a new value,
    // and async completions compare their captured token with the current one, so a load that
    // finishes after a newer request or a reset leaves the state alone.
    var bannerRequestToken = 0L
    var feedRequestToken = 0L
    // Set when handleAdEvent receives the event type of ordinal 11. A value of 0 means no
    // interstitial has been seen yet, and showInterstitialAd then applies no spacing.
    private var lastInterstitialShownAt = 0L
    // Keys of the last requested ranking ("gender:kind") and category page
    // ("gender:kind:categoryId"), used to skip repeat loads of the same list.
    private var rankingKey: String? = null
    private var categoryBooksKey: String? = null
    // The one live reading session, or null between sessions. endReadingSession clears it, and
    // runReadingSession stops once it points at another session.
    internal var readingSession: ReaderSession? = null
    private var readingHeartbeatJob: Job? = null
    // Tail of the chain of socket sends. Each new send job joins this one first, so reading events
    // leave in the order they were made.
    private var readingWsJob: Job? = null
    private var chapterContentJob: Job? = null

    // Per-slot ad jobs and the token of each slot's request, both keyed by slot key. onCleared
    // cancels every job and releases the feed ad of every token key.
    private val slotAdRequests = LinkedHashMap<String, Job>()
    private val slotAdTokens = LinkedHashMap<String, Long>()
    // Callbacks of feed requests that are waiting. runPendingFeedCallbacks runs them when a load
    // ends without an ad, and a successful load clears them unrun.
    val pendingFeedCallbacks = ArrayList<() -> Unit>()
    // Plain LinkedHashSets: this one holds books whose progress sync waits for their catalog. The
    // next holds books whose catalog is being loaded, and the one after holds "bookId:chapterId"
    // keys of chapter texts in flight.
    private val progressPendingBookIds = LinkedHashSet<String>()
    private val requestedChapterBookIds = LinkedHashSet<String>()
    private val loadingChapterKeys = LinkedHashSet<String>()
    // Keys of coin rewards already animated, wrapped with synchronizedSet so adds from different
    // threads are serialized. Keys are only ever added in this class, so a key is refused for the
    // rest of the ViewModel's life.
    private val coinAnimationKeys: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet<String>())

    private val messageListener = object : SocketHelper.MessageListener {
        override fun onMessage(message: WsMessage) {
            // Any reading event type refreshes the user info to pick up the new coin balance.
            // refreshUserInfo folds this into a refresh already running.
            if (message.type in READING_EVENT_TYPES) {
                refreshUserInfo("websocket", null)
            }
            // A reading reward's coins (a chapter's or a reading minute's) show as the reader's coin animation.
            val data = message.data as? Map<*, *> ?: return
            // Coins that are missing or non-numeric become 0.0, which showCoinReward ignores. The
            // dedupe key is the message's requestId, or else the type plus the timestamp, so
            // "novel.chapter.reward" and 12345 give "novel.chapter.reward12345".
            if (message.type == "novel.chapter.reward" || message.type == "novel.reading.heartbeat") {
                showCoinReward((data["coin"] as? Number)?.toDouble() ?: 0.0, (data["bookId"] as? Number)?.toLong(),
                    (data["chapterId"] as? Number)?.toLong(), message.type, message.requestId ?: message.type + message.timestamp)
            }
        }
    }

    // The listener is registered before the connect starts, so no message after the connection
    // opens is missed.
    init {
        socketHelper.addMessageListener(messageListener)
        // The connect can wait up to 3 s, so it runs on IO. The state collector next to it only
        // feeds the debug log.
        viewModelScope.launch(Dispatchers.IO) {
            ensureSocketConnected("init")
        }
        viewModelScope.launch(Dispatchers.IO) {
            socketHelper.connectionState.collect { state ->
                debugLog("WebSocket state=" + state)
            }
        }
        // Only the reason is passed, so every other argument takes its default from appPreferences
        // and the reward params match the stored values before any placement arrives.
        updateRewardSettings(reason = "")
        viewModelScope.launch {
            // Adds only books the server reports as shelved; see syncRemoteBookshelf.
            syncRemoteBookshelf(userRepository.loadBookshelf())
        }
        readNovelRewardConfigFromCache()
        refreshUserInfo("init", null)
        refreshRanking()
        loadHomeSections(false)
    }

    /** Debug trace hook; messages are not emitted. */
    private fun debugLog(message: String) {
    }

    // Builds the field list in insertion order and sends it as one string for event id 12001.
    // Chapter and page indexes are logged 1-based with negatives treated as 0, so index 0 and
    // index -3 both show as "1". Values pass through sanitizeLogValue, which swaps commas for
    // full-width commas so that no value can break the comma-joined list.
    fun trackAdEvent(
        action: String,
        page: String,
        source: String = "",
        book: NovelBook? = null,
        chapterIndex: Int? = null,
        pageIndex: Int? = null,
        extra: Map<String, Any?> = emptyMap()
    ) {
        val fields = LinkedHashMap<String, String>()
        fields[""] = sanitizeLogValue(eventValueLabel(action))
        fields[""] = sanitizeLogValue(eventValueLabel(page))
        if (!source.isBlank()) {
            fields[""] = sanitizeLogValue(eventValueLabel(source))
        }
        if (book != null) {
            fields[""] = sanitizeLogValue(book.bookId?.toString() ?: book.id)
            fields[""] = sanitizeLogValue(TitleFormatter.format(book.name))
        }
        if (chapterIndex != null) {
            fields[""] = (chapterIndex.coerceAtLeast(0) + 1).toString()
        }
        if (pageIndex != null) {
            fields[""] = (pageIndex.coerceAtLeast(0) + 1).toString()
        }
        // An extra entry is kept only when both its mapped key and its labelled value are
        // non-blank. A key that eventKeyLabel does not know passes through unchanged.
        for ((key, value) in extra) {
            val label = sanitizeLogValue(eventValueLabel(value))
            val name = eventKeyLabel(key)
            if (!name.isBlank() && !label.isBlank()) {
                fields[name] = label
            }
        }
        // The text is the event's name, then ": ", then "key:value" pairs joined by commas.
        val content = EventNames.nameOf(12001) + ": " + fields.entries.joinToString(",") { "${it.key}:${it.value}" }
        eventTracker.track(12001, content)
    }

    // Reloads the ranking of the selected gender and kind. loadGenderRanking turns this into a
    // no-op when that list is already loaded under the same key.
    private fun refreshRanking() {
        loadGenderRanking(_bookPageState.value.gender, _bookPageState.value.rankingKind)
    }

    // Reads the placement's fk. A value of 1 records review mode and returns true, 0 records
    // normal mode and returns false, and a null placement or any other fk returns false without
    // touching the stored mode. A recorded mode also refreshes the reward params, using the
    // placement's dhrate when positive and the stored rate otherwise. Callers treat true as "do
    // not show the ad".
    private suspend fun applyPlacementReviewMode(placement: AdPlacementData?, source: String): Boolean {
        if (placement == null) return false
        val fk = placement.fk
        if (fk != 0 && fk != 1) return false
        val reviewMode = fk == 1
        appPreferences.updateReviewMode(fk, "novel/" + source, placement.effectiveRole)
        val ecpm = appPreferences.rewardedEcpmYuan()
        val dhRate = placement.dhrate.takeIf { it > 0.0 } ?: appPreferences.dhRate()
        updateRewardSettings(reviewMode, ecpm, dhRate, "")
        debugLog(
            "\u5c0f\u8bf4\u5e7f\u544a\u63a5\u53e3\u5ba1\u6838\u6a21\u5f0f\u540c\u6b65: source=" + source + "" + fk +
                ", reviewMode=" + reviewMode + ", effectiveRole=" + placement.effectiveRole +
                ", fkSource=" + (placement.fkSource ?: "")
        )
        return reviewMode
    }

    // Without a stored token it returns false and never connects. Otherwise it asks the helper to
    // connect and waits up to 3000 ms for CONNECTED; withTimeoutOrNull returns null on timeout
    // rather than throwing. The result is the state at that moment. Callers run it on IO or inside
    // launched jobs, since it can suspend for the full wait.
    private suspend fun ensureSocketConnected(reason: String): Boolean {
        val token = appPreferences.token() ?: ""
        if (token.isBlank()) {
            debugLog("\u5c0f\u8bf4\u9605\u8bfb\u91d1\u5e01WebSocket\u8df3\u8fc7: reason=" + reason + "")
            return false
        }
        val wsUrl = if (AppConfig.wsUrl.isBlank()) AppConfig.defaultWsUrl else AppConfig.wsUrl
        socketHelper.ensureConnection(token, wsUrl, appPreferences.deviceId())
        if (socketHelper.connectionState.value != ConnectionState.CONNECTED) {
            withTimeoutOrNull(3000L) {
                socketHelper.connectionState.first { it == ConnectionState.CONNECTED }
            }
        }
        val connected = socketHelper.connectionState.value == ConnectionState.CONNECTED
        debugLog(
            "\u5c0f\u8bf4\u9605\u8bfb\u91d1\u5e01WebSocket\u8fde\u63a5\u68c0\u67e5: reason=" + reason +
                ", connected=" + connected + ", state=" + socketHelper.connectionState.value
        )
        return connected
    }

    // Returns true when the chapter text is loaded now or was already loaded. Returns false when
    // the book, chapter or chapter id is missing, the load fails, or another load of the same
    // chapter holds the key. Only the caller whose add succeeded owns the key and removes it in
    // finally; the early returns before try leave another caller's key in place.
    suspend fun loadChapterContent(bookId: String, chapterIndex: Int, notifySuccess: Boolean, source: String): Boolean {
        var book = findBook(bookId) ?: return false
        val chapter = book.chapters.getOrNull(chapterIndex) ?: return false
        val chapterId = chapter.chapterId ?: return false
        if (chapter.contentLoaded) return true
        val loadingKey = "$bookId:$chapterId"
        // A second caller for the same "bookId:chapterId" waits only when it is the reader's
        // current chapter ("current"); other sources give up at once. After waiting up to 4000 ms
        // it checks again, and if the first load still holds the key it returns false.
        if (!loadingChapterKeys.add(loadingKey)) {
            if (source != "current") return false
            waitForChapterReady(bookId, chapterIndex, 4000L)
            val latest = findBook(bookId)?.chapters?.getOrNull(chapterIndex) ?: return false
            if (latest.contentLoaded) return true
            if (!loadingChapterKeys.add(loadingKey)) return false
        }
        try {
            debugLog(
                "\u5c0f\u8bf4\u7ae0\u8282\u6b63\u6587\u52a0\u8f7d\u5f00\u59cb: source=" + source + ", bookId=" + bookId +
                    ", chapterIndex=" + chapterIndex
            )
            var loaded = false
            // runCatching also catches CancellationException, which is rethrown below so that
            // cancelling the caller's coroutine still stops it.
            val result = runCatching { chapterRepository.loadChapterContent(chapterId) }
            result.onSuccess { content ->
                book = findBook(bookId) ?: book
                val chapters = book.chapters.mapIndexed { index, item ->
                    if (index == chapterIndex) {
                        // The loaded chapter replaces the entry. The old title is kept when the
                        // loaded one is blank, and the old number when the loaded one is 0 or
                        // less.
                        val title = content.title.takeUnless { it.isBlank() } ?: item.title
                        val number = content.chapterNumber.takeIf { it > 0 } ?: item.chapterNumber
                        content.copy(title = title, chapterNo = number)
                    } else {
                        item
                    }
                }
                updateBook(book.copy(chapters = chapters))
                loaded = true
            }
            result.exceptionOrNull()?.let { error ->
                if (error is CancellationException) throw error
                debugLog("\u5c0f\u8bf4\u7ae0\u8282\u6b63\u6587\u63a5\u53e3\u5931\u8d25: source=" + source + ", " + error.message)
                // The failure message is shown only when the caller asked for notifications;
                // loadChapter asks for them.
                if (notifySuccess) {
                    showAdMessage(error.message ?: "\u7ae0\u8282\u6b63\u6587\u52a0\u8f7d\u5931\u8d25")
                }
            }
            return loaded
        } finally {
            loadingChapterKeys.remove(loadingKey)
        }
    }

    // The list is copied and cleared before any callback runs, so a callback that queues a new one
    // is not run in this pass and the loop never iterates a list being changed. Each call is
    // wrapped so that one throwing callback does not stop the rest.
    fun runPendingFeedCallbacks() {
        val callbacks = pendingFeedCallbacks.toList()
        pendingFeedCallbacks.clear()
        callbacks.forEach { callback ->
            runCatching { callback() }.exceptionOrNull()?.let {
                debugLog("\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u4e0d\u53ef\u7528\u56de\u8c03\u5f02\u5e38: " + it.message)
            }
        }
    }

    // Banner placements use flow type 72 and are not saved as config. The query and requestContext
    // maps only build the debug log text; the request itself passes the same values as named
    // arguments.
    private suspend fun requestBannerPlacement(sceneId: String, width: Int, height: Int): AdPlacementData? {
        val coinTypeKey = CoinTypeKeys.forFlowType(72)
        val query = mapOf(
            "adFormat" to "BANNER",
            "sceneId" to sceneId,
            "coinTypeKey" to coinTypeKey,
            "flowType" to 72,
            "width" to width,
            "height" to height
        )
        val requestContext = mapOf(
            "saveConfig" to false,
            "adPosition" to sceneId,
            "width" to width,
            "height" to height
        )
        debugLog("\u5c0f\u8bf4banner\u5e7f\u544a\u4f4d\u8bf7\u6c42\u5730\u5740: GET " + buildAdUrl(query))
        debugLog(
            "\u5c0f\u8bf4banner\u5e7f\u544a\u4f4d\u8bf7\u6c42\u53c2\u6570: query=" + gson.toJson(query) +
                ", body={}, context=" + gson.toJson(requestContext)
        )
        val data = advRequest.requestPlacement(
            format = AdFormat.BANNER,
            sceneId = sceneId,
            saveConfig = false,
            flowType = 72,
            adPosition = sceneId,
            coinTypeKey = coinTypeKey,
            width = width,
            height = height
        )
        debugLog("\u5c0f\u8bf4banner\u5e7f\u544a\u4f4d\u8bf7\u6c42\u8fd4\u56de: " + gson.toJson(data))
        return data
    }

    // Rewarded placements are saved as config. When the request for sceneId returns null, the same
    // request is made once more for fallbackSceneId, and that result is returned, even if it is
    // null.
    private suspend fun requestRewardedPlacement(flowType: Int, sceneId: String, fallbackSceneId: String): AdPlacementData? {
        val data = advRequest.requestPlacement(
            format = AdFormat.REWARDED,
            sceneId = sceneId,
            saveConfig = true,
            flowType = flowType,
            adPosition = sceneId,
            coinTypeKey = CoinTypeKeys.forFlowType(flowType)
        )
        if (data != null) return data
        return advRequest.requestPlacement(
            format = AdFormat.REWARDED,
            sceneId = fallbackSceneId,
            saveConfig = true,
            flowType = flowType,
            adPosition = fallbackSceneId,
            coinTypeKey = CoinTypeKeys.forFlowType(flowType)
        )
    }

    // Only adds to the local shelf: a book needs a server bookId, an inBookshelf flag and an id
    // not yet on the shelf. A local shelf {a} with server books [a in, b in, c out] becomes {a,
    // b}, and books absent from the server list stay on the shelf.
    private fun syncRemoteBookshelf(books: List<NovelBook>) {
        val added = books
            .filter { it.bookId != null && it.inBookshelf && it.id !in _bookshelfIds.value }
            .map { it.id }
            .toSet()
        if (added.isEmpty()) return
        val ids = _bookshelfIds.value + added
        saveBookshelfIds(ids)
        _bookshelfIds.value = ids
        refreshBookshelfFlags(ids)
    }

    // Polls every 120 ms for up to 4000 ms. It returns false early once the ad is neither ready
    // nor loading, which covers a failed or never-started load. After the time runs out it checks
    // readiness one last time.
    suspend fun waitForAdReady(type: AdType, flowType: Int, sceneId: String, cacheKey: String): Boolean {
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < 4000L) {
            if (advHelper.isAdReady(type, flowType, sceneId, cacheKey)) return true
            if (!advHelper.isAdLoading(type, flowType, sceneId, cacheKey)) return false
            delay(120L)
        }
        return advHelper.isAdReady(type, flowType, sceneId, cacheKey)
    }

    // Makes the reader's feed state match the SDK cache without starting a load. It returns true
    // when the state already holds a ready ad and false while a load for this scene runs.
    // Otherwise, if the SDK holds a ready feed for flow 74 under "novel_reader_feed", it takes a
    // new token and marks the state ready.
    fun syncFeedAdCache(reason: String): Boolean {
        val state = _feedState.value
        if (state.sceneId == "novel_ad_selfrender" && state.ready && advHelper.isAdReady(AdType.FEED)) {
            return true
        }
        if (state.sceneId == "novel_ad_selfrender" && state.loading) {
            debugLog(
                "\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u7f13\u5b58\u540c\u6b65\u7b49\u5f85\u52a0\u8f7d\u4e2d: reason=" +
                    reason + ", token=" + state.requestToken
            )
            return false
        }
        if (!advHelper.isAdReady(AdType.FEED, 74, "novel_ad_selfrender", "novel_reader_feed")) return false
        val token = feedRequestToken + 1L
        feedRequestToken = token
        _feedState.value = FeedAdUiState(ready = true, requestToken = token, sceneId = "novel_ad_selfrender")
        debugLog(
            "\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u590d\u7528SDK\u9884\u52a0\u8f7d\u7f13\u5b58: reason=" +
                reason + ", token=" + token
        )
        return true
    }

    // Sends reading time only for a live, foreground session. The elapsed seconds are floored and
    // capped at 120: 75,900 ms gives 75, and 5 minutes gives 120 with the rest dropped, because
    // the base moves to now. A gap under one second sends nothing and leaves the base where it
    // was, so short gaps add up toward the next call.
    private fun sendHeartbeat(session: ReaderSession, now: Long) {
        if (session.destroyed || !session.foreground) return
        val deltaSeconds = ((now - session.lastHeartbeatAtMillis).coerceAtLeast(0L) / 1000L).toInt().coerceAtMost(120)
        if (deltaSeconds <= 0) return
        session.lastHeartbeatAtMillis = now
        sendReadingWsEvent(
            eventType = "novel.reading.heartbeat",
            session = session,
            now = now,
            incrementSec = deltaSeconds
        )
    }

    fun getTodayChapterCount(bookId: String): Int = getTodayReadChapters(bookId).size

    // Parses extra as comma-separated key=value pairs. A part without '=' or starting with '=' is
    // skipped, and so is a pair whose key or value is blank after mapping. "coins=5,=x,foo" keeps
    // only coins with value 5, since unknown keys pass through eventKeyLabel unchanged. The popup
    // and kind fields come first in the merge, so a parsed key with the same mapped name replaces
    // them.
    fun trackPopupEvent(page: String, kind: String, action: String, source: String, extra: String) {
        val actionLabel = eventValueLabel(action)
        val sourceLabel = eventValueLabel(source)
        val base = mapOf("popup" to "", "kind" to eventValueLabel(kind))
        val extras = if (extra.isBlank()) {
            emptyMap()
        } else {
            extra.split(',').mapNotNull { part ->
                val separator = part.indexOf('=')
                if (separator > 0) {
                    val key = eventKeyLabel(part.substring(0, separator).trim())
                    val value = part.substring(separator + 1).trim()
                    if (!key.isBlank() && !value.isBlank()) key to eventValueLabel(value) else null
                } else {
                    null
                }
            }.toMap()
        }
        trackAdEvent(actionLabel, page, sourceLabel, extra = base + extras)
    }

    // Replaces any slot already stored under the key.
    fun putChapterAdSlot(key: String, slot: ChapterAdSlot) {
        _chapterAdSlots.update { state -> ChapterAdSlotsState(state.slots + (key to slot)) }
    }

    // Only the live session of the same local book takes the position, and negative values are
    // stored as 0.
    fun updateSessionPosition(chapterIndex: Int, pageIndex: Int, bookId: String) {
        val session = readingSession
        if (session != null && session.localBookId == bookId && !session.destroyed) {
            session.chapterIndex = chapterIndex.coerceAtLeast(0)
            session.pageIndex = pageIndex.coerceAtLeast(0)
        }
    }

    // The transformed settings are clamped before use: font size 16..36, line spacing 1.1..2.4,
    // weight -1..3, auto-page interval 3..12 s and brightness 0.05..1.0, so a request for font
    // size 40 stores 36. When the clamped result equals the current settings, nothing is written
    // and no event is sent.
    fun updateReaderSettings(transform: (ReaderSettings) -> ReaderSettings) {
        val current = _readerSettings.value
        val transformed = transform(_readerSettings.value)
        val next = transformed.copy(
            fontSize = transformed.fontSize.coerceIn(16, 36),
            lineSpacing = transformed.lineSpacing.coerceIn(1.1f, 2.4f),
            fontWeightLevel = transformed.fontWeightLevel.coerceIn(-1, 3),
            autoPageIntervalSeconds = transformed.autoPageIntervalSeconds.coerceIn(3, 12),
            brightness = transformed.brightness.coerceIn(0.05f, 1.0f)
        )
        if (next == current) return
        _readerSettings.value = next
        // Writes every setting key, not only the changed ones, and also writes "horizontal_locked"
        // as false on each save.
        prefs.edit()
            .putInt("font_size", next.fontSize)
            .putFloat("line_spacing", next.lineSpacing)
            .putString("font_mode", next.fontMode.name)
            .putInt("font_weight_level", next.fontWeightLevel)
            .putBoolean("theme_follow_system", next.themeFollowSystem)
            .putString("theme", next.theme.name)
            .putString("flip_mode", next.flipMode.name)
            .putBoolean("auto_page", next.autoPage)
            .putInt("auto_page_interval_seconds", next.autoPageIntervalSeconds)
            .putBoolean("horizontal_locked", false)
            .putBoolean("brightness_follow_system", next.brightnessFollowSystem)
            .putFloat("brightness", next.brightness)
            .putBoolean("volume_key_page_turn", next.volumeKeyPageTurn)
            .apply()
        // One entry is added per setting that differs between the old and new values. The event is
        // sent only when at least one entry exists, with the entries joined under the settingName
        // field.
        val changes = ArrayList<String>()
        if (current.fontSize != next.fontSize) {
            changes.add("" + next.fontSize)
        }
        if (current.fontWeightLevel != next.fontWeightLevel) {
            val level = next.fontWeightLevel.coerceIn(-1, 3)
            changes.add(
                "".plus(
                    when (level) {
                        -1 -> ""
                        0 -> ""
                        2 -> ""
                        3 -> ""
                        else -> ""
                    }
                )
            )
        }
        if (current.lineSpacing != next.lineSpacing) {
            changes.add("".plus(String.format(Locale.US, "", next.lineSpacing)))
        }
        if (current.theme != next.theme || current.themeFollowSystem != next.themeFollowSystem) {
            changes.add("".plus(if (next.themeFollowSystem) "" else next.theme.displayName))
        }
        if (current.flipMode != next.flipMode) {
            changes.add("".plus(next.flipMode.displayName))
        }
        if (current.autoPage != next.autoPage) {
            changes.add("".plus(if (next.autoPage) "" else ""))
        }
        if (current.autoPageIntervalSeconds != next.autoPageIntervalSeconds) {
            changes.add("\u81ea\u52a8\u7ffb\u9875\u95f4\u9694=" + next.autoPageIntervalSeconds + "")
        }
        // A manual brightness is logged as a whole percent, so 0.88 becomes 88%.
        if (current.brightnessFollowSystem != next.brightnessFollowSystem || current.brightness != next.brightness) {
            changes.add(
                "" + if (!next.brightnessFollowSystem) {
                    "" + (next.brightness.coerceIn(0.0f, 1.0f) * 100).toInt() + "%"
                } else {
                    ""
                }
            )
        }
        if (current.volumeKeyPageTurn != next.volumeKeyPageTurn) {
            changes.add("".plus(if (next.volumeKeyPageTurn) "" else ""))
        }
        if (changes.isNotEmpty()) {
            trackAdEvent("", "", extra = mapOf("settingName" to changes.joinToString("")))
        }
    }

    // The defaults are read from appPreferences at call time, not at construction. A non-positive
    // dhRate is replaced by 10000.0, so 0.0 becomes 10000.0, while the debug log prints the value
    // as passed in.
    fun updateRewardSettings(
        reviewMode: Boolean = appPreferences.reviewMode() == 1,
        rewardedEcpmYuan: Double = appPreferences.rewardedEcpmYuan(),
        dhRate: Double = appPreferences.dhRate(),
        reason: String
    ) {
        _rewardParams.value = NovelRewardParams(
            reviewMode,
            rewardedEcpmYuan,
            if (dhRate > 0.0) dhRate else 10000.0
        )
        debugLog(
            "\u5c0f\u8bf4\u7ea2\u5305/\u5b9d\u7bb1\u5f39\u5c42\u53c2\u6570\u540c\u6b65: reason=" + reason +
                ", isReviewMode=" + reviewMode + ", rewardedEcpmYuan=" + rewardedEcpmYuan + ", dhRate=" + dhRate
        )
    }

    // Puts the book into every list of the page state. In books, and in bookshelfBooks when the id
    // is shelved, the merged book comes first, ahead of the others. The other lists only have an
    // existing entry with the same id replaced. In both kinds of merge the incoming book is the
    // preferred side of mergeBook, so its non-null fields win and the stored copy fills the gaps.
    // historyBooks is left as it is.
    fun updateBook(book: NovelBook) {
        _bookPageState.update { state ->
            val inBookshelf = book.id in _bookshelfIds.value
            state.copy(
                books = mergeAllBooks(listOf(book), state.books),
                rankingBooks = replaceBook(state.rankingBooks, book),
                featuredBooks = replaceBook(state.featuredBooks, book),
                categoryBooks = replaceBook(state.categoryBooks, book),
                recommendBooks = replaceBook(state.recommendBooks, book),
                hotBooks = replaceBook(state.hotBooks, book),
                completedBooks = replaceBook(state.completedBooks, book),
                bookshelfBooks = if (inBookshelf) {
                    mergeAllBooks(listOf(book), state.bookshelfBooks)
                } else {
                    replaceBook(state.bookshelfBooks, book)
                },
                searchResults = replaceBook(state.searchResults, book)
            )
        }
    }

    // Polls every 80 ms. It returns as soon as the book or chapter is gone, the text is loaded, or
    // no load holds the chapter's key, or once timeoutMs passes. It reports nothing, so the caller
    // checks the chapter again afterwards.
    suspend fun waitForChapterReady(bookId: String, chapterIndex: Int, timeoutMs: Long) {
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < timeoutMs) {
            val book = findBook(bookId) ?: return
            val chapter = book.chapters.getOrNull(chapterIndex)
            if (chapter == null || chapter.contentLoaded) return
            val chapterId = chapter.chapterId ?: return
            if ("$bookId:$chapterId" !in loadingChapterKeys) return
            delay(80L)
        }
    }

    fun handleAdEvent(event: AdLifecycleEvent, trigger: String, source: String, preload: Boolean) {
        // Fields sent with each ad event: codeId, reason and skipReason are added only when
        // non-blank, and code only when non-zero.
        val extra = mutableMapOf<String, Any?>(
            "sceneId" to event.sceneId,
            "trigger" to trigger,
            "flowType" to event.flowType,
            "adPosition" to event.adPosition,
            "adSource" to event.adSource
        )
        val codeId = event.codeId
        if (!codeId.isBlank()) {
            extra["codeId"] = codeId
        }
        val code = event.code
        if (code != 0) {
            extra["code"] = code
        }
        val reason = event.reason
        if (!reason.isBlank()) {
            extra["reason"] = reason
        }
        val skipReason = event.skipReason
        if (!skipReason.isBlank()) {
            extra["skipReason"] = skipReason
        }
        val placement = event.placement
        val sceneId = event.sceneId
        // Branches on the event type's ordinal, so which branch runs depends on the declaration
        // order of that enum type; reordering or inserting constants there changes the mapping.
        // Ordinal 0 is not logged when skipReason is "placement_rejected", and an ordinal above 13
        // throws NoWhenBranchMatchedException.
        when (event.type.ordinal) {
            0 -> if (skipReason != "placement_rejected") {
                trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            }
            1 -> trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            2 -> debugLog("" + gson.toJson(placement))
            3 -> {
                val fk = placement?.fk
                val fkSource = placement?.fkSource ?: ""
                debugLog(
                    "" + sceneId + ", trigger=" + trigger + ", codeId=" + codeId + "" + fk + ", fkSource=" + fkSource
                )
                trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            }
            4 -> {
                debugLog("" + sceneId + ", trigger=" + trigger)
                trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            }
            5 -> trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            6 -> debugLog(
                "" + sceneId + ", trigger=" + trigger + ", flowType=" + event.flowType + ", codeId=" + codeId
            )
            7 -> trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            8 -> trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            9 -> trackAdEvent(if (preload) "" else "", "", source, extra = extra)
            10 -> trackAdEvent("", "", source, extra = extra)
            11 -> {
                // showInterstitialAd measures its minimum spacing from the time recorded here.
                lastInterstitialShownAt = System.currentTimeMillis()
                debugLog(
                    "" + sceneId + ", trigger=" + trigger + ", flowType=" + event.flowType + ", codeId=" + codeId
                )
                trackAdEvent("", "", source, extra = extra)
            }
            12 -> {
                debugLog(
                    "" + sceneId + ", trigger=" + trigger + ", flowType=" + event.flowType + ", code=" + code +
                        ", msg=" + reason
                )
                trackAdEvent("", "", source, extra = extra)
            }
            13 -> trackAdEvent("", "", source, extra = extra)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Ignored for a token that is no longer current. With keepCurrent and a ready banner, only the
    // loading flag is cleared and the old ad stays. Otherwise the SDK banner is destroyed and the
    // state is reset to not ready under this token.
    fun finishBannerRequest(token: Long, keepCurrent: Boolean) {
        if (token != bannerRequestToken) return
        if (keepCurrent && _bannerState.value.ready) {
            debugLog(
                "\u5c0f\u8bf4Banner\u672c\u6b21\u672a\u83b7\u53d6\u5230\u65b0\u5e7f\u544a\uff0c\u7ee7\u7eed\u5c55\u793a\u65e7\u5e7f\u544a: requestToken=" +
                    token + ", oldToken=" + _bannerState.value.requestToken
            )
            _bannerState.value = _bannerState.value.copy(loading = false)
            return
        }
        advHelper.destroyBanner()
        _bannerState.value = NovelBannerAdUiState(requestToken = token)
    }

    // Releases the slot's feed ad and removes the slot from the state only when the stored token
    // for the key equals token, so the end of an older request does not remove a newer one.
    fun releaseChapterAdSlot(token: Long, key: String) {
        val current = slotAdTokens[key]
        if (current != null && current == token) {
            advHelper.releaseFeedAd(key)
            _chapterAdSlots.update { state -> ChapterAdSlotsState(state.slots - key) }
        }
    }

    // Only the current token's request can clear the reader feed. The ad under "novel_reader_feed"
    // is released and the state is reset to not ready, keeping the token.
    fun finishFeedRequest(token: Long) {
        if (token != feedRequestToken) return
        advHelper.releaseFeedAd("novel_reader_feed")
        _feedState.value = FeedAdUiState(requestToken = token)
    }

    // Returns true in review mode (stored mode 1), which makes every ad path skip its request.
    // Each call also refreshes the reward params from the stored values, so the popup params
    // follow the latest review mode before each ad decision.
    fun shouldSkipAdRequest(source: String): Boolean {
        val mode = appPreferences.reviewMode()
        val reviewMode = mode == 1
        updateRewardSettings(reviewMode, reason = "\u5e7f\u544a\u8bf7\u6c42\u524d\u68c0\u67e5")
        debugLog(
            "\u5c0f\u8bf4\u5e7f\u544a\u8bf7\u6c42\u524d\u5ba1\u6838\u6a21\u5f0f\u5224\u65ad: source=" + source + "" + mode +
                ", reviewMode=" + reviewMode
        )
        return reviewMode
    }

    // Reports readiness only and loads nothing. A ready state for the reader banner counts when
    // the SDK still holds a banner; otherwise the SDK's cache for flow 72 decides.
    fun tryPreloadBanner(): Boolean {
        val state = _bannerState.value
        if (state.sceneId == "novel_reader_banner" && state.ready && advHelper.isAdReady(AdType.BANNER)) {
            return true
        }
        return advHelper.isAdReady(AdType.BANNER, 72, "novel_reader_banner")
    }

    // Loads with source "current", so a load of the same chapter already in flight is waited on
    // for up to 4 s instead of being given up.
    fun loadChapter(chapterIndex: Int, bookId: String) {
        chapterContentJob?.cancel()
        viewModelScope.launch {
            loadChapterContent(bookId, chapterIndex, true, "current")
        }
    }

    // Skipped when the same gender:kind key is already loaded and not loading, or when its job is
    // still running. Otherwise the previous job is cancelled and the selection and loading flag
    // are set at once. A failed load stores an empty list.
    fun loadGenderRanking(gender: NovelGender, rankingKind: NovelRankingKind) {
        val key = gender.name + ":" + rankingKind.name
        val state = _bookPageState.value
        if (key == rankingKey && state.rankingBooks.isNotEmpty() && !state.rankingLoading) return
        if (key == rankingKey && rankingJob?.isActive == true) return
        rankingJob?.cancel()
        rankingKey = key
        _bookPageState.update { it.copy(selectedGender = gender, selectedRankingKind = rankingKind, isRankingLoading = true) }
        rankingJob = viewModelScope.launch {
            val books = runCatching { chapterRepository.loadRanking(gender, rankingKind) }.getOrDefault(emptyList())
            _bookPageState.update { it.copy(rankingBooks = books, isRankingLoading = false) }
        }
    }

    // The key adds the category id, or 0 when there is none, e.g. "Recommend:Recommend:0".
    // categoryBooks is emptied before the load starts, so the screen shows an empty list while
    // loading, and a failure stores an empty list too.
    fun loadRankingPage(gender: NovelGender, kind: NovelRankingKind, category: NovelCategory?) {
        val key = gender.name + ":" + kind.name + ":" + (category?.id ?: 0L)
        val state = _bookPageState.value
        if (key == categoryBooksKey && state.categoryBooks.isNotEmpty() && state.categories.isNotEmpty() &&
            !state.categoryLoading
        ) {
            return
        }
        if (key == categoryBooksKey && categoryBooksJob?.isActive == true) return
        categoryBooksJob?.cancel()
        categoryBooksKey = key
        _bookPageState.update {
            it.copy(
                categoryBooks = emptyList(),
                selectedGender = gender,
                selectedRankingKind = kind,
                selectedCategoryId = category?.id,
                categoryLoading = true
            )
        }
        categoryBooksJob = viewModelScope.launch {
            val books = runCatching { chapterRepository.loadCategoryBooks(gender, kind, category?.id) }
                .getOrDefault(emptyList())
            _bookPageState.update { it.copy(categoryBooks = books, categoryLoading = false) }
        }
    }

    // The cached config is a JSON list of ConfigItem. A missing, blank or unparsable value gives
    // an empty list, and every field then takes its default.
    fun readNovelRewardConfigFromCache() {
        val configList = runCatching {
            val json = appPreferences.novelRewardConfigJson() ?: ""
            if (!json.isBlank()) {
                val type = object : TypeToken<List<ConfigItem>>() {}.type
                gson.fromJson<List<ConfigItem>>(json, type) ?: emptyList()
            } else {
                emptyList()
            }
        }.onFailure { debugLog("" + it.message) }.getOrDefault(emptyList())

        // "1" and "0" (trimmed) are the only flag values read; anything else keeps the default.
        // Numbers are parsed as decimals, truncated and kept only when positive. "45.7" gives 45,
        // while "0" or "-5" fall back to 60 and 30 for the ad intervals and leave coinsPerMinute
        // null.
        val config = RewardPopupConfig(
            durationRewardEnabled = configValue("novel_duration_reward_enabled", configList).toBooleanFlag(false),
            chapterRewardEnabled = configValue("novel_chapter_reward_enabled", configList).toBooleanFlag(true),
            coinsPerMinute = configValue("novel_read_coins_per_minute", configList).toIntConfig(),
            chapterAdEnabled = configValue("novel_chapter_ad_enabled", configList).toBooleanFlag(false),
            intervalAdEnabled = configValue("novel_interval_ad_enabled", configList).toBooleanFlag(false),
            adTimeIntervalSeconds = configValue("novel_ad_time_interval_seconds", configList).toIntConfig() ?: 60,
            adMinTimeIntervalSeconds = configValue("novel_ad_min_time_interval_seconds", configList).toIntConfig() ?: 30
        )
        _bookPageState.update { it.copy(rewardConfig = config) }
        debugLog(
            "\u5c0f\u8bf4\u5956\u52b1\u914d\u7f6e\u8bfb\u53d6\u672c\u5730\u7f13\u5b58: durationEnabled=" + config.durationRewardEnabled +
                ", chapterEnabled=" + config.chapterRewardEnabled + ", coinsPerMinute=" + config.coinsPerMinute +
                ", chapterAdEnabled=" + config.chapterAdEnabled + ", intervalAdEnabled=" + config.intervalAdEnabled +
                ", adTimeIntervalSeconds=" + config.adTimeIntervalSeconds +
                ", adMinTimeIntervalSeconds=" + config.adMinTimeIntervalSeconds
        )
    }

    // Loads only when forced or when any of the three home sections is empty, and never while a
    // load is running. The result fills recommendBooks and is merged into books, ahead of the
    // books already there. A failure changes nothing.
    fun loadHomeSections(force: Boolean) {
        val state = _bookPageState.value
        if (force || state.recommendBooks.isEmpty() || state.hotBooks.isEmpty() || state.completedBooks.isEmpty()) {
            if (homeSectionsJob?.isActive != true) {
                homeSectionsJob = viewModelScope.launch {
                    runCatching { chapterRepository.loadHomeBooks() }.onSuccess { books ->
                        _bookPageState.update { it.copy(recommendBooks = books, books = mergeAllBooks(books, it.books)) }
                    }
                }
            }
        }
    }

    // The key combines todayDateKey() with the book id, and the value is a list of '|'-separated
    // indexes. Non-numbers and negatives are dropped, so "0|3|x|-1" gives {0, 3}. A blank book id
    // gives an empty set without reading prefs.
    fun getTodayReadChapters(bookId: String): Set<Int> {
        if (bookId.isBlank()) return emptySet()
        val key = "reader_today_chapters:" + todayDateKey() + ":" + bookId
        return (prefs.getString(key, "") ?: "")
            .split("|")
            .mapNotNull { it.toIntOrNull() }
            .filter { it >= 0 }
            .toSet()
    }

    // A no-op without a live session or when visibility has not changed. Becoming visible adds the
    // hidden time to accumulatedElapsedMillis: hidden at 10,000 ms and back at 25,000 ms adds
    // 15,000. It then moves the heartbeat base to now so hidden time is not reported as reading,
    // sends resume, and restarts the minute loop.
    fun onReadingVisibilityChanged(visible: Boolean) {
        val session = readingSession ?: return
        if (session.destroyed || session.foreground == visible) return
        val now = System.currentTimeMillis()
        if (visible) {
            session.pendingStartAtMillis?.let { pausedAt ->
                session.accumulatedElapsedMillis += (now - pausedAt).coerceAtLeast(0L)
            }
            session.pendingStartAtMillis = null
            session.foreground = true
            session.lastHeartbeatAtMillis = now
            sendReadingWsEvent("novel.reading.resume", session, now, null)
            val sessionId = session.sessionId
            readingHeartbeatJob?.cancel()
            readingHeartbeatJob = null
            // The loop captures the session id, so it ends by itself once this session is replaced
            // or ended.
            readingHeartbeatJob = viewModelScope.launch { runReadingSession(sessionId) }
            return
        }
        // The last heartbeat must go out while the session is still in the foreground, because
        // sendHeartbeat ignores background sessions. Only then is the pause recorded.
        sendHeartbeat(session, now)
        session.pendingStartAtMillis = now
        session.hiddenCount += 1
        session.foreground = false
        sendReadingWsEvent("novel.reading.pause", session, now, null)
    }

    fun preloadReaderAds(activity: Activity?, reason: String) {
        // Nothing runs for a missing or closing activity. In review mode both reader ads are reset
        // instead of loaded.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        if (shouldSkipAdRequest("reader_preload/" + reason)) {
            resetBanner()
            resetFeed()
            return
        }
        val trimmedSceneId = "novel_reader_banner".trim()
        val sceneId = if (!trimmedSceneId.isBlank()) trimmedSceneId else "novel_reader_banner"
        val state = _bannerState.value
        // A banner load starts when the state belongs to another scene, or when it belongs to this
        // scene with no load running and no ready ad in the SDK. A current ready banner or a load
        // in progress is left alone. keepCurrent is true, so an old banner stays on screen while a
        // new one loads.
        if (state.sceneId == sceneId) {
            if (!state.loading) {
                if (!state.ready || !advHelper.isAdReady(AdType.BANNER)) {
                    debugLog("\u9605\u8bfb\u9875Banner\u542f\u52a8\u9884\u52a0\u8f7d: reason=" + reason + ", sceneId=" + sceneId)
                    requestBannerAd(activity, sceneId, 320.0f, true)
                } else {
                    debugLog(
                        "\u9605\u8bfb\u9875Banner\u9884\u52a0\u8f7d\u8df3\u8fc7: reason=" + reason + ", sceneId=" + sceneId + ""
                    )
                }
            } else {
                debugLog(
                    "\u9605\u8bfb\u9875Banner\u9884\u52a0\u8f7d\u8df3\u8fc7: reason=" + reason + ", sceneId=" + sceneId + ""
                )
            }
        } else {
            debugLog("\u9605\u8bfb\u9875Banner\u542f\u52a8\u9884\u52a0\u8f7d: reason=" + reason + ", sceneId=" + sceneId)
            requestBannerAd(activity, sceneId, 320.0f, true)
        }
        bindChapterFeed(activity, "novel_ad_selfrender", reason)
    }

    // Skipped when the activity is unusable, a preload is already running, review mode is on, or
    // the activity is not a ReaderInterstitialHost. The review check comes after the busy check,
    // so a duplicate trigger does not refresh the reward params.
    fun preloadInterstitialAd(activity: Activity?, reason: String) {
        val trigger = reason.trim().ifBlank { "reader_enter" }
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            debugLog(
                "\u9605\u8bfb\u9875\u63d2\u5c4f\u9884\u52a0\u8f7d\u8df3\u8fc7: \u9875\u9762\u4e0d\u53ef\u52a0\u8f7d\u5e7f\u544a sceneId=novel_ad_interstitial, reason="
                    .plus(trigger)
            )
            return
        }
        if (interstitialPreloadJob?.isActive == true) {
            debugLog(
                "\u9605\u8bfb\u9875\u63d2\u5c4f\u9884\u52a0\u8f7d\u5df2\u6709\u4efb\u52a1\uff0c\u8df3\u8fc7\u91cd\u590d\u89e6\u53d1: sceneId=novel_ad_interstitial, reason="
                    .plus(trigger)
            )
            return
        }
        if (shouldSkipAdRequest("interstitial_preload/novel_ad_interstitial/" + trigger)) return
        val mainActivity = activity as? ReaderInterstitialHost
        if (mainActivity == null) {
            debugLog(
                "\u9605\u8bfb\u9875\u63d2\u5c4f\u9884\u52a0\u8f7d\u8df3\u8fc7: \u5f53\u524dActivity\u4e0d\u53ef\u590d\u7528\u4e3bTab\u63d2\u5c4f sceneId=novel_ad_interstitial, reason="
                    .plus(trigger)
            )
            return
        }
        interstitialPreloadJob = viewModelScope.launch {
            mainActivity.preloadInterstitial("novel_ad_interstitial")
        }
    }

    // The activity only changes the log line; showFeedAd runs in both cases. When no activity is
    // given, its fallback load resolves one from the ad manager.
    fun bindChapterFeed(activity: Activity?, sceneId: String, reason: String) {
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            debugLog("" + reason + ", sceneId=" + sceneId)
        } else {
            debugLog(
                "\u9605\u8bfb\u9875\u9884\u7ed1\u5b9a\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u65f6Activity\u4e0d\u53ef\u7528\uff0c\u540e\u7eed\u4f7f\u7528\u7f13\u5b58Activity\u515c\u5e95\u52a0\u8f7d: reason="
                    .plus(reason)
            )
        }
        showFeedAd(activity, sceneId) { }
    }

    // The local state changes first: prefs, the id flow, the shelf list (with the book first and
    // isFavorite set), and the flags of every list. The server add is launched only for books with
    // a server id, and its result is not checked, so the local shelf does not roll back if it
    // fails.
    fun addToBookshelf(book: NovelBook) {
        val localBookId = book.id
        val next = _bookshelfIds.value + localBookId
        saveBookshelfIds(next)
        _bookshelfIds.value = next
        val remoteBookId = book.bookId
        debugLog(
            "\u4e66\u67b6\u9875\u52a0\u5165\u4e66\u67b6\u672c\u5730\u5148\u66f4\u65b0: localBookId=" + localBookId +
                ", remoteBookId=" + remoteBookId
        )
        _bookPageState.update { state ->
            state.copy(bookshelfBooks = mergeAllBooks(listOf(book.copy(isFavorite = true)), state.bookshelfBooks))
        }
        refreshBookshelfFlags(next)
        trackAdEvent("", "", book = book)
        if (remoteBookId != null) {
            viewModelScope.launch {
                userRepository.addToBookshelf(remoteBookId)
            }
        }
        showAdMessage("")
    }

    // Stored as "chapter:second", so "3:12" gives chapter 3, page 12. A missing entry reads as
    // "0:0", and an unparsable or negative part becomes 0. saveReadingProgress stores its offset
    // argument in the second place.
    fun getReadingProgress(bookId: String): ChapterProgress {
        val progress = prefs.getString(progressKey(bookId), "0:0").orEmpty().split(":")
        return ChapterProgress(
            chapterIndex = progress.getOrNull(0)?.toIntOrNull()?.coerceAtLeast(0) ?: 0,
            pageIndex = progress.getOrNull(1)?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        )
    }

    // Sets isFavorite from shelf membership on every book of ten lists, history included. Empty
    // lists are returned as they are.
    fun refreshBookshelfFlags(ids: Set<String>) {
        _bookPageState.update { state ->
            state.copy(
                books = markBookshelfFlags(state.books, ids),
                rankingBooks = markBookshelfFlags(state.rankingBooks, ids),
                featuredBooks = markBookshelfFlags(state.featuredBooks, ids),
                categoryBooks = markBookshelfFlags(state.categoryBooks, ids),
                recommendBooks = markBookshelfFlags(state.recommendBooks, ids),
                hotBooks = markBookshelfFlags(state.hotBooks, ids),
                completedBooks = markBookshelfFlags(state.completedBooks, ids),
                bookshelfBooks = markBookshelfFlags(state.bookshelfBooks, ids),
                searchResults = markBookshelfFlags(state.searchResults, ids),
                historyBooks = markBookshelfFlags(state.historyBooks, ids)
            )
        }
    }

    // Runs one refresh at a time. A call made while a refresh runs starts nothing and, when a
    // callback is given, calls it after that refresh ends. The fetch runs on IO and updates the
    // coin total only for a non-null result. The callback runs on viewModelScope's dispatcher
    // after join, whether or not the fetch succeeded.
    fun refreshUserInfo(reason: String, callback: RefreshCallback?) {
        val job = userInfoJob
        if (job != null && job.isActive) {
            if (callback != null) {
                viewModelScope.launch {
                    job.join()
                    callback.onComplete()
                }
            }
        } else {
            val newJob = viewModelScope.launch(Dispatchers.IO) {
                userRepository.refreshUserInfo(reason)?.let { _totalCoins.value = it.goldCoin.toLong() }
            }
            userInfoJob = newJob
            if (callback != null) {
                viewModelScope.launch {
                    newJob.join()
                    callback.onComplete()
                }
            }
        }
    }

    // A blank scene falls back to "novel_detail_banner". Every request takes a new token and asks
    // for a 320 by 50 banner; widthDp only appears in the log. Review mode cancels the running
    // load and clears the banner, and a dead activity ends the request at once with the caller's
    // keepCurrent.
    fun requestBannerAd(activity: Activity?, sceneId: String, widthDp: Float, keepCurrent: Boolean) {
        val trimmed = sceneId.trim()
        val targetSceneId = if (trimmed.isBlank()) "novel_detail_banner" else trimmed
        val token = bannerRequestToken + 1L
        bannerRequestToken = token
        debugLog(
            "\u4e66\u7c4d\u9875\u9762Banner\u8bf7\u6c42\u94fe\u5f00\u59cb: sceneId=" + targetSceneId + ", requestToken=" + token +
                ", inputWidth=" + widthDp + ", inputHeight=50.0, width=320.0, height=50.0"
        )
        trackAdEvent(
            "", "",
            extra = mapOf(
                "sceneId" to targetSceneId,
                "requestToken" to token,
                "width" to 320.0f.toInt(),
                "height" to 50.0f.toInt()
            )
        )
        if (shouldSkipAdRequest("banner/" + targetSceneId)) {
            bannerJob?.cancel()
            finishBannerRequest(token, false)
            trackAdEvent(
                "\u8df3\u8fc7Banner\u5e7f\u544a\u8bf7\u6c42", "",
                extra = mapOf("sceneId" to targetSceneId, "reason" to "")
            )
            return
        }
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            bannerJob?.cancel()
            // The old banner is kept during the load only when the caller allows it and one is
            // ready. Otherwise it is destroyed and the state shows loading under the new token.
            val hasCurrent = _bannerState.value.ready
            val shouldKeepCurrent = keepCurrent && hasCurrent
            debugLog(
                "\u5c0f\u8bf4Banner\u5237\u65b0\u7b56\u7565: sceneId=" + targetSceneId + ", requestToken=" + token +
                    ", keepCurrent=" + keepCurrent + ", hasCurrent=" + hasCurrent +
                    ", shouldKeepCurrent=" + shouldKeepCurrent
            )
            if (!shouldKeepCurrent) {
                advHelper.destroyBanner()
                _bannerState.value = NovelBannerAdUiState(loading = true, requestToken = token, sceneId = targetSceneId)
            } else {
                _bannerState.value = _bannerState.value.copy(loading = true)
            }
            bannerJob = viewModelScope.launch {
                val placement = requestBannerPlacement(targetSceneId, 320, 50)
                // A placement that switches to review mode ends the request without loading an ad.
                if (applyPlacementReviewMode(placement, "banner/" + targetSceneId)) {
                    finishBannerRequest(token, shouldKeepCurrent)
                    return@launch
                }
                val loaded = advHelper.loadBannerAd(activity, placement, targetSceneId)
                // The ready state is set only if no newer request or reset has taken a token
                // since. A late success of an older request goes to finishBannerRequest, which
                // ignores its stale token.
                if (loaded && token == bannerRequestToken) {
                    _bannerState.value = NovelBannerAdUiState(ready = true, requestToken = token, sceneId = targetSceneId)
                } else {
                    finishBannerRequest(token, shouldKeepCurrent)
                }
            }
            return
        }
        finishBannerRequest(token, keepCurrent)
        debugLog(
            "\u5c0f\u8bf4Banner\u8bf7\u6c42\u8df3\u8fc7: \u9875\u9762\u4e0d\u53ef\u52a0\u8f7d\u5e7f\u544a sceneId=".plus(targetSceneId)
        )
        trackAdEvent(
            "\u8df3\u8fc7Banner\u5e7f\u544a\u8bf7\u6c42", "",
            extra = mapOf(
                "sceneId" to targetSceneId,
                "reason" to "\u9875\u9762\u4e0d\u53ef\u52a0\u8f7d\u5e7f\u544a"
            )
        )
    }

    // Ends a live session, sending the final heartbeat and exit event, or else cancels the minute
    // loop. It then unregisters the socket listener, cancels every slot job and releases every
    // slot's feed ad before resetting the banner and the reader feed.
    override fun onCleared() {
        val session = readingSession
        if (session != null && !session.destroyed) {
            endReadingSession(session.chapterIndex, session.pageIndex, session.localBookId, "view_model_cleared")
        } else {
            readingHeartbeatJob?.cancel()
            readingHeartbeatJob = null
        }
        socketHelper.removeMessageListener(messageListener)
        slotAdRequests.values.forEach { it.cancel() }
        slotAdRequests.clear()
        slotAdTokens.keys.toList().forEach { advHelper.releaseFeedAd(it) }
        slotAdTokens.clear()
        resetBanner()
        resetFeed()
        chapterContentJob?.cancel()
        chapterContentJob = null
        super.onCleared()
    }

    fun removeFromBookshelf(bookId: String) {
        // The book is looked up before the state changes, because its server id is needed for the
        // remote removal. A book not found in any list is removed locally only.
        val book = findBook(bookId)
        val next = _bookshelfIds.value - bookId
        saveBookshelfIds(next)
        _bookshelfIds.value = next
        val remoteBookId = book?.bookId
        debugLog(
            "\u4e66\u67b6\u9875\u79fb\u51fa\u4e66\u67b6\u672c\u5730\u5148\u66f4\u65b0: localBookId=" + bookId +
                ", remoteBookId=" + remoteBookId
        )
        _bookPageState.update { state ->
            state.copy(bookshelfBooks = state.bookshelfBooks.filter { it.id != bookId })
        }
        refreshBookshelfFlags(next)
        trackAdEvent("", "", book = book)
        if (remoteBookId != null) {
            viewModelScope.launch {
                userRepository.removeFromBookshelf(remoteBookId)
            }
        }
        showAdMessage("")
    }

    /** Deletes [ids] from the reading history here, then on the server (the books it knows by a remote id). */
    fun batchRemoveHistory(ids: Set<String>) {
        if (ids.isEmpty()) return
        // Server ids are collected before the local filter removes the books, and only books that
        // carry one are sent, with duplicates dropped.
        val remoteIds = _bookPageState.value.historyBooks.filter { it.id in ids }.mapNotNull { it.remoteId }.distinct()
        _bookPageState.update { state -> state.copy(historyBooks = state.historyBooks.filterNot { it.id in ids }) }
        logAdEvent("批量删除浏览历史", "浏览历史", params = mapOf("bookCount" to ids.size))
        // The local list is already filtered at this point, so the screen updates before the
        // server answers. The sync runs with the launched coroutine's scope.
        if (remoteIds.isNotEmpty()) viewModelScope.launch { RemoteHistoryDeleteSync(this@NovelViewModel, remoteIds, ids)(this) }
        showAdMessage("已删除" + ids.size + "条历史")
    }

    // Moving the token on makes any running banner completion see a stale token and do nothing.
    // The scene id is read before the reset, so the event names the scene that was cleared.
    fun resetBanner() {
        val sceneId = _bannerState.value.sceneId
        bannerRequestToken += 1L
        bannerJob?.cancel()
        bannerJob = null
        advHelper.destroyBanner()
        _bannerState.value = NovelBannerAdUiState(requestToken = bannerRequestToken)
        trackAdEvent("", "", extra = mapOf("sceneId" to sceneId))
    }

    // Resets only when the token is the current one and no load runs. A render failure or dislike
    // of an older banner, or one that arrives during a refresh, therefore does not wipe the newer
    // state.
    fun clearBannerIfStale(requestToken: Long) {
        val state = _bannerState.value
        if (state.requestToken != requestToken) {
            debugLog(
                "\u5c0f\u8bf4Banner\u6e05\u7406\u8df3\u8fc7: inputToken=" + requestToken + ", stateToken=" +
                    state.requestToken + ", scene=" + state.sceneId
            )
            return
        }
        if (state.loading) {
            debugLog(
                "\u5c0f\u8bf4Banner\u6e05\u7406\u8df3\u8fc7: token=" + requestToken + ", scene=" + state.sceneId + ""
            )
            return
        }
        resetBanner()
    }

    // Works like resetBanner for the reader feed; waiting callbacks are dropped without being
    // called.
    fun resetFeed() {
        feedRequestToken += 1L
        feedJob?.cancel()
        feedJob = null
        pendingFeedCallbacks.clear()
        advHelper.releaseFeedAd("novel_reader_feed")
        _feedState.value = FeedAdUiState(requestToken = feedRequestToken)
    }

    /** The shelf flags of every list, after the shelf ids changed (the shelf helpers' name). */
    fun refreshBookSelection(ids: Set<String>) = refreshBookshelfFlags(ids)

    fun saveBookshelfIds(ids: Set<String>) {
        prefs.edit().putString("bookshelf_ids", ids.joinToString(",")).apply()
    }

    // Non-positive amounts are ignored, and a key seen before is refused. The running total adds
    // the truncated amount, so 2.9 coins add 2, while the emitter receives 2.9.
    fun showCoinReward(coins: Double, bookId: Long?, chapterId: Long?, source: String, key: String) {
        if (coins <= 0.0) return
        if (!coinAnimationKeys.add(key)) {
            debugLog(
                "\u5c0f\u8bf4\u7ae0\u8282\u91d1\u5e01\u52a8\u753b\u8df3\u8fc7\u91cd\u590d: source=" + source + ", key=" + key
            )
            return
        }
        viewModelScope.launch {
            _totalCoins.update { it + coins.toLong() }
            CoinAnimationEmitter(source, coins, bookId, chapterId, this@NovelViewModel).emit()
        }
    }

    // Stored as "chapter:offset" with negatives as 0. A save equal to the stored value ends here
    // without raising progressVersion or syncing, so repeated saves of the same place cost little.
    // A changed value is written, counted, given to the live session and sent to the server.
    fun saveReadingProgress(chapterIndex: Int, offset: Int, bookId: String) {
        val value = chapterIndex.coerceAtLeast(0).toString() + ":" + offset.coerceAtLeast(0)
        progressPendingBookIds.remove(bookId)
        if (prefs.getString(progressKey(bookId), null) == value) return
        prefs.edit().putString(progressKey(bookId), value).apply()
        _progressVersion.value = _progressVersion.value + 1L
        updateSessionPosition(chapterIndex, offset, bookId)
        syncReadingProgress(bookId, chapterIndex, offset)
    }

    /**
     * Sends [bookId]'s place to the server. While the book's catalog loads (ensureBookChapters) the chapter at
     * [chapterIndex] may still be the detail's latest one, so the book waits in progressPendingBookIds and the kept
     * place is sent once the catalog is in.
     */
    private fun syncReadingProgress(bookId: String, chapterIndex: Int, offset: Int) {
        if (bookId in requestedChapterBookIds) {
            progressPendingBookIds.add(bookId)
            return
        }
        // A book without a server id, or whose chapter at that index is missing or lacks a chapter
        // id, is not synced. The chapter number falls back to index + 1, so index 4 with number 0
        // is sent as 5.
        val book = findBook(bookId) ?: return
        val remoteBookId = book.bookId ?: return
        val chapter = book.chapters.getOrNull(chapterIndex) ?: return
        val chapterId = chapter.chapterId ?: return
        val chapterNumber = chapter.chapterNumber.takeIf { it > 0 } ?: (chapterIndex + 1)
        viewModelScope.launch {
            userRepository.syncReadingProgress(remoteBookId, chapterId, chapterNumber, offset)
        }
    }

    fun showAdMessage(message: String) {
        viewModelScope.launch {
            _messages.emit(message)
        }
    }

    // Writes the first 10 entries joined by newlines; the recentSearches flow is not changed here.
    fun saveSearchHistory(history: List<String>) {
        prefs.edit().putString("search_history", history.take(10).joinToString("\n")).apply()
    }

    // Only the live session of the same book is ended. The position is stored first so the final
    // events carry it. A foreground session then sends its last heartbeat, while a hidden one
    // folds its pending pause into accumulatedElapsedMillis. The session is marked destroyed and
    // the loop cancelled before the exit event, and then cleared.
    fun endReadingSession(chapterIndex: Int, pageIndex: Int, bookId: String, reason: String) {
        val session = readingSession
        if (session == null || session.localBookId != bookId || session.destroyed) return
        updateSessionPosition(chapterIndex, pageIndex, bookId)
        val now = System.currentTimeMillis()
        if (session.foreground) {
            sendHeartbeat(session, now)
        } else {
            session.pendingStartAtMillis?.let { pausedAt ->
                session.accumulatedElapsedMillis += (now - pausedAt).coerceAtLeast(0L)
            }
            session.pendingStartAtMillis = null
        }
        session.destroyed = true
        readingHeartbeatJob?.cancel()
        readingHeartbeatJob = null
        sendReadingWsEvent("novel.reading.exit", session, now, null)
        readingSession = null
    }

    /** The reading-time loop of session [sessionId]: a heartbeat every minute while it is the open session. */
    suspend fun runReadingSession(sessionId: String) {
        // The first heartbeat comes 60 s after the loop starts. delay is the cancellation point,
        // and the loop also ends once readingSession is null or holds another session.
        while (true) {
            delay(60_000L)
            val current = readingSession
            if (current == null || current.sessionId != sessionId) break
            sendHeartbeat(current, System.currentTimeMillis())
        }
    }

    /** The catalog of the book the reader's page holds ([reason]: who asks, for the log); asked for on the main thread. */
    suspend fun loadChaptersInternal(reason: String) {
        // Only Ready and Book page states carry a book; any other state returns without loading.
        val params = when (val page = _bookPageState.value.data) {
            is BookPageState.Ready -> page.item
            is BookPageState.Book -> page.item
            else -> null
        } ?: return
        debugLog("loadChapters: reason=" + reason + ", localBookId=" + params.localBookId)
        // Switches to Main before ensureBookChapters, which changes the plain LinkedHashSet
        // requestedChapterBookIds and the page state.
        findBook(params.localBookId)?.let { withContext(Dispatchers.Main) { ensureBookChapters(it) } }
    }

    // Takes the server book id from the current book or, failing that, the session's remote id.
    // When neither is positive, the event is dropped with a log line. chapterId is added only when
    // positive, and incrementSec is clamped to 1..120.
    internal fun sendReadingWsEvent(eventType: String, session: ReaderSession, now: Long, incrementSec: Int?) {
        val book = findBook(session.localBookId)
        val chapter = book?.chapters?.getOrNull(session.chapterIndex)
        val bookId = book?.bookId ?: session.remoteBookId
        if (bookId != null && bookId > 0L) {
            val data = mutableMapOf<String, Any?>("bookId" to bookId)
            val chapterId = chapter?.chapterId
            if (chapterId != null && chapterId > 0L) {
                data["chapterId"] = chapterId
            }
            if (incrementSec != null) {
                data["incrementSec"] = incrementSec.coerceIn(1, 120)
            }
            // The message id is "novel-reader-", the session id, the part of the event type after
            // its last dot, and the time. So "novel.reading.pause" at 500 in session s1 gives
            // "novel-reader-s1-pause-500".
            val suffix = eventType.substringAfterLast('.', eventType)
            val messageId = "novel-reader-" + session.sessionId + "-" + suffix + "-" + now
            val message = WsMessage(eventType, data, messageId, now)
            val previous = readingWsJob
            // Each send waits for the previous one and then for the connection, up to 3 s. A send
            // that finds no connection is dropped, and later ones still wait their turn.
            readingWsJob = viewModelScope.launch(Dispatchers.IO) {
                previous?.join()
                if (ensureSocketConnected(eventType)) {
                    socketHelper.send(message)
                }
            }
            return
        }
        debugLog(
            "\u5c0f\u8bf4\u9605\u8bfb\u91d1\u5e01WS\u8df3\u8fc7: type=" + eventType +
                ", bookId\u4e3a\u7a7a, localBookId=" + session.localBookId
        )
    }

    fun ensureBookChapters(book: NovelBook) {
        val remoteBookId = book.bookId ?: return
        val current = findBook(book.id) ?: book
        // A full catalog is not reloaded: with a known total of 120 and 120 chapters carrying ids,
        // the call returns. A book without a server id returns one line earlier.
        if (current.chapterTotal > 0 && current.chapters.count { it.chapterId != null } >= current.chapterTotal) return
        val localBookId = book.id
        // Allows one catalog load per book at a time; a second call while it runs does nothing.
        if (!requestedChapterBookIds.add(localBookId)) return
        debugLog("" + localBookId + ", remoteId=" + remoteBookId)
        _bookPageState.update { it.copy(chapterLoadingBookIds = it.chapterLoadingBookIds + localBookId) }
        viewModelScope.launch {
            // The loaded list is merged with the current chapters, so texts already loaded
            // survive, and loadedChapterCount records the size of the loaded list. A failure
            // leaves the chapters as they were.
            runCatching { chapterRepository.loadChapters(remoteBookId) }.onSuccess { chapters ->
                findBook(localBookId)?.let { latest ->
                    updateBook(latest.copy(chapters = mergeChapters(ArrayList(chapters), ArrayList(latest.chapters)), loadedChapterCount = chapters.size))
                }
            }
            // Runs after success or failure. The book is no longer marked as loading, and a
            // progress sync held back while the catalog was loading is sent now from the saved
            // progress.
            requestedChapterBookIds.remove(localBookId)
            if (progressPendingBookIds.remove(localBookId)) {
                getReadingProgress(localBookId).let { syncReadingProgress(localBookId, it.chapterIndex, it.pageIndex) }
            }
            _bookPageState.update { it.copy(chapterLoadingBookIds = it.chapterLoadingBookIds - localBookId) }
        }
    }

    // Only a request whose token is current and ready may show. A render failure or the SDK's
    // close button clears the banner through clearBannerIfStale, so a newer banner survives a late
    // callback of this one.
    fun showBannerAd(container: FrameLayout, token: Long, onClosed: () -> Unit) {
        val state = _bannerState.value
        if (token == state.requestToken && state.ready) {
            val manager = advHelper
            val listener = object : BannerRenderListener {
                override fun onSuccess() = Unit

                override fun onFail(code: Int, message: String) {
                    clearBannerIfStale(token)
                }
            }
            val onDislike = {
                clearBannerIfStale(token)
                onClosed()
            }
            val bannerAd = manager.bannerAd
            // Without an ad object in the manager, the failure path runs at once.
            if (bannerAd == null) {
                listener.onFail(-1, "")
                return
            }
            // The container is held through a WeakReference, so the manager's reference does not
            // keep a closed screen alive.
            manager.bannerContainerRef = WeakReference(container)
            val sid = manager.sceneIdFor(AdType.BANNER)
            val activity = GroMoreAdManager.findActivity(container.context) ?: manager.resolveActivity(null)
            // The SDK's dislike callback needs an Activity, taken from the container's context or
            // resolved by the manager. Without one, the close button is not observed.
            if (activity != null) {
                bannerAd.setDislikeCallback(activity, BannerDislikeCallback(sid, manager, onDislike))
            } else {
                debugLog(
                    "Banner \u672a\u83b7\u53d6\u5230Activity\uff0c\u65e0\u6cd5\u76d1\u542cSDK\u81ea\u5e26\u5173\u95ed\u56de\u8c03: sid="
                        .plus(sid)
                )
            }
            val renderedView = manager.renderedBannerView
            // A view already rendered for this same ad is attached again instead of being rendered
            // twice.
            if (renderedView != null && manager.renderedBannerAd === bannerAd) {
                manager.attachBannerView(container, renderedView, "reuse_rendered")
                listener.onSuccess()
                return
            }
            // A render for this ad was already requested. The view is read once more, and if it is
            // still absent this call ends without attaching anything.
            if (manager.renderedBannerAd === bannerAd) {
                debugLog(
                    "Banner render \u5df2\u8bf7\u6c42\uff0c\u7b49\u5f85SDK\u56de\u8c03: container=" + container.width + "" +
                        container.height
                )
                val lateView = manager.renderedBannerView
                if (lateView != null) {
                    manager.attachBannerView(container, lateView, "reuse_rendered_late")
                    listener.onSuccess()
                    return
                }
            } else {
                // Reading expressAdView may throw, which is treated as no view. With a view, it is
                // attached before rendering; otherwise a render is requested with the listener.
                val view = runCatching { bannerAd.expressAdView }.getOrNull()
                if (view != null) {
                    manager.attachBannerView(container, view, "before_render")
                    listener.onSuccess()
                } else {
                    manager.renderBanner(bannerAd, sid, listener)
                }
            }
            return
        }
        debugLog(
            "\u5c0f\u8bf4Banner\u5c55\u793a\u8df3\u8fc7: inputToken=" + token + ", stateToken=" + state.requestToken +
                ", visible=" + state.ready + ", scene=" + state.sceneId
        )
    }

    // onFinished acts as the "no ad" callback. The skip path calls it, and a load that ends in
    // completeFeedRequest without an ad calls it through runPendingFeedCallbacks, while a cache
    // hit or a successful load drops it unrun. The checks run in this order: review mode, a ready
    // state for this scene, an SDK cache hit, an SDK load in progress, this ViewModel's own load
    // in progress, and finally a new fallback load.
    fun showFeedAd(activity: Activity?, sceneId: String, onFinished: () -> Unit) {
        val trimmed = sceneId.trim()
        val targetSceneId = if (trimmed.isBlank()) "novel_ad_selfrender" else trimmed
        // In review mode a new token is taken and finished at once, which releases the reader
        // feed.
        if (shouldSkipAdRequest("draw/" + targetSceneId)) {
            feedRequestToken += 1L
            finishFeedRequest(feedRequestToken)
            trackAdEvent(
                "\u8df3\u8fc7\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u5e7f\u544a\u8bf7\u6c42", "",
                extra = mapOf("sceneId" to targetSceneId, "reason" to "")
            )
            onFinished()
            return
        }
        val state = _feedState.value
        // Already ready for this scene: returns without taking a token or calling onFinished.
        if (state.sceneId == targetSceneId && state.ready &&
            advHelper.isAdReady(AdType.FEED, 74, targetSceneId, "novel_reader_feed")
        ) {
            debugLog(
                "\u5c0f\u8bf4\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u590d\u7528\u5df2\u52a0\u8f7d\u5e7f\u544a: sceneId=" +
                    targetSceneId + ", token=" + state.requestToken
            )
            return
        }
        // A feed the SDK preloaded is taken over under a new token, and waiting callbacks of older
        // requests are dropped.
        if (advHelper.isAdReady(AdType.FEED, 74, targetSceneId, "novel_reader_feed")) {
            val token = ++feedRequestToken
            pendingFeedCallbacks.clear()
            _feedState.value = FeedAdUiState(false, true, token, targetSceneId)
            val codeId = advHelper.feedCodeId()
            debugLog(
                "\u5c0f\u8bf4\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u547d\u4e2d\u5f00\u5c4f\u9884\u52a0\u8f7d\u7f13\u5b58: sceneId=" +
                    targetSceneId + ", codeId=" + (codeId ?: "") + ", token=" + token
            )
            trackAdEvent(
                "\u547d\u4e2d\u9884\u52a0\u8f7d\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u5e7f\u544a", "",
                extra = mapOf("sceneId" to targetSceneId, "flowType" to 74)
            )
            return
        }
        // The SDK is loading this feed, so the state shows loading under a new token and waits up
        // to 4 s for it, with onFinished queued in case it fails.
        if (advHelper.isAdLoading(AdType.FEED, 74, targetSceneId, "novel_reader_feed")) {
            val token = ++feedRequestToken
            pendingFeedCallbacks.clear()
            pendingFeedCallbacks.add(onFinished)
            _feedState.value = FeedAdUiState(true, false, token, targetSceneId)
            feedJob = viewModelScope.launch {
                val ready = waitForAdReady(AdType.FEED, 74, targetSceneId, "novel_reader_feed")
                completeFeedRequest(token, targetSceneId, ready)
            }
            return
        }
        // This ViewModel's own load is running, so onFinished joins its queue and no new token is
        // taken.
        if (feedJob?.isActive == true) {
            pendingFeedCallbacks.add(onFinished)
            debugLog(
                "\u5c0f\u8bf4\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u5df2\u6709\u52a0\u8f7d\u4efb\u52a1\uff0c\u7b49\u5f85\u5f53\u524d\u9884\u52a0\u8f7d\u5b8c\u6210: sceneId="
                    .plus(targetSceneId)
            )
            trackAdEvent("", "", extra = mapOf("sceneId" to targetSceneId))
            return
        }
        pendingFeedCallbacks.clear()
        pendingFeedCallbacks.add(onFinished)
        val token = ++feedRequestToken
        _feedState.value = FeedAdUiState(true, false, token, targetSceneId)
        debugLog(
            "\u5c0f\u8bf4\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u5f00\u5c4f\u9884\u52a0\u8f7d\u672a\u547d\u4e2d\uff0c\u975e\u5ba1\u6838\u6a21\u5f0f\u515c\u5e95\u8bf7\u6c42: sceneId="
                .plus(targetSceneId)
        )
        trackAdEvent(
            "\u7ae0\u8282\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u9884\u52a0\u8f7d\u672a\u547d\u4e2d\u540e\u515c\u5e95\u8bf7\u6c42", "",
            extra = mapOf("sceneId" to targetSceneId, "flowType" to 74, "requestSkipped" to false)
        )
        // The fallback load (ChapterAdLoader): the placement of flow 74, then its feed ad into the reader's key.
        feedJob = viewModelScope.launch {
            // Without a passed activity, one is resolved from the ad manager. If none is found,
            // the request fails at once and the queued callbacks run.
            val host = activity ?: advHelper.resolveActivity(null)
            if (host != null) ChapterAdLoader(token, this@NovelViewModel, targetSceneId, host).load()
            else completeFeedRequest(token, targetSceneId, false)
        }
    }

    // A stale token is ignored. Success clears the queued callbacks and marks the state ready;
    // failure releases the feed under this token and runs the queued callbacks.
    private fun completeFeedRequest(token: Long, sceneId: String, ready: Boolean) {
        if (token != feedRequestToken) return
        if (ready) {
            pendingFeedCallbacks.clear()
            _feedState.value = FeedAdUiState(false, true, token, sceneId)
        } else {
            finishFeedRequest(token)
            runPendingFeedCallbacks()
        }
    }

    // Every skip calls onFinished, so the caller's flow continues without an interstitial. The
    // checks are, in order: a usable activity, no show already running, no review mode, the
    // minimum spacing, and a ReaderInterstitialHost activity.
    fun showInterstitialAd(activity: Activity?, trigger: String, minIntervalSeconds: Int, onFinished: () -> Unit) {
        val resolvedTrigger = trigger.trim().ifBlank { "reader" }
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            debugLog(
                "\u9605\u8bfb\u9875\u63d2\u5c4f\u8df3\u8fc7: \u9875\u9762\u4e0d\u53ef\u5c55\u793a\u5e7f\u544a sceneId=novel_ad_interstitial, trigger="
                    .plus(resolvedTrigger)
            )
            onFinished()
            return
        }
        if (interstitialJob?.isActive == true) {
            debugLog(
                "\u9605\u8bfb\u9875\u63d2\u5c4f\u5df2\u6709\u52a0\u8f7d\u4efb\u52a1\uff0c\u8df3\u8fc7\u91cd\u590d\u89e6\u53d1: sceneId=novel_ad_interstitial, trigger="
                    .plus(resolvedTrigger)
            )
            onFinished()
            return
        }
        if (shouldSkipAdRequest("interstitial/novel_ad_interstitial/" + resolvedTrigger)) {
            onFinished()
            return
        }
        val now = System.currentTimeMillis()
        // Spacing applies only to a positive interval, and only after an interstitial has been
        // seen. With 30 s and the last one shown 12,000 ms ago, the show is skipped. A negative
        // interval counts as 0 and disables the check.
        val minIntervalMillis = minIntervalSeconds.coerceAtLeast(0) * 1000L
        if (minIntervalMillis > 0L) {
            val lastShownAt = lastInterstitialShownAt
            if (lastShownAt > 0L) {
                val elapsed = now - lastShownAt
                if (elapsed < minIntervalMillis) {
                    debugLog("" + resolvedTrigger + ", elapsedMs=" + elapsed + ", minIntervalMs=" + minIntervalMillis)
                    trackAdEvent(
                        "", "",
                        extra = mapOf(
                            "sceneId" to "novel_ad_interstitial",
                            "trigger" to resolvedTrigger,
                            "elapsedMs" to now - lastInterstitialShownAt,
                            "minIntervalSeconds" to minIntervalSeconds
                        )
                    )
                    onFinished()
                    return
                }
            }
        }
        val mainActivity = activity as? ReaderInterstitialHost
        if (mainActivity == null) {
            debugLog(
                "\u9605\u8bfb\u9875\u63d2\u5c4f\u8df3\u8fc7: \u5f53\u524dActivity\u4e0d\u53ef\u590d\u7528\u4e3bTab\u63d2\u5c4f sceneId=novel_ad_interstitial, trigger="
                    .plus(resolvedTrigger)
            )
            trackAdEvent(
                "", "", "novel_reader_".plus(resolvedTrigger),
                extra = mapOf("sceneId" to "novel_ad_interstitial", "trigger" to resolvedTrigger)
            )
            onFinished()
            return
        }
        // A running preload is cancelled so it does not run alongside the show, and the host
        // receives onFinished.
        interstitialPreloadJob?.cancel()
        interstitialPreloadJob = null
        interstitialJob = viewModelScope.launch {
            mainActivity.showInterstitial("novel_ad_interstitial", "novel_reader_" + resolvedTrigger, onFinished)
        }
    }

    // Returns the first book with this id across the lists in this order. historyBooks is not
    // searched, so a book found only in history gives null.
    fun findBook(bookId: String): NovelBook? {
        val state = _bookPageState.value
        return sequenceOf(
            state.books,
            state.rankingBooks,
            state.categoryBooks,
            state.featuredBooks,
            state.recommendBooks,
            state.hotBooks,
            state.completedBooks,
            state.bookshelfBooks,
            state.searchResults
        ).flatMap { it.asSequence() }.firstOrNull { it.id == bookId }
    }

    // A flow type of 0 or less becomes 7. Flow 21 uses the "chest" scene and the "open_chest"
    // action; any other flow uses the "home_reward" scene and the "redbag_rewarded" action. The
    // placement is requested for source with that scene as fallback, and in review mode no ad is
    // shown.
    fun showRewardAd(activity: Activity?, source: String, flowType: Int, scene: Int) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            showAdMessage("\u5f53\u524d\u9875\u9762\u4e0d\u53ef\u5c55\u793a\u5e7f\u544a")
            return
        }
        if (_chestEnabled.value) {
            debugLog(
                "\u5c0f\u8bf4\u7ea2\u5305\u5b9d\u7bb1\u6fc0\u52b1\u5e7f\u544a\u91cd\u590d\u89e6\u53d1\u88ab\u62e6\u622a: source=" +
                    source + ", flowType=" + flowType
            )
            return
        }
        val resolvedFlowType = flowType.takeIf { it > 0 } ?: 7
        val rewardScene = if (resolvedFlowType == 21) "chest" else "home_reward"
        val rewardAction = if (resolvedFlowType == 21) "open_chest" else "redbag_rewarded"
        _chestEnabled.value = true
        viewModelScope.launch {
            try {
                val placement = requestRewardedPlacement(resolvedFlowType, source, rewardScene)
                if (!applyPlacementReviewMode(placement, "reward/" + source)) {
                    advHelper.showRewardedAd(activity, resolvedFlowType, rewardScene, rewardAction, scene)
                }
            } finally {
                // Reset in finally, so an exception or cancellation does not leave the flag stuck
                // on true and block later rewards.
                _chestEnabled.value = false
            }
        }
    }

    // The banner counterpart of syncFeedAdCache, using flow 72 and "novel_reader_banner".
    fun syncBannerAdCache(reason: String): Boolean {
        val state = _bannerState.value
        if (state.sceneId == "novel_reader_banner" && state.ready && advHelper.isAdReady(AdType.BANNER)) {
            return true
        }
        if (state.sceneId == "novel_reader_banner" && state.loading) {
            debugLog(
                "\u9605\u8bfb\u9875Banner\u7f13\u5b58\u540c\u6b65\u7b49\u5f85\u52a0\u8f7d\u4e2d: reason=" + reason +
                    ", token=" + state.requestToken
            )
            return false
        }
        if (!advHelper.isAdReady(AdType.BANNER, 72, "novel_reader_banner")) return false
        val token = bannerRequestToken + 1L
        bannerRequestToken = token
        _bannerState.value = NovelBannerAdUiState(ready = true, requestToken = token, sceneId = "novel_reader_banner")
        debugLog("" + reason + ", token=" + token)
        return true
    }

    // The screens' helpers call these members by other names (and name trackAdEvent's fields their own way).
    /** trackAdEvent as the helpers call it: the event and page by any of their names, the extra fields likewise. */
    fun logAdEvent(
        action: String = "", page: String = "", source: String = "", book: NovelBook? = null, chapterIndex: Int? = null,
        pageIndex: Int? = null, extra: Map<String, Any?> = emptyMap(), extras: Map<String, Any?> = emptyMap(),
        extraData: Map<String, Any?> = emptyMap(), extraFields: Map<String, Any?> = emptyMap(), payload: Map<String, Any?> = emptyMap(),
        properties: Map<String, Any?> = emptyMap(), parameters: Map<String, Any?> = emptyMap(), params: Map<String, Any?> = emptyMap(),
        message: String? = null, event: String? = null, type: String? = null, eventName: String? = null, pageId: String? = null,
        eventType: String? = null, targetType: String? = null, chapter: Int? = null, section: String = ""
    ) {
        // The maps are combined left to right, so a key in a later map wins: extra {a: 1} with
        // params {a: 2} sends a as 2.
        val fields = extra + extras + extraData + extraFields + payload + properties + parameters + params
        if (message != null) {
            // This form names the page "source".
            trackAdEvent(message, source, "", book, chapterIndex ?: chapter, pageIndex, fields)
        } else {
            // The event name is the first non-null of event, eventName, eventType and then action.
            // The page is the first non-null of type, pageId, targetType and then page, with
            // section used when page is empty.
            trackAdEvent(event ?: eventName ?: eventType ?: action, type ?: pageId ?: targetType ?: page.ifEmpty { section }, source,
                book, chapterIndex ?: chapter, pageIndex, fields)
        }
    }

    // Both this and trackEvent forward to trackAdEvent with params as the extra fields.
    fun reportEvent(action: String, page: String, params: Map<String, Any?> = emptyMap()) = trackAdEvent(action, page, extra = params)
    fun trackEvent(action: String, page: String, params: Map<String, Any?> = emptyMap()) = trackAdEvent(action, page, extra = params)
    fun trackReaderEvent(page: String, kind: String, action: String, source: String, extra: String) =
        trackPopupEvent(page, kind, action, source, extra)
    fun updateBookInShelf(book: NovelBook) = updateBook(book)
    // Despite its name, it loads the chapter's text through loadChapter; chapterCounts is not
    // touched.
    fun refreshBookChapterCounts(chapterIndex: Int, bookId: String) = loadChapter(chapterIndex, bookId)
    fun getTodayChapters(bookId: String): Set<Int> = getTodayReadChapters(bookId)
    fun showMessage(message: String) = showAdMessage(message)
    // Ends the reading session through endReadingSession.
    fun reportReadingEvent(chapterIndex: Int, pageIndex: Int, bookId: String, reason: String) =
        endReadingSession(chapterIndex, pageIndex, bookId, reason)
    // Preloads both the reader banner and the chapter feed, not only the banner.
    fun preloadBannerAd(activity: Activity?, reason: String) = preloadReaderAds(activity, reason)
    // This and the next alias check the SDK caches and update the state without starting a load.
    fun tryReuseFeedAd(reason: String): Boolean = syncFeedAdCache(reason)
    fun shouldShowBanner(reason: String): Boolean = syncBannerAdCache(reason)
    suspend fun fetchBannerPlacement(sceneId: String, width: Int, height: Int): AdPlacementData? =
        requestBannerPlacement(sceneId, width, height)
    suspend fun checkReviewAdPlacement(placementData: AdPlacementData?, reason: String): Boolean =
        applyPlacementReviewMode(placementData, reason)
    suspend fun checkSocketConnection(reason: String): Boolean = ensureSocketConnected(reason)
    /** The rewarded placement load as its suspend lambda calls it, with its continuation. */
    fun fetchRewardedPlacement(flowType: Int, sceneId: String, fallbackSceneId: String, completion: Continuation<Any?>): Any? =
        (suspend { requestRewardedPlacement(flowType, sceneId, fallbackSceneId) }).startCoroutineUninterceptedOrReturn(completion)
    // From here on, the aliases return the private collections and jobs themselves, not copies, so
    // changes made through them change this ViewModel's state.
    val bookRepository: NovelRepository get() = chapterRepository
    val rewardAdChainManager: AdFlowManager get() = fuliRewardAdChainManager
    val feedAdHelper: GroMoreAdManager get() = advHelper
    val uiState: MutableStateFlow<NovelRemoteUiState> get() = _bookPageState
    // The set of books whose catalog load is running.
    val updatedBookIds: MutableSet<String> get() = requestedChapterBookIds
    val pendingRequestTokens: MutableMap<String, Long> get() = slotAdTokens
    val feedAdJobs: MutableMap<String, Job> get() = slotAdRequests
    // The keys of chapter-text loads in flight, which loadChapterContent uses to refuse
    // duplicates.
    val loadedChapterKeys: MutableSet<String> get() = loadingChapterKeys
    // Reads and writes feedJob, the job of the reader feed load.
    var chapterPrefetchJob: Job?
        get() = feedJob
        set(value) { feedJob = value }
    var wsSendJob: Job?
        get() = readingWsJob
        set(value) { readingWsJob = value }
    var readingSessionJob: Job?
        get() = readingHeartbeatJob
        set(value) { readingHeartbeatJob = value }
    fun syncBannerCacheReady(reason: String): Boolean = syncBannerAdCache(reason)
    fun syncFeedCacheReady(reason: String): Boolean = syncFeedAdCache(reason)
    // Adds the server-shelved books to the local shelf, as syncRemoteBookshelf does.
    fun markUpdatedBooksSeen(books: List<NovelBook>) = syncRemoteBookshelf(books)
    fun updateReadingProgress(chapterIndex: Int, offset: Int, bookId: String) = saveReadingProgress(chapterIndex, offset, bookId)
    // The third argument is passed on as updateRewardSettings' dhRate.
    fun syncRewardParams(rewardModeAllRewarded: Boolean, ecpmYuan: Double, adShowPosition: Double, reason: String) =
        updateRewardSettings(rewardModeAllRewarded, ecpmYuan, adShowPosition, reason)
    fun loadRewardConfigFromCache() = readNovelRewardConfigFromCache()
    fun updateReadingPosition(chapterIndex: Int, offset: Int, bookId: String) = saveReadingProgress(chapterIndex, offset, bookId)
    fun logDebugEvent(page: String, kind: String, action: String, source: String, extra: String) =
        trackPopupEvent(page, kind, action, source, extra)
    /** Chapters first read today (TodayChaptersRecorder counts them as it records them). */
    val todayChapterCount = MutableStateFlow(0L)
    /** The tap guide's visibility and the reader's prefs, as the guide's close reads them. */
    val readerTapGuideVisible: MutableStateFlow<Boolean> get() = _tapGuideShown
    // The same prefs file as prefs.
    val preferences: SharedPreferences get() = prefs
    /** The reader's prefetch of the chapters around the one read (PrefetchPagesCoroutine's, one at a time). */
    @JvmField var chapterCountJob: Job? = null

    // Static helpers for the Java-side callers, plus the parsing, merging and labelling functions
    // that the instance methods use.
    companion object {
        /** The novel feature's log tag. */
        const val TAG = "NovelViewModel"

        // The book's state load as its Java frame (LoadContinuation) resumes it, the ViewModel first.
        /** The book [key] (its id) loaded from the server and put into the page state; a failure leaves the state as it was. */
        @JvmStatic
        suspend fun loadBookState(vm: NovelViewModel, key: String?) {
            // A null or non-numeric key returns without loading.
            val bookId = key?.toLongOrNull() ?: return
            // The loaded detail goes through updateBook, which adds it to books (and to the shelf
            // list when shelved) and elsewhere only replaces existing entries. A failure is only
            // logged.
            runCatching { vm.chapterRepository.getBookDetail(bookId) }
                .onSuccess { vm.updateBook(it) }
                .onFailure { vm.debugLog("book state load failed: bookId=" + bookId + ", " + it.message) }
        }

        /** The placement loads and the review-mode check as the Java continuation frames call them (the ViewModel first). */
        @JvmStatic
        suspend fun fetchBannerPlacement(vm: NovelViewModel, sceneId: String, width: Int, height: Int) =
            vm.requestBannerPlacement(sceneId, width, height)
        @JvmStatic
        suspend fun fetchRewardedPlacement(vm: NovelViewModel, flowType: Int, sceneId: String, fallbackSceneId: String) =
            vm.requestRewardedPlacement(flowType, sceneId, fallbackSceneId)
        @JvmStatic
        suspend fun checkReviewAdPlacement(vm: NovelViewModel, placement: AdPlacementData?, reason: String) =
            vm.applyPlacementReviewMode(placement, reason)

        @JvmStatic
        suspend fun waitForAdReady(vm: NovelViewModel, type: AdType, flowType: Int, sceneId: String, cacheKey: String) =
            vm.waitForAdReady(type, flowType, sceneId, cacheKey)

        /** updateRewardSettings with its defaults as the cache collectors call it: mask bit 0 keeps the stored
         *  review mode, bit 1 the stored eCPM; the rate is the stored one. */
        @JvmStatic
        fun syncRewardFlags(vm: NovelViewModel, reviewMode: Boolean, rewardedEcpmYuan: Double, reason: String, mask: Int) =
            vm.updateRewardSettings(
                if (mask and 1 != 0) vm.appPreferences.reviewMode() == 1 else reviewMode,
                if (mask and 2 != 0) vm.appPreferences.rewardedEcpmYuan() else rewardedEcpmYuan,
                reason = reason
            )

        /** logAdEvent with Kotlin's defaults as the Java helpers call it (the arguments left out come as null). */
        @JvmStatic
        @JvmName("logAdEvent\$default")
        fun logAdEventWithDefaults(
            vm: NovelViewModel, action: String, page: String, source: String?, book: NovelBook?, chapterIndex: Int?,
            pageIndex: Int?, extra: Map<String, Any?>?, mask: Int
        ) = vm.trackAdEvent(action, page, source ?: "", book, chapterIndex, pageIndex, extra ?: emptyMap())

        /** logAdEvent as the Java helpers call it: the ViewModel first, then trackAdEvent's fields (a null source is none). */
        @JvmStatic
        fun logAdEvent(
            vm: NovelViewModel, action: String, page: String, source: String?, book: NovelBook?, chapterIndex: Int?,
            pageIndex: Int?, extra: Map<String, Any?>, defaults: Int
        ) = vm.trackAdEvent(action, page, source ?: "", book, chapterIndex, pageIndex, extra)

        /**
         * Socket event types that trigger a user info refresh in messageListener.
         */
        val READING_EVENT_TYPES = setOf(
            "novel.reading.start",
            "novel.reading.heartbeat",
            "novel.reading.pause",
            "novel.reading.resume",
            "novel.reading.exit"
        )

        /**
         * Returns the first key whose value converts to a Long, or 0 when none does.
         * firstLongOrNull works the same way but returns null instead of 0.
         */
        private fun firstLong(map: Map<*, *>, vararg keys: String): Long {
            for (key in keys) {
                val value = anyToLong(map[key])
                if (value != null) return value
            }
            return 0L
        }

        private fun firstLongOrNull(map: Map<*, *>, vararg keys: String): Long? {
            for (key in keys) {
                val value = anyToLong(map[key])
                if (value != null) return value
            }
            return null
        }

        /**
         * Numbers and numeric strings count, and the first convertible value wins, so {a: "x", b:
         * "2.5"} with keys a and b gives 2.5.
         */
        private fun firstDoubleOrNull(map: Map<*, *>, vararg keys: String): Double? {
            for (key in keys) {
                val value = when (val raw = map[key]) {
                    is Number -> raw.toDouble()
                    is String -> raw.toDoubleOrNull()
                    else -> null
                }
                if (value != null) return value
            }
            return null
        }

        /**
         * Strings are trimmed, parsed as decimals and truncated, so " 7.9 " gives 7.
         */
        private fun firstIntOrNull(map: Map<*, *>, vararg keys: String): Int? {
            for (key in keys) {
                val value = when (val raw = map[key]) {
                    is Number -> raw.toInt()
                    is String -> raw.trim().toDoubleOrNull()?.toInt()
                    else -> null
                }
                if (value != null) return value
            }
            return null
        }

        /**
         * Numbers are truncated. Strings are trimmed and parsed as decimals first, so " 12.9 "
         * gives 12 and "abc" gives null.
         */
        private fun anyToLong(value: Any?): Long? {
            if (value is Number) return value.toLong()
            if (value is String) {
                val parsed = value.trim().toDoubleOrNull()
                if (parsed != null) return parsed.toLong()
            }
            return null
        }

        private fun String?.toBooleanFlag(default: Boolean): Boolean = when (this?.trim()) {
            "1" -> true
            "0" -> false
            else -> default
        }

        /**
         * "30" gives 30 and "12.8" gives 12, while "0", "-5" or text give null.
         */
        private fun String?.toIntConfig(): Int? = this?.trim()?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 }

        fun todayDateKey(): String {
            return SimpleDateFormat("", Locale.CHINA).format(Date())
        }

        fun todayKey(): String = todayDateKey()

        /**
         * Returns the value of the first item with this name, or null when none matches.
         */
        fun configValue(name: String, configs: List<ConfigItem>): String? {
            return configs.firstOrNull { it.name == name }?.value
        }

        /**
         * The book's progress key, so the local id "remote_42" reads and writes
         * "progress_remote_42".
         */
        private fun progressKey(bookId: String): String = "progress_$bookId"

        /**
         * Used only for the log text. Null values are dropped and pairs are joined with '&'
         * without URL encoding, so {a: 1, b: null} appends "?a=1"; with no pairs, the base is
         * returned alone.
         */
        internal fun buildAdUrl(query: Map<String, Any?>): String {
            val base = "https://advapi.example/api/".trimEnd(*charArrayOf()) + "/" +
                "app/ad/placement".trimStart(*charArrayOf())
            val params = query.filter { it.value != null }.entries.joinToString("&") { "${it.key}=${it.value}" }
            if (params.isBlank()) return base
            return "$base?$params"
        }

        /**
         * With both server ids, the key combines the date, the two ids and the truncated coins, so
         * 3.7 coins and 3.2 coins give the same key. Otherwise it combines the local id, the date
         * and the user.
         */
        private fun buildChapterKey(bookId: String, remoteBookId: Long?, chapterId: Long?, coins: Double, userId: Any?): String {
            val today = todayDateKey()
            return if (remoteBookId != null && chapterId != null) {
                "chapter:" + today + ":" + remoteBookId + ":" + chapterId + ":" + coins.toLong()
            } else {
                bookId + ":" + today + ":" + userId
            }
        }

        /**
         * Commas become full-width commas and line breaks become spaces, then the text is trimmed,
         * so "a,b\nc " gives "a，b c".
         */
        private fun sanitizeLogValue(value: String?): String {
            return value?.toString()
                ?.replace(',', '\uff0c')
                ?.replace('\n', ' ')
                ?.replace('\r', ' ')
                ?.trim()
                ?: ""
        }

        /**
         * Every book gets isFavorite set to true or false by shelf membership, and an empty list
         * is returned as it is.
         */
        private fun markBookshelfFlags(list: List<NovelBook>, ids: Set<String>): List<NovelBook> {
            if (list.isEmpty()) return list
            return list.map { it.copy(isFavorite = it.id in ids) }
        }

        /**
         * Clears updateRedPoint on the books whose ids are given and leaves the others as they
         * are.
         */
        private fun clearBookFlags(list: List<NovelBook>, ids: Set<String>): List<NovelBook> {
            if (list.isEmpty()) return list
            return list.map { if (it.id in ids) it.copy(updateRedPoint = null) else it }
        }

        /**
         * Returns the same list instance when the book is absent, so unrelated lists are not
         * copied.
         */
        private fun replaceBook(list: List<NovelBook>, update: NovelBook): List<NovelBook> {
            if (list.none { it.id == update.id }) return list
            return list.map { book -> if (book.id == update.id) mergeBook(update, book) else book }
        }

        /** The helpers' names: a loaded list marked with the shelf ids, the merge of book lists, the server's shelf flags kept. */
        @Suppress("UNCHECKED_CAST")
        fun markBooksSeen(list: List<*>, ids: Set<*>): List<NovelBook> = markBookshelfFlags(list.filterIsInstance<NovelBook>(), ids as Set<String>)
        /**
         * This vararg form and the two-list form both end in the vararg mergeAllBooks below. For
         * two list arguments, Kotlin picks the non-vararg overload, which forwards here.
         */
        fun mergeBookLists(vararg lists: List<NovelBook>): List<NovelBook> = mergeAllBooks(*lists)
        fun mergeAllBooks(remote: List<NovelBook>, local: List<NovelBook>): List<NovelBook> = mergeBookLists(remote, local)
        fun markUpdatedBooksSeen(vm: NovelViewModel, books: List<NovelBook>) = vm.syncRemoteBookshelf(books)

        /**
         * Keyed by book id in first-seen order. A later duplicate is merged into the earlier one,
         * with the earlier as the preferred side, so remote [A1] with local [A0, B] gives [A1
         * filled from A0, B]. Items that are not NovelBook are skipped.
         */
        fun mergeAllBooks(vararg lists: List<*>): List<NovelBook> {
            val result = linkedMapOf<String, NovelBook>()
            lists.forEach { list ->
                list.filterIsInstance<NovelBook>().forEach { book ->
                    val previous = result[book.id]
                    result[book.id] = if (previous == null) book else mergeBook(previous, book)
                }
            }
            return result.values.toList()
        }

        /**
         * old is the preferred side: its non-null ids, source, ratings, word count, author and red
         * point win, and update fills only the gaps. A blank cover on old takes update's cover
         * when that one is non-blank.
         */
        private fun mergeBook(old: NovelBook, update: NovelBook): NovelBook {
            val bookId = old.bookId ?: update.bookId
            val bookSource = old.bookSource ?: update.bookSource
            val coverUrl = old.coverUrl.takeUnless { it.isNullOrBlank() }
                ?: update.coverUrl.takeUnless { it.isNullOrBlank() || it == "" }
                ?: ""
            // old's ratingInfo is used only when old has a score or a count; otherwise update's is
            // taken.
            val ratingInfo = (if (old.ratingScore == null && old.ratingCount == null) null else old.ratingInfo)
                ?: update.ratingInfo
            val ratingScore = old.ratingScore ?: update.ratingScore
            val ratingCount = old.ratingCount ?: update.ratingCount
            val wordCount = old.wordCount ?: update.wordCount
            val author = old.author ?: update.author
            val updateRedPoint = old.updateRedPoint ?: update.updateRedPoint
            var chapters = update.chapters
            val oldChapters = old.chapters
            // When one side has no chapters, the other side's are used. When both have chapters,
            // old's list is the base if any of its chapters has a remote id; otherwise the longer
            // list is the base, with update's chosen only when strictly longer.
            if (oldChapters.isNotEmpty()) {
                if (chapters.isEmpty()) {
                    chapters = oldChapters
                } else {
                    // Prefer the list that carries remote chapter ids, otherwise the longer one.
                    val base = when {
                        oldChapters.any { it.chapterId != null } -> oldChapters
                        oldChapters.size < chapters.size -> chapters
                        else -> oldChapters
                    }
                    // For each base chapter, the other list is searched by remote id, or by
                    // position when both lack ids. A loaded text found there is copied into a base
                    // chapter that lacks it. For example, old has 10 chapters without ids with
                    // chapter 3 loaded, and update has 50 without ids: the base is update's 50,
                    // and index 3 gets old's text.
                    val lookup = if (base !== oldChapters) oldChapters else chapters
                    chapters = base.mapIndexed { index, chapter ->
                        val match = lookup.withIndex().firstOrNull { (at, candidate) ->
                            (chapter.chapterId != null && candidate.chapterId == chapter.chapterId) ||
                                (chapter.chapterId == null && candidate.chapterId == null && at == index)
                        }?.value
                        val cached = match?.takeIf { it.contentLoaded }
                        if (cached != null && !chapter.contentLoaded) {
                            chapter.copy(content = cached.content, isContentLoaded = true)
                        } else {
                            chapter
                        }
                    }
                }
            }
            val latestChapterIndex = old.latestChapterIndex ?: update.latestChapterIndex
            // The total is the larger of the two. The page index comes from old when old's total
            // is positive, and hasMore comes from old when old's total is at least update's.
            val chapterTotal = maxOf(old.chapterTotal, update.chapterTotal)
            val chapterPageIndex = if (old.chapterTotal > 0) old.chapterPageIndex else update.chapterPageIndex
            val chapterHasMore = if (old.chapterTotal >= update.chapterTotal) old.chapterHasMore else update.chapterHasMore
            return old.copy(
                remoteId = bookId,
                coverUrl = coverUrl,
                ratingInfo = ratingInfo,
                ratingScore = ratingScore,
                ratingCount = ratingCount,
                wordCount = wordCount,
                author = author,
                bookSource = bookSource,
                updateRedPoint = updateRedPoint,
                chapters = chapters,
                latestChapterIndex = latestChapterIndex,
                totalChapterCount = chapterTotal,
                chapterPageIndex = chapterPageIndex,
                chapterHasMore = chapterHasMore
            )
        }

        /**
         * existing comes before incoming, so for the same key the existing chapter stays unless
         * only the incoming one has its text loaded.
         */
        private fun mergeChapters(incoming: ArrayList<NovelChapter>, existing: ArrayList<NovelChapter>): List<NovelChapter> {
            val result = LinkedHashMap<String, NovelChapter>()
            (existing + incoming).forEachIndexed { index, chapter ->
                val key = chapter.chapterId?.let { "remote:$it" }
                    ?: chapter.chapterNumber.takeIf { it > 0 }?.let { "" + it }
                    ?: chapter.sourceUrl.takeUnless { it.isBlank() }
                    ?: "index:$index"
                // The key is the remote id, else a positive chapter number, else the source URL,
                // else the position in the combined list. With ascending numbers, existing [id 7
                // loaded] with incoming [id 7 unloaded, id 8] gives [7 loaded, 8].
                val previous = result[key]
                result[key] = if (previous != null && (previous.contentLoaded || !chapter.contentLoaded)) previous else chapter
            }
            // Sorted by chapter number. The sort is stable, so chapters with equal numbers keep
            // their merge order.
            return result.values.sortedWith(compareBy { it.chapterNumber })
        }

        /**
         * Matching uses the trimmed key, but an unknown key is returned as given, untrimmed.
         */
        private fun eventKeyLabel(key: String): String {
            return when (key.trim()) {
                "adFormat", "adSource", "chapterCount", "chapterIndex", "adPosition", "action", "companyId",
                "bookId", "codeId", "gender", "height", "trigger", "progress", "feedKey", "reason", "source",
                "imageMode", "userId", "keyword", "placementSceneId", "settingName", "tab", "code", "kind",
                "mode", "page" -> ""
                "sent" -> "\u662f\u5426\u53d1\u9001\u6210\u529f"
                "appId", "count", "event", "popup", "state", "style", "width", "skipReason", "buttonText",
                "categoryName", "elapsedMs", "coinTypeKey" -> ""
                "saveConfig" -> "\u662f\u5426\u4fdd\u5b58\u914d\u7f6e"
                "baoxiangType", "pageIndex", "minIntervalSeconds", "selected", "requestToken", "selectedCount",
                "chapterId", "sceneId", "rankingKind", "bookCount", "bookName", "flowType", "itemCount" -> ""
                else -> key
            }
        }

        /**
         * Exact codes are matched first, so "novel_reader_banner" takes its own label before the
         * prefix rules below apply.
         */
        private fun eventValueLabel(value: Any?): String {
            val text = value?.toString()?.trim() ?: ""
            if (text.isBlank()) return ""
            when (text) {
                "chest_sheet_dismiss" -> return "\u5173\u95ed\u5b9d\u7bb1\u9762\u677f"
                "bookshelf_floating" -> return "\u4e66\u67b6\u53f3\u4e0b\u6d6e\u5c42"
                "novel_reader_banner" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u6a2a\u5e45\u5e7f\u544a"
                "novel_ad_draw" -> return "\u5c0f\u8bf4\u7ae0\u95f4\u4fe1\u606f\u6d41"
                "novel_detail_banner" -> return "\u5c0f\u8bf4\u8be6\u60c5\u9875\u6a2a\u5e45\u5e7f\u544a"
                "bookshelf_chest_sheet" -> return "\u4e66\u67b6\u5b9d\u7bb1\u9762\u677f"
                "chest_sheet_watch_ad_click" -> return "\u5b9d\u7bb1\u9762\u677f\u70b9\u51fb\u89c2\u770b\u6fc0\u52b1\u89c6\u9891"
                "preload_after_show" -> return "\u63d2\u5c4f\u5c55\u793a\u540e\u9884\u52a0\u8f7d"
                "setting_next_chapter" -> return "\u8bbe\u7f6e\u4e0b\u4e00\u7ae0\u89e6\u53d1"
                "caipumine_feed" -> return "\u6211\u7684\u9875\u4fe1\u606f\u6d41"
                "novel_ad_interstitial" -> return "\u5c0f\u8bf4\u63d2\u5c4f\u5e7f\u544a"
                "websocket" -> return "\u7f51\u7edc\u957f\u8fde\u63a5\u63a8\u9001"
                "home_chest_countdown" -> return "\u9996\u9875\u5b9d\u7bb1\u5012\u8ba1\u65f6"
                "novel_ad_banner" -> return "\u5c0f\u8bf4\u6a2a\u5e45\u5e7f\u544a"
                "novel_ad_selfrender" -> return "\u5c0f\u8bf4\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41"
                "novel_reader_interstitial" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u63d2\u5c4f"
                "time_interval" -> return "\u65f6\u957f\u63d2\u5c4f\u89e6\u53d1"
                "novel_reader_time_interval" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u65f6\u957f\u63d2\u5c4f"
                "novel_reader_setting_next_chapter" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u8bbe\u7f6e\u4e0b\u4e00\u7ae0\u63d2\u5c4f"
                "chest_sheet_button_click" -> return "\u70b9\u51fb\u5b9d\u7bb1\u9762\u677f\u6309\u94ae"
                "novel_read_reward" -> return "\u5c0f\u8bf4\u9605\u8bfb\u5956\u52b1"
                "novel_reader_preload_after_show" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u5c55\u793a\u540e\u63d2\u5c4f\u9884\u52a0\u8f7d"
                "home_chest_sheet" -> return "\u9996\u9875\u5b9d\u7bb1\u9762\u677f"
                "novel_reader_chapter_feed_page" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u7ae0\u95f4\u63d2\u5c4f"
                "chapter_feed_page" -> return "\u7ae0\u8282\u4fe1\u606f\u6d41\u9875\u89e6\u53d1"
                "novel_reader_preload_reader_enter" -> return "\u5c0f\u8bf4\u9605\u8bfb\u9875\u8fdb\u5165\u65f6\u63d2\u5c4f\u9884\u52a0\u8f7d"
                "caipumine_feed_ad_reward" -> return "\u6211\u7684\u9875\u4fe1\u606f\u6d41\u5e7f\u544a\u5956\u52b1"
                "bookshelf_chest_countdown" -> return "\u4e66\u67b6\u5b9d\u7bb1\u5012\u8ba1\u65f6"
                "home_floating" -> return "\u9996\u9875\u53f3\u4e0b\u6d6e\u5c42"
                "chest_popup_watch_ad_click", "home_interstitial", "redbag_popup_dismiss", "banner", "button",
                "INTERSTITIAL", "cached", "prefetch", "bookshelf_chest_popup", "redbag_popup_close_button",
                "reader", "redbag", "reward", "bookshelf_chest_countdown_item", "bookshelf_chest_fallback_task",
                "reader_enter", "reward_popup_dismiss", "chest_popup_close", "redbag_rewarded", "baoxiang_query",
                "claimable", "home_reward", "home_reward_popup", "preload_reader_enter", "rewarded",
                "home_chest_fallback_task", "DRAW", "FEED", "draw", "feed", "true", "chest", "false",
                "home_chest_countdown_item", "redbag_popup_watch_ad_click", "reward_popup_close",
                "redbag_entry_click", "home_redbag_popup", "REWARDED", "chest_popup_watch_ad_ignored",
                "interstitial", "open_chest", "claimed", "novel_store", "waiting", "current",
                "reward_popup_show", "redbag_popup_give_up", "redbag_reward", "bookshelf_reward_popup",
                "home_chest_popup", "after_show", "default", "dismiss", "redbag_popup_watch_ad_ignored",
                "ignored", "BANNER", "novel_bookshelf", "redbag_popup_close", "chest_reward_video",
                "chest_entry_click", "bookshelf_redbag_popup" -> return ""
            }
            if (text.startsWith("novel_reader_")) {
                // Other "novel_reader_" codes are labelled from the rest of the code, recursively,
                // so "novel_reader_foo" reuses the label of "foo", and an unknown rest passes
                // through unchanged.
                return "" + eventValueLabel(text.removePrefix("novel_reader_"))
            }
            if (text.startsWith("home_chest_countdown_item_")) {
                // Countdown item codes keep the segment after the last underscore, so
                // "home_chest_countdown_item_3" gives a label ending in 3.
                return "".plus(text.substringAfterLast('_', text))
            }
            return if (text.startsWith("bookshelf_chest_countdown_item_")) {
                "".plus(text.substringAfterLast('_', text))
            } else {
                text
            }
        }

        // The home's refresh and load-more lambdas (NovelActionLambda2) read these statics.
        /** The socket's reading events (READING_EVENT_TYPES) under the Java callers' name. */
        @JvmField val readingEventTypes: Set<String> = READING_EVENT_TYPES

        /** The home's books loaded anew: the selected ranking and the home sections. */
        @JvmStatic
        fun refreshBookState(vm: NovelViewModel) {
            // The ranking reload is skipped when the same ranking is already loaded, while the
            // home sections are forced to reload.
            vm.refreshRanking()
            vm.loadHomeSections(true)
        }

        // The catalog load (CatalogLoadAction) merges a chapter list with the chapters already read in.
        /** The chapters of [incoming] (a chapter page's list) with those of [cached] whose text is loaded kept over them. */
        @Suppress("UNUSED_PARAMETER")
        fun mergeBookLists(vm: NovelViewModel, incoming: List<*>, cached: List<NovelChapter>): List<NovelChapter> =
            mergeChapters(ArrayList(incoming.filterIsInstance<NovelChapter>()), ArrayList(cached))
    }

    // The chapter-end feed ad's helpers under the names its first-commit callers use.
    /** The feed slots' request tokens by key (the good-books feed callback's name). */
    val adPlacementTokens: MutableMap<String, Long> get() = slotAdTokens
    /** A feed slot loaded for [key]: kept under its token. */
    fun setBookDetailAdState(key: String, state: BookDetailAdState) = putChapterAdSlot(key, ChapterAdSlot(state.showToken))
    // Releases the slot only for the matching token; see releaseChapterAdSlot.
    fun releaseAdPlacement(token: Long, key: String) = releaseChapterAdSlot(token, key)
    /** The chapter feed ad of [token] failed to show: its request ends (the page then offers to read on). */
    fun clearChapterFeed(token: Long) = finishFeedRequest(token)

    // The novel reader's and ads' first-commit callers (novelA2).
    /** loadChapterContent as its continuation frame (ChapterContentContinuation) enters it, with the frame as completion. */
    @JvmName("loadChapterContentFrame")
    fun loadChapterContent(bookId: String?, chapterIndex: Int, notifySuccess: Boolean, source: String?, completion: Continuation<Any?>): Any? =
        (suspend { loadChapterContent(bookId.orEmpty(), chapterIndex, notifySuccess, source.orEmpty()) }).startCoroutineUninterceptedOrReturn(completion)
    /** A good-books feed slot's show failed: its request of [token] under [key] is released (BannerFeedCallback). */
    fun cancelFeedRequest(token: Long, key: String) = releaseChapterAdSlot(token, key)
    /** The review mode's cache changed to [fk]: the reward flags follow (CacheChangeCollector's kind 0). */
    suspend fun processCacheChange(fk: Int) = CacheChangeCollector(this, 0).emit(fk)
    // --- novelK: members the first commit's novel helpers call ---
    /** A shared interstitial's step for the ad log (ClickEventHandler): as handleAdEvent's, a preload when [readingEvent]. */
    fun trackAdEvent(event: app.di.SharedInterstitialEvent, trigger: String, source: String, readingEvent: Boolean) =
        NovelShowListener(this, trigger, source, if (readingEvent) 0 else 1).invoke(event)

    // The detail's chapter list saves the place under the book's server id (BookItem.bookId).
    /** saveReadingProgress for the book of server id [bookId] (its id is "remote_" and that id); none without one. */
    fun saveReadingProgress(chapterIndex: Int, offset: Int, bookId: Long?) {
        // Local ids of server books are "remote_" plus the server id, so id 42 saves progress
        // under "remote_42". A null id saves nothing.
        if (bookId != null) saveReadingProgress(chapterIndex, offset, "remote_$bookId")
    }

    /** logAdEvent as the tabs' tap handler calls it, every field given and any of them null. */
    fun logAdEvent(action: String, page: String?, source: String?, book: NovelBook?, chapterIndex: Int?, pageIndex: Int?,
                   extra: Map<String, Any?>?) =
        trackAdEvent(action, page.orEmpty(), source.orEmpty(), book, chapterIndex, pageIndex, extra ?: emptyMap())

    // --- novelG: members the first commit's novel loaders call ---
    /** The good-books feed request of [token] under [feedKey] is over without an ad (FeedBannerLoader): its loading slot is cleared. */
    fun finishFeedRequest(token: Long, feedKey: String) = clearFeedAdLoading(token, feedKey)
    /** The chest / red-packet video's busy flag (showRewardAd's) under RewardedChestAction's name. */
    val rewardedLoading: MutableStateFlow<Boolean> get() = _chestEnabled
    /** The ad manager under RewardedChestAction's name. */
    val adManager: GroMoreAdManager get() = advHelper

    // Members the first commit's home refresh, load-more and chest loaders call.
    /** The last gender ranking's key; a pull to refresh clears it (NovelActionLambda2). */
    @JvmField var genderRankingKey: String? = null
    /** The good-books page being loaded (load more); a refresh cancels it. */
    @JvmField var chapterLoadJob: Job? = null
    // The connect job shared by callers of ensureSyncJob.
    private var syncJob: Job? = null

    /** The socket for the reading events connected from [source] unless a connect runs; [onReady] once it is done. */
    fun ensureSyncJob(source: String, onReady: (() -> Unit)?) {
        // A running connect is reused; otherwise a new one starts on IO. onReady runs after join,
        // whether or not the connection came up.
        val running = syncJob
        val job = if (running != null && running.isActive) running else
            viewModelScope.launch(Dispatchers.IO) { ensureSocketConnected(source) }.also { syncJob = it }
        if (onReady != null) viewModelScope.launch { job.join(); onReady() }
    }

    /** The chapter feed ad taken from the SDK's cache again; with [force] its state is reset first. */
    fun prefetchFeedAd(force: Boolean) {
        // With force, the reader feed is reset first, dropping waiting callbacks, before the SDK
        // cache is checked again.
        if (force) resetFeed()
        syncFeedAdCache("prefetch")
    }

    /** The rewarded video loaded and bound for [source] (the chest's, BaoxiangAdLoader) shown on [activity]. */
    fun launchRewardedAd(activity: Activity, source: String) {
        // source only goes into the log line.
        debugLog("launch rewarded: source=" + source)
        advHelper.showRewardedVideo(activity)
    }

    /** The good-books feed slots by feed key: loading, then shown under their request's token. */
    private val _goodBooksFeedAds = MutableStateFlow(NovelGoodBooksFeedAdUiState(emptyMap()))
    val goodBooksFeedAdUiState: StateFlow<NovelGoodBooksFeedAdUiState> = _goodBooksFeedAds.asStateFlow()
    /** The same slots under the name the feed's show reads (ShowGoodBooksFeedAdReference). */
    val rankingState: StateFlow<NovelGoodBooksFeedAdUiState> get() = goodBooksFeedAdUiState
    /** The feed ads the SDK holds by feed key. */
    val feedAdSlots: FeedAdSlots get() = FeedAdSlots(advHelper)

    // Replaces any state already stored for the feed key.
    fun updateFeedAdState(feedKey: String, state: GoodBooksFeedAdState) =
        _goodBooksFeedAds.update { NovelGoodBooksFeedAdUiState(it.items + (feedKey to state)) }

    /** The slot of [feedKey] dropped while it still belongs to the request of [token]. */
    fun clearFeedAdLoading(token: Long, feedKey: String) = _goodBooksFeedAds.update {
        // Drops the slot only while it still belongs to the request of token, so a late end of an
        // older request keeps the newer slot.
        if (it.items[feedKey]?.showToken == token) NovelGoodBooksFeedAdUiState(it.items - feedKey) else it
    }

    // The novel screen's start (InitNovelScreenAction) and the entry's preload (PreloadNovelCoroutine).
    /** The shelf's refresh from the server (RefreshBookShelfJob), one at a time. */
    @JvmField var retryJob: Job? = null
    /** The reading history's load from the server (BookHistorySync), one at a time. */
    @JvmField var sessionJob: Job? = null
    /** preloadInterstitialAd under the novel entry's name for it. */
    fun preloadInterstitialAds(activity: Activity?, reason: String) = preloadInterstitialAd(activity, reason)

    // --- The book detail's shelf action under its names (ActionRunner kind 6). ---
    /** The remote ids of the books on the shelf (their local ids are "remote_<id>"). */
    val shelfBookIds: StateFlow<Set<Long>>
        get() = MutableStateFlow(bookshelfIds.value.mapNotNull { it.removePrefix("remote_").toLongOrNull() }.toSet())
    fun addToShelf(book: BookItem) = addToBookshelf(book)
    fun removeFromShelf(bookId: Long?) = removeFromBookshelf("remote_$bookId")
    /** An event of [book] on [page]: its ids and title as the params. */
    fun trackEvent(action: String, page: String, book: BookItem) =
        trackEvent(action, page, mapOf("bookId" to book.bookId, "localBookId" to book.id, "bookTitle" to book.title))

    // --- The search-history clear's names (ViewModelActionReference kinds 1, 2). ---
    /** The recent searches, as the clear writes them. */
    val searchHistory: MutableStateFlow<List<String>> get() = recentSearches
    /** An action on [page], reported as an event without params. */
    fun trackAction(action: String, page: String) = trackEvent(action, page)
}
