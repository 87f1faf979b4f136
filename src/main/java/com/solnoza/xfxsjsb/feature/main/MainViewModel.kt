/*
 * Drives the app's main screen: which bottom tab is selected and shown, the version check with its
 * update dialog and APK download, the per-minute reading-reward and teen-mode usage counts, and
 * the device ids saved at start-up. Tab state begins from preferences read synchronously at
 * construction, then follows the preference flows collected in init, and every selection passes
 * through the availability rules before it is written. applyTheme runs the version check and then
 * the device-id load as one throttled job. refresh starts the reading sync and then counts
 * teen-mode time, and stopTracking records the final reading interval and then cancels both loops.
 */
package com.solnoza.xfxsjsb.feature.main

import app.activate.ActivateRepository
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apk.AdLoadCallback
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.VersionCheckResponse
import app.events.EventReporter
import app.events.OaidFetcher
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import app.settings.AppPreferences
import app.settings.dataStore
import app.settings.saveImei
import app.settings.saveOaid
import app.theme.LoginParams
import app.user.UserRepository
import version.DownloadFailed
import version.DownloadIdle
import version.DownloadInstalling
import version.DownloadProgress
import app.version.VersionRepository

/**
 * Holds the main screen's state as StateFlows; several members are extra names for the same flows
 * or methods, so writing through either name changes the same state.
 */
class MainViewModel(
    private val versionRepository: VersionRepository,
    private val activateRepository: ActivateRepository,
    internal val userRepository: UserRepository,
    private val appPreferences: AppPreferences,
    private val okHttpClient: OkHttpClient,
    @JvmField val eventTracker: EventReporter
) : ViewModel() {

    /**
     * The last successful version check's result, or null; handleUpdateClick and
     * dismissUpdateDialog read its type, URL and force flag.
     */
    private val _versionInfo = MutableStateFlow<VersionCheckResponse?>(null)
    val versionInfoLive = _versionInfo.asStateFlow()

    private val _updateDialogVisible = MutableStateFlow(false)
    val updateDialogVisibleLive = _updateDialogVisible.asStateFlow()

    /**
     * Holds DownloadIdle, DownloadProgress(percent), DownloadInstalling or DownloadFailed, written
     * only by downloadApk.
     */
    private val _apkDownloadState = MutableStateFlow<Any>(DownloadIdle)
    val apkDownloadStateLive = _apkDownloadState.asStateFlow()

    private val _pageState = MutableStateFlow<IdleState>(IdleState.INSTANCE)

    var isRestored = false

    /**
     * Created on the first download and then reused, so it also remembers which downloads are in
     * progress.
     */
    private var apkDownloader: AdLoadCallback? = null

    private val _uiState = MutableStateFlow<MainUiState>(MainUiState())
    val uiStateLive = _uiState.asStateFlow()
    /**
     * These getters hand out the mutable flows themselves, not the read-only views above them.
     */
    val uiState get() = _uiState
    val apkDownloadState get() = _apkDownloadState
    val updateDialogVisible get() = _updateDialogVisible

    private val _eventFlow = MutableSharedFlow<Any>()
    val readOnlyEvents = _eventFlow.asSharedFlow()
    /** The text messages' flow as emitTextBlock names it (MainEventCollector shows a text as a toast). */
    internal val _messages get() = _eventFlow

    /**
     * The four tab numbers; a number outside this set is never selected.
     */
    val validTabs = setOf(TAB_HOME, TAB_BOOK_SHELF, TAB_EARNINGS, TAB_PROFILE)

    /**
     * Read with runBlocking so the first value is the saved one; the collector in init keeps it
     * current afterwards.
     */
    private val _showHomeTab = MutableStateFlow(
        runBlocking { appPreferences.readShowHomeTab() }
    )
    val showHomeTabLive = _showHomeTab.asStateFlow()
    /** Mutable, as MainStateCollector writes it; the readers read it as the StateFlow it is. */
    @JvmField val showHomeTab: MutableStateFlow<Boolean> = _showHomeTab

    private val _tabVisibility = MutableStateFlow(
        runBlocking { appPreferences.readTabVisibility() }
    )
    val tabVisibilityLive = _tabVisibility.asStateFlow()

    /**
     * Property initializers run in declaration order, so _showHomeTab and _tabVisibility must stay
     * above this block because availableTabs reads both. For example, with the saved tab 0 and
     * home hidden, resolveTab gives the tab at index 0 of [1, 2, 3], which is bookshelf.
     */
    private val _selectedTab = MutableStateFlow(
        run {
            val saved = runBlocking { appPreferences.readSelectedTab() }
            val tabs = availableTabs()
            resolveTab(saved, tabs)
                ?: tabs.firstOrNull()
                ?: if (_showHomeTab.value) TAB_HOME else TAB_BOOK_SHELF
        }
    )
    val selectedTabLive = _selectedTab.asStateFlow()

    /**
     * The tab number last read from preferences; tabRestored starts true when one was saved, which
     * makes restoreTab return at once.
     */
    @JvmField internal var savedTab: Int? = runBlocking { appPreferences.readSelectedTab() }
    @JvmField internal var tabRestored = savedTab != null

    /**
     * The earn tab's pending welfare destination; tabRequest and earnState are further names for
     * this state.
     */
    private val _drawerState = MutableStateFlow(MainUiState2())
    val drawerStateLive = _drawerState.asStateFlow()
    val drawerState get() = _drawerState
    val tabRequest get() = _drawerState
    val earnState get() = drawerStateLive

    /**
     * The theme job and its start time let applyTheme skip calls made within 800 ms or while the
     * job is still running.
     */
    private var themeJob: Job? = null
    private var lastThemeTime = 0L

    /**
     * refreshJob belongs to the caller of refresh; stopTracking cancels it. syncJob and
     * lastSyncTime belong to the reading sync.
     */
    var refreshJob: Job? = null
    private var syncJob: Job? = null
    private var lastSyncTime = 0L

    init {
        viewModelScope.launch {
            // Hiding home while it is selected moves the selection to the first tab still shown.
            appPreferences.showHomeTabFlow.collect { visible ->
                _showHomeTab.update { visible }
                if (!visible && _selectedTab.value == TAB_HOME) {
                    _selectedTab.update { findDefaultTab() }
                }
            }
        }

        viewModelScope.launch {
            // A tab missing from the visibility map counts as shown; only an explicit false hides
            // it. If the selected tab is hidden, the first shown tab is selected instead.
            appPreferences.tabVisibilityFlow.collect { visibility ->
                _tabVisibility.update { visibility }
                val currentTab = _selectedTab.value
                val isCurrentHidden = visibility[currentTab] == false
                val isHomeHidden = currentTab == TAB_HOME && !_showHomeTab.value
                if (isCurrentHidden || isHomeHidden) {
                    _selectedTab.update { findDefaultTab() }
                }
            }
        }

        viewModelScope.launch {
            // Only a saved value that differs from savedTab leads to a restore, and restoreTab
            // then does nothing once a restore has succeeded.
            appPreferences.selectedTabFlow.collect { tab ->
                if (tab != null && tab != savedTab) {
                    savedTab = tab
                    restoreTab()
                }
            }
        }
    }

    /**
     * Reads the saved tab again and selects its resolved form. tabRestored is set only when a tab
     * resolves, so a saved tab that cannot be placed yet can still be restored later.
     */
    private fun restoreTab() {
        if (tabRestored) return
        val tab = runBlocking { appPreferences.readSelectedTab() } ?: return
        val resolved = resolveTab(tab, availableTabs()) ?: return
        tabRestored = true
        savedTab = tab
        if (_selectedTab.value != resolved) {
            _selectedTab.value = resolved
        }
    }

    /** A deep link's welfare page: the earn tab is selected and opens [destination] (EarnTabContent reads earnState). */
    fun navigateToFuliDestination(destination: com.zq.zqbao.feature.fuli.FuliDestination) {
        // Each call pairs the destination with a new System.nanoTime() stamp, so repeated requests
        // for the same destination carry different stamps.
        _drawerState.value = MainUiState2(destination, System.nanoTime())
        selectTab(TAB_EARNINGS)
    }

    /**
     * Home while hidden becomes bookshelf, and an unknown number becomes the default tab. A target
     * that is still unavailable, such as a bookshelf hidden by the visibility map, falls back to
     * findDefaultTab.
     */
    fun selectTab(tab: Int) {
        val target = when {
            tab == TAB_HOME && !_showHomeTab.value -> TAB_BOOK_SHELF
            tab in validTabs -> tab
            else -> findDefaultTab()
        }
        val safeTab = if (!isTabAvailable(target)) findDefaultTab() else target
        // The tab-click event is tracked only when the selection really changes; selecting the
        // current tab writes the same value and tracks nothing.
        if (safeTab != _selectedTab.value) {
            // Tab click event ids
            val eventId = when (safeTab) {
                TAB_EARNINGS -> 9008
                TAB_PROFILE -> 9004
                else -> 9003
            }
            eventTracker.trackEvent(eventId, null)
        }
        _selectedTab.value = safeTab
    }

    /**
     * availableTabs is already filtered, so this gives its first element. When every tab is hidden
     * it falls back to home if home is shown, otherwise to bookshelf.
     */
    fun findDefaultTab(): Int {
        return availableTabs().firstOrNull { isTabAvailable(it) }
            ?: if (_showHomeTab.value) TAB_HOME else TAB_BOOK_SHELF
    }

    /**
     * The order is home, bookshelf, earnings, profile; positions in this list are the bar
     * positions, so they shift when home is hidden.
     */
    fun availableTabs(): List<Int> {
        return buildList {
            if (_showHomeTab.value) add(TAB_HOME)
            add(TAB_BOOK_SHELF)
            add(TAB_EARNINGS)
            add(TAB_PROFILE)
        }.filter { isTabAvailable(it) }
    }

    /**
     * For example, with home hidden, earnings (2) is at position 1, and a hidden tab gives null.
     */
    fun tabPositionOf(tab: Int): Int? {
        return availableTabs().indexOf(tab).takeIf { it >= 0 }
    }

    fun isTabAvailable(tab: Int): Boolean {
        return tab in validTabs &&
            (tab != TAB_HOME || _showHomeTab.value) &&
            (_tabVisibility.value[tab] ?: true)
    }

    /**
     * An unavailable tab number is reused as a position in the available list. Saved 3 with
     * profile hidden gives a list [0, 1, 2] with no index 3, so the result is the first tab, 0.
     */
    private fun resolveTab(tab: Int?, available: List<Int>): Int? {
        return when {
            tab == null -> null
            tab in validTabs && isTabAvailable(tab) -> tab
            // Fall back to the tab at the same position, then to the first one
            else -> available.getOrNull(tab) ?: available.firstOrNull()
        }
    }

    /**
     * force skips only the 800 ms throttle; a job that is still running blocks even a forced call.
     * Device ids load only when a context is given, and only after the version check.
     */
    fun applyTheme(context: Context?, themeViewModel: LoginParams, force: Boolean) {
        val now = System.currentTimeMillis()
        if (!force && now - lastThemeTime < 800) return
        if (themeJob?.isActive == true) return

        themeJob = viewModelScope.launch {
            lastThemeTime = System.currentTimeMillis()
            checkVersion(themeViewModel)
            if (context != null) {
                fetchDeviceIds(context)
            }
        }
    }

    /** The start-up run after the privacy agreement: [applyTheme]. */
    fun start(context: Context?, themeViewModel: LoginParams, force: Boolean) = applyTheme(context, themeViewModel, force)

    /**
     * The first count comes a full minute after the start, timed from the lastSyncTime set here.
     */
    fun startSync() {
        if (syncJob?.isActive == true) return
        syncJob = viewModelScope.launch {
            lastSyncTime = System.currentTimeMillis()
            while (isActive) {
                delay(60_000L)
                updateReadingReward()
            }
        }
    }

    /**
     * Elapsed milliseconds since the last sync become whole seconds, for example 61,500 ms → 61,
     * and are added to today's total. The method returns early when no one is logged in, the state
     * is finished, or tracking is not running (lastSyncTime 0).
     */
    private suspend fun updateReadingReward() {
        val prefs = appPreferences
        if (!prefs.isLoggedIn()) return
        val state = _uiState.value
        if (state.isFinished) return

        if (lastSyncTime <= 0) return

        val now = System.currentTimeMillis()
        val fullMinutes = ((now - lastSyncTime) / 1000).toInt()
        if (fullMinutes <= 0) return
        lastSyncTime = now

        val dateKey = todayDateKey()
        val totalSeconds = prefs.addReadingSeconds(fullMinutes, dateKey)

        val target = prefs.readRewardMinutes()
        val alreadyRewarded = prefs.hasRewardedToday(dateKey)

        // With a target of 30 minutes, the reward is due once the total reaches 1,800 seconds, and
        // only if today's reward was not given yet.
        val shouldReward = totalSeconds >= target * 60 && !alreadyRewarded

        _uiState.value = _uiState.value.copy(
            readSeconds = totalSeconds,
            targetMinutes = target,
            isFinished = shouldReward
        )

        // Once the reward is due, the sync stops itself: the zeroed start time makes any later
        // call return early.
        if (shouldReward) {
            lastSyncTime = 0L
            syncJob?.cancel()
            syncJob = null
        }
    }

    // The reading-time sync and the teen-mode usage count run until stopTracking cancels them
    suspend fun refresh() {
        startSync()
        var seconds = 0
        while (true) {
            countTeenUsage(seconds)
            delay(60_000L)
            seconds = 60
        }
    }

    // Teen mode: today's foreground time against the daily limit; past it the guardian password is asked for
    private suspend fun countTeenUsage(seconds: Int) {
        if (!appPreferences.isTeenModeEnabled()) return
        val dateKey = todayDateKey()
        val used = appPreferences.addTeenModeUsageSeconds(dateKey, seconds)
        val limit = appPreferences.getTeenModeLimitMinutes()
        if (used >= limit * 60 && appPreferences.getTeenModeUnlockedDate() != dateKey) {
            _uiState.update { it.copy(showTeenUsageDialog = true, usedMinutes = used / 60, limitMinutes = limit) }
        }
    }

    fun onTeenUsagePasswordChanged(password: String) {
        _uiState.update { it.copy(teenUsagePassword = password, teenUsagePasswordError = null) }
    }

    // The right guardian password unlocks the rest of today
    fun verifyTeenUsagePasswordAndContinue() {
        val password = _uiState.value.teenUsagePassword
        viewModelScope.launch {
            userRepository.verifyTeenModePassword(password).onSuccess {
                appPreferences.saveTeenModeUnlockedDate(todayDateKey())
                _uiState.update { it.copy(showTeenUsageDialog = false, teenUsagePassword = "", teenUsagePasswordError = null) }
            }.onFailure { e ->
                _uiState.update { it.copy(teenUsagePasswordError = e.message ?: "密码错误") }
            }
        }
    }

    // Re-reads the saved tab selection
    suspend fun prefetch() {
        restoreTab()
    }

    // cancelTrackingBlock's names for the reading-time sync: its report, job and start time
    internal suspend fun reportTrackingDuration() = updateReadingReward()
    /**
     * Writing these accessors writes syncJob and lastSyncTime themselves.
     */
    internal var trackingJob: Job?
        get() = syncJob
        set(value) { syncJob = value }
    internal var trackingStartTime: Long
        get() = lastSyncTime
        set(value) { lastSyncTime = value }

    // Counts the time read since the last sync, then stops the sync
    suspend fun stopTracking() {
        updateReadingReward()
        syncJob?.cancel()
        syncJob = null
        lastSyncTime = 0L
        refreshJob?.cancel()
    }

    /** The page-entry event id of a shown tab (1004 home, 1013 earn, 1005 mine; the bookshelf has none). */
    fun pageIdForTab(tab: Int): Int? = tabPositionOf(tab)?.let {
        when (tab) {
            TAB_HOME -> 1004
            TAB_EARNINGS -> 1013
            TAB_PROFILE -> 1005
            else -> null
        }
    }

    fun exitApp(activity: Activity) {
        activity.finishAffinity()
    }

    /**
     * Passes the selected tab's title, or null when that tab is not shown; the context is unused.
     */
    fun loadPageData(context: Context) = loadPageData(tabPositionOf(_selectedTab.value)?.let { getTabTitle(_selectedTab.value) })

    fun loadPageData(pageId: String?) {
        viewModelScope.launch {
            _pageState.emitText(_uiState, pageId)
        }
    }

    /**
     * The network call runs on the IO dispatcher. The style is applied in the theme ViewModel's
     * own scope, so its lifetime bounds that work. The result is null on failure or on any
     * exception, and a failed check leaves the earlier info and dialog state as they were.
     */
    internal suspend fun checkVersion(themeViewModel: LoginParams): VersionCheckResponse? {
        var latest: VersionCheckResponse? = null
        try {
            val result = withContext(Dispatchers.IO) {
                versionRepository.checkVersion()
            }
            result.onSuccess { info ->
                latest = info
                _versionInfo.value = info
                info.styleObj?.let { style ->
                    themeViewModel.viewModelScope.launch {
                        themeViewModel.applyStyle(style)
                    }
                }
                if (info.needUpdate) {
                    _updateDialogVisible.value = true
                }
            }
        } catch (e: Exception) {
            // The version check is best effort; keep the current state
        }
        return latest
    }

    /**
     * Nothing happens without version info and a download URL. Type 2 opens the URL outside the
     * app, and NEW_TASK lets a non-Activity context start it. Every other type downloads the APK
     * inside the app.
     */
    fun handleUpdateClick(context: Context) {
        val info = _versionInfo.value ?: return
        val url = info.downloadUrl ?: return
        when (info.type) {
            1 -> {
                downloadApk(context, url)
            }
            2 -> {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
                // The dialog closes only when forceUpdate is explicitly false; null keeps it open.
                if (_versionInfo.value?.forceUpdate == false) {
                    _updateDialogVisible.value = false
                }
            }
            else -> {
                downloadApk(context, url)
            }
        }
    }

    /**
     * A forced update cannot be dismissed; when forceUpdate is null the dialog is dismissed.
     */
    fun dismissUpdateDialog() {
        if (_versionInfo.value?.forceUpdate == true) return
        _updateDialogVisible.value = false
    }

    /**
     * Writes only when the user has a positive id and no user id is saved yet, so an existing
     * saved profile is never overwritten; null text fields are saved as empty strings.
     */
    private suspend fun cacheUserLocally(user: UserEntity) {
        if (user.id <= 0 || appPreferences.getUserId() > 0) return

        appPreferences.saveUserInfo(
            userId = user.id,
            uid = user.uid,
            account = user.account,
            name = user.name.orEmpty(),
            avatar = user.avatar.orEmpty(),
            code = user.code.orEmpty()
        )
    }

    /**
     * The OAID is fetched again when none is saved or the saved one starts with "aid_", and it is
     * stored only when non-empty and different. The IMEI is tried only while none is stored. Both
     * feed the device-id step that follows.
     */
    private suspend fun fetchDeviceIds(context: Context) {
        val savedOaid = appPreferences.oaid
        if (savedOaid.isNullOrBlank() || savedOaid.startsWith("aid_")) {
            val retrievedOaid = withContext(Dispatchers.IO) {
                OaidFetcher(context).fetch()
            }
            if (retrievedOaid != null && retrievedOaid.isNotEmpty()) {
                if (retrievedOaid != savedOaid) {
                    appPreferences.context.dataStore.edit { it.saveOaid(retrievedOaid) }
                }
            }
        }

        val savedImei = appPreferences.imei
        if (savedImei.isNullOrEmpty()) {
            try {
                val imei = DeviceIdentifier.getIMEI(context)
                if (!imei.isNullOrEmpty()) {
                    appPreferences.context.dataStore.edit { it.saveImei(imei) }
                }
            } catch (e: Exception) {
                // The IMEI is optional; continue without it
            }
        }

        getOrCreateDeviceId(context)
    }

    /**
     * Tries, in order: the saved id, the Android ID unless it is empty or equals one fixed value,
     * the GUID, and finally a random UUID with its dashes removed (32 hex characters). The chosen
     * id is saved, so later calls return it.
     */
    suspend fun getOrCreateDeviceId(context: Context): String {
        val savedId = appPreferences.getDeviceId()
        if (!savedId.isNullOrEmpty()) return savedId

        val androidId = try {
            DeviceIdentifier.getAndroidID(context)
        } catch (e: Exception) { null }
        val deviceId = when {
            !androidId.isNullOrEmpty() && androidId != "9774d56d682e549c" -> androidId
            else -> {
                val guid = try {
                    DeviceIdentifier.getGUID(context)
                } catch (e: Exception) { null }
                guid?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().replace("-", "")
            }
        }

        appPreferences.saveDeviceId(deviceId)
        return deviceId
    }

    private fun downloadApk(context: Context, downloadUrl: String) {
        if (apkDownloader == null) {
            // The application context keeps the downloader from holding an Activity.
            apkDownloader = AdLoadCallback(context.applicationContext, okHttpClient)
        }
        val downloader = apkDownloader!!
        val version = _versionInfo.value?.latestVersion.orEmpty().ifBlank { "update" }
        // The URL's hash goes into the name, so two URLs for the same version get different files;
        // a blank version name becomes "update".
        val fileName = "${AdLoadCallback.sanitize(version)}_${Integer.toHexString(downloadUrl.hashCode())}"
        // A cached file being downloaded right now is left alone. Otherwise it is installed; if
        // installing fails, the file and its .apk.tmp partial are deleted and the download starts
        // over.
        if (downloader.isCached(fileName)) {
            if (downloader.isDownloading(fileName)) return
            val file = downloader.targetFile(fileName)
            if (downloader.installApk(file)) {
                _apkDownloadState.value = DownloadInstalling
                return
            }
            if (file.exists()) file.delete()
            val tmpFile = File(downloader.context.cacheDir, "${AdLoadCallback.sanitize(fileName)}.apk.tmp")
            if (tmpFile.exists()) tmpFile.delete()
            _apkDownloadState.value = DownloadIdle
        }
        viewModelScope.launch {
            downloader.download(downloadUrl, fileName) { percent ->
                if (percent < 0) {
                    _apkDownloadState.value = DownloadIdle
                } else {
                    _apkDownloadState.value = DownloadProgress(percent)
                }
            }.onSuccess { file ->
                if (downloader.installApk(file)) {
                    _apkDownloadState.value = DownloadInstalling
                } else {
                    _apkDownloadState.value = DownloadIdle
                }
            }.onFailure { e ->
                _apkDownloadState.value = DownloadFailed(e.message.orEmpty())
            }
        }
    }

    companion object {
        /**
         * The tab numbers are also their bar positions while every tab is shown, which is what
         * resolveTab's index fallback relies on.
         */
        private const val TAB_HOME = 0
        private const val TAB_BOOK_SHELF = 1
        private const val TAB_EARNINGS = 2
        private const val TAB_PROFILE = 3

        fun getTabTitle(tab: Int): String {
            return when (tab) {
                TAB_HOME -> "小说首页"
                TAB_BOOK_SHELF -> "小说书架"
                TAB_EARNINGS -> "赚钱"
                TAB_PROFILE -> "我的"
                else -> "未知Tab$tab"
            }
        }

        /** The private loads under the names their frames (Context/Data/UserEntityContinuation) call them by. */
        @JvmStatic suspend fun fetchDeviceIds(viewModel: MainViewModel, context: Context) = viewModel.fetchDeviceIds(context)
        @JvmStatic suspend fun updateReadingReward(viewModel: MainViewModel) = viewModel.updateReadingReward()
        @JvmStatic suspend fun cacheUserLocally(viewModel: MainViewModel, user: UserEntity) = viewModel.cacheUserLocally(user)
        /** restoreTab under the static name MainStateCollector calls it by. */
        @JvmStatic fun restoreTab(viewModel: MainViewModel) = viewModel.restoreTab()

        /**
         * A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
         * default time zone and gives an eight-digit year-month-day key; Locale.US keeps the
         * digits ASCII.
         */
        private fun todayDateKey(): String {
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            return format.format(Date())
        }
    }

    // --- The user-init block's members (InitUserSuspend). ---
    /** The login session (token and profile) in the preferences. */
    internal val sessionStore by lazy { SessionStore(appPreferences) }
    internal val _userState = MutableStateFlow<UserInitState?>(null)
    val userState = _userState.asStateFlow()
    /** A user already logged in on this device is kept as the current profile. */
    internal suspend fun restoreUser(user: UserEntity) = cacheUserLocally(user)
    internal suspend fun loadDeviceInfo(context: Context) = fetchDeviceIds(context)
    /** On entering the app (StartSuspend's block): the device ids, then the user's profile from the server. */
    internal suspend fun syncOnAppEnter(context: Context) {
        loadDeviceInfo(context)
        userRepository.refreshUserInfo("app_enter")
    }

    // --- The auto app-entry popup's state (AutoAppEntryEffect). ---
    /** Whether entering the app opens the red-bag popup by itself; nothing in the tree sets it yet. */
    @JvmField val shouldOpenApp = MutableStateFlow(false)
    /** Set once that popup was opened, so it opens once. */
    @JvmField var autoAppEntryHandled = false

    // --- The selected tab and the tabs' visibility as MainStateCollector writes them. ---
    @JvmField val selectedTab: MutableStateFlow<Int> = _selectedTab
    @JvmField val tabVisibility: MutableStateFlow<Map<Int, Boolean>> = _tabVisibility

    // --- The app-entry sync's names (ActivateSuspend, FetchSuspend). ---
    /** The activation repository, as the app-entry blocks name it. */
    internal val activationRepository: ActivateRepository get() = activateRepository
    /** When the last app-entry sync finished (ms); 0 before the first. */
    @JvmField var lastAppEnterTime = 0L

    // --- The guardian password's check (ViewModelActionReference kind 0). ---
    /** Shows [text] as a toast (through the messages' flow). */
    fun showToast(text: String) {
        // The text reaches the UI only through emitTextBlock's block, launched in viewModelScope.
        viewModelScope.launch(block = emitTextBlock(text))
    }
}

/** The bottom tabs in their order, by MainViewModel's numbers: home, bookshelf, earnings, profile. */
val mainTabs: List<Int> = listOf(0, 1, 2, 3)
