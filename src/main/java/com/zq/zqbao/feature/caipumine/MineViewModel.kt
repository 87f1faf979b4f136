/*
 * Holds the account page's state as StateFlows: the current user, VIP and config lists parsed from
 * JSON cached in preferences, app-rate values that decide whether the VIP area shows, a one-shot
 * message, and a feed-ad gate. Construction fills these from the cache and then forces a network
 * refresh, and later refreshes are throttled to one per 15 seconds. The feed-ad gate is versioned
 * by a generation counter: invalidating bumps it, cancels the pending job and destroys the
 * "default" feed ad, and a finished load is applied only if its generation still matches.
 * reRegisterGuest registers a new guest account, stores its tokens and profile, and then re-caches
 * the splash ad placement settings.
 */
package com.zq.zqbao.feature.caipumine

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdPlacementRepository
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.events.AppEnv
import app.events.EventReporter
import app.music.BgMusicManager
import app.settings.AppPreferences
import app.support.AppConstants
import app.support.eventName
import app.user.UserRepository
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.ConfigItem
import com.zq.zqbao.data.remote.model.VipItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.remote.model.resolvedPlacementGroupItems
import com.zq.zqbao.data.remote.model.shouldShowBottomTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Event id for every statistic that trackEvent sends; eventName maps it to the name used as the
 * message prefix.
 */
private const val EVENT_MINE_STAT = 3008

class MineViewModel(
    internal val userDao: UserDao,
    internal val prefs: AppPreferences,
    internal val userRepository: UserRepository,
    bgMusicManager: BgMusicManager,
    internal val advRequest: AdPlacementRepository,
    internal val advHelper: GroMoreAdManager,
    internal val eventTracker: EventReporter
) : ViewModel() {
    /**
     * Null until the user observer launched in init sets it; the page writes it through userState.
     */
    private val _userFlow = MutableStateFlow<UserEntity?>(null)
    val userFlow = _userFlow.asStateFlow()

    private val _settingEnabledFlow = MutableStateFlow(true)

    private val _vipListFlow = MutableStateFlow<List<VipItem>>(emptyList())
    val vipListFlow = _vipListFlow.asStateFlow()

    private val _cpListFlow = MutableStateFlow<List<ConfigItem>>(emptyList())

    /**
     * Seeded synchronously from preferences so the first read has a value; only
     * updateVipVisibility re-reads it.
     */
    private val _appRateFlow = MutableStateFlow(prefs.readAppRate())
    val appRateFlow = _appRateFlow.asStateFlow()

    private val _dhRateFlow = MutableStateFlow(prefs.getDhRate())
    val dhRateFlow = _dhRateFlow.asStateFlow()

    /**
     * The VIP area shows while the app rate is below 1.0 (0.5 gives true, 1.0 gives false); this
     * is recomputed in updateVipVisibility, not when _appRateFlow changes.
     */
    private val _showTabFlow = MutableStateFlow(_appRateFlow.value < 1.0)
    val showTabFlow = _showTabFlow.asStateFlow()

    private val _isSendingFlow = MutableStateFlow(false)
    val isSendingFlow = _isSendingFlow.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message = _message.asStateFlow()

    /**
     * The feed-ad gate: the generation it belongs to plus a loaded flag that setFeedAdLoaded
     * flips.
     */
    private val _advStatusBannerTemplateId = MutableStateFlow(ReviewStatus())
    val campaignAdReviewGate = _advStatusBannerTemplateId.asStateFlow()

    /**
     * Starts at 0 and grows by one on each invalidation; finishCampaignAdReviewLoad compares
     * against it so a late completion from a dropped load cannot overwrite the gate.
     */
    private var campaignAdReviewRequestGeneration: Long = 0
    /**
     * Wall-clock millis of the last refresh that actually started; at 0, any non-forced refresh
     * passes the throttle.
     */
    internal var lastRefreshTime = 0L
    /**
     * Set by the page's feed-ad start; invalidation cancels it and clears it.
     */
    internal var pendingJob: Job? = null
    /**
     * The running refresh, which stops a second one from overlapping it.
     */
    private var refreshJob: Job? = null

    private val gson = Gson()

    init {
        viewModelScope.launch { observeCurrentUser() }
        _settingEnabledFlow.value = prefs.readSettingEnabled()

        // The cache is read before the visibility update and the forced refresh, so cached lists
        // show at once and the network results replace them later.
        loadCachedVipList()
        loadCachedConfigList()
        updateVipVisibility()

        refresh(force = true)
    }

    fun finishCampaignAdReviewLoad(generation: Long) {
        // Ignore results of loads that were invalidated in the meantime.
        if (generation != campaignAdReviewRequestGeneration) return
        // The new ReviewStatus carries only this generation, so a loaded flag set earlier goes
        // back to its default.
        advHelper.destroyFeedAd("default")
        _advStatusBannerTemplateId.value = ReviewStatus(version = generation)
    }

    /**
     * 重新调用游客注册接口，注册成功后更新登录态并刷新缓存。
     */
    suspend fun reRegisterGuest(context: Context) {
        val ua = AppEnv.getUserAgent(userRepository.context)
        val phoneCode = AppConstants.DEFAULT_PHONE_CODE
        val version = AppEnv.getAppVersion(context)
        // Auth generation runs on the IO dispatcher so the calling thread is not blocked.
        val auth = withContext(Dispatchers.IO) { AppEnv.generateDynamicAuth(userRepository.context) }
        userRepository.register(
            phoneCode = phoneCode,
            auth = auth,
            ua = ua,
            version = version
        ).onSuccess { data ->
            prefs.saveAccessToken(data.accessToken)
            // The refresh token is saved only when the response has one, and null profile fields
            // are stored as empty strings.
            data.refreshToken?.let { prefs.saveRefreshToken(it) }
            prefs.saveUserInfo(
                userId = data.user.id,
                uid = data.user.uid,
                account = data.user.account,
                name = data.user.name ?: "",
                avatar = data.user.avatar ?: "",
                code = data.user.code ?: ""
            )
            userRepository.saveTrackResponse(data)
            // Awaited inside onSuccess, so the success message appears only after the placement
            // settings are cached, or are skipped on a null response.
            loadSplashAd()

            _message.value = "账户已注销，已为您创建新的游客账号"
            debugLog("重新注册游客成功：uid=${data.user.uid}")
        }.onFailure { e ->
            _message.value = "重新注册失败: ${e.message}"
            debugLog("重新注册游客失败: ${e.message}")
        }
    }

    fun invalidateCampaignAdReviewLoad() {
        // The generation is bumped before the cancel, so any completion that races the
        // cancellation already fails the generation check.
        campaignAdReviewRequestGeneration += 1
        pendingJob?.cancel()
        pendingJob = null
        advHelper.destroyFeedAd("default")
        _advStatusBannerTemplateId.value = ReviewStatus(version = campaignAdReviewRequestGeneration)
    }

    /**
     * Leaves the list as it is when nothing is cached or parsing throws; the TypeToken subclass
     * keeps the generic element type for Gson.
     */
    fun loadCachedConfigList() {
        val json = prefs.readCachedConfigJson()
        if (json.isNullOrEmpty()) return
        try {
            val list: List<ConfigItem> = gson.fromJson(json, object : TypeToken<List<ConfigItem>>() {}.type)
            _cpListFlow.value = list
        } catch (e: Exception) {
            debugLog("解析缓存系统配置失败: ${e.message}")
        }
    }

    fun loadCachedVipList() {
        val json = prefs.readCachedVipJson()
        if (json.isNullOrEmpty()) return
        try {
            val list: List<VipItem> = gson.fromJson(json, object : TypeToken<List<VipItem>>() {}.type)
            _vipListFlow.value = list
        } catch (e: Exception) {
            debugLog("解析缓存VIP配置失败: ${e.message}")
        }
    }


    /**
     * Loads the SPLASH placement for scene "home_splash" with saveConfig on; a null response
     * leaves the preferences unchanged.
     */
    suspend fun loadSplashAd() {
        val response = advRequest.loadAdPlacement(
            format = AdType.SPLASH,
            sceneId = "home_splash",
            saveConfig = true,
            flowType = 1,
            "home_splash",
            "ad_reward"
        )

        if (response == null) return

        // Only 0 and 1 are kept; any other value, such as 2 or -1, becomes 0.
        val fk = response.fk.takeIf { it == 0 || it == 1 } ?: 0

        prefs.updateFk(
            fk = fk,
            source = "cancel-account/home_splash",
            role = response.effectiveRole
        )

        val groups = response.resolvedPlacementGroupItems()
        prefs.saveBottomTabVisibility(groups)

        // Uses the normalized fk, so the bottom-tab flag matches the fk just saved.
        val bottomTab = response.shouldShowBottomTab(0, fk)
        prefs.saveBottomTab(bottomTab)

        debugLog(
            "注销后已重新缓存开屏广告位配置: fk=$fk, tokenRole=${response.tokenRole}" +
                ", effectiveRole=${response.effectiveRole}" +
                ", fkSource=${response.fkSource ?: ""}" +
                ", wxappId=${response.wxappId ?: ""}" +
                ", mineFeedAdOpen=${response.mineFeedAdOpen}"
        )
    }

    fun refresh(force: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        // Skips when 0 to 14,999 ms have passed: last 100_000 and now 110_000 skips, while now
        // 116_000 refreshes. A negative gap, where the clock went back, also refreshes. Force
        // bypasses only this check.
        if (!force && (currentTime - lastRefreshTime) in 0L until 15_000L) {
            updateVipVisibility()
            return
        }
        // Even a forced call returns here while a refresh is running, and lastRefreshTime then
        // stays unchanged.
        if (refreshJob?.isActive == true) return
        lastRefreshTime = currentTime
        refreshJob = viewModelScope.launch {
            // The user info is refreshed first, then refreshUserData runs in sequence within the
            // same job.
            userRepository.refreshUserInfo()
            refreshUserData()
        }
    }


    /**
     * 刷新我的页 VIP/邀请好友区域显示状态。
     */
    fun updateVipVisibility() {
        _appRateFlow.value = prefs.readAppRate()
        _dhRateFlow.value = prefs.getDhRate()
        // Derived from the value just read, so all three flows agree after this call.
        _showTabFlow.value = _appRateFlow.value < 1.0
        debugLog("我的页 VIP/邀请好友区域显示状态刷新: appRateGate=${_appRateFlow.value}, dhrate=${_dhRateFlow.value}, show=${_showTabFlow.value}")
    }

    fun onMenuClick(title: String) {
        // Two titles share id 3003; an unknown title gets no id event but still the generic
        // menu_click statistic below.
        val eventId = when (title) {
            "邀请好友" -> 3002
            "联系客服" -> 3003
            "意见反馈" -> 3004
            "用户协议" -> 3005
            "隐私协议" -> 3006
            "退出登录" -> 3007
            "在线客服" -> 3003
            else -> null
        }
        eventId?.let { eventTracker.trackEvent(it, null) }
        trackEvent("menu_click", "title=$title")
    }


    fun trackEvent(action: String, extraParams: String) {
        // "menu_click" with "title=X" gives "action=menu_click,title=X"; blank extras leave out
        // the comma.
        val statString = buildString {
            append("action=").append(action)
            if (!extraParams.isBlank()) {
                append(",").append(extraParams)
            }
        }
        val eventName = eventName(EVENT_MINE_STAT)
        val eventDesc = eventName + ": " + statString
        eventTracker.trackEvent(eventId = EVENT_MINE_STAT, message = eventDesc)
    }

    override fun onCleared() {
        // Drops the pending feed-ad load and destroys the ad before the scope is cleared.
        invalidateCampaignAdReviewLoad()
        super.onCleared()
    }

    // The names the page's account actions (logoutAccount, exitLogin) use for these states.
    internal val messageState get() = _message
    internal val loadingState get() = _isSendingFlow
    // The names refreshUserData uses: the VIP and config lists, the app rate the VIP area is shown by.
    internal val vipListState get() = _vipListFlow
    internal val configListState get() = _cpListFlow
    internal val balanceState get() = _appRateFlow
    // The name the user observer (observeCurrentUser's collector) shows the user by.
    internal val userState get() = _userFlow

    /** The name the feed ad's show callback (MineFeedCallback) resets the gate by. */
    fun resetIfStale(token: Long) = finishCampaignAdReviewLoad(token)

    // The names the page's feed-ad start (FeedAdStartCoroutine, checkMineFeed, MineInfoLoadCallback) uses: the load
    // generation, the gate, a loaded ad dropped, and the page leaving (every load stale, the ad released).
    internal var version: Long
        get() = campaignAdReviewRequestGeneration
        set(value) { campaignAdReviewRequestGeneration = value }
    internal val uiStateFlow get() = _advStatusBannerTemplateId
    internal val reviewStatus get() = _advStatusBannerTemplateId
    /**
     * Changes only the loaded flag and keeps the generation.
     */
    fun setFeedAdLoaded(loaded: Boolean) = _advStatusBannerTemplateId.update { it.copy(loaded = loaded) }
    /**
     * Leaving the page makes every in-flight load stale.
     */
    fun onPageHide() = invalidateCampaignAdReviewLoad()

    /** The page's dispose (DisposeHandler kind 1): a pending feed-ad load is dropped, as [onCleared] does. */
    fun invalidate() = invalidateCampaignAdReviewLoad()

    /** A menu row's click under the customer-service row's name (ActionRunner kind 12): [onMenuClick]. */
    fun trackClick(title: String) = onMenuClick(title)

    /** The names the page's feed-ad show (ComposeActionHandler kind 21) reads: the current load's id, the gate as a
     *  [MineUiState] (enabled once the ad is loaded) and the ad manager. */
    val currentFeedAdId: Long get() = campaignAdReviewRequestGeneration
    val uiState: StateFlow<MineUiState>
        get() = MutableStateFlow(MineUiState(_advStatusBannerTemplateId.value.version, _advStatusBannerTemplateId.value.loaded)).asStateFlow()
    val adManager: GroMoreAdManager get() = advHelper
}

// Log output is disabled.
private fun debugLog(message: String) = Unit
