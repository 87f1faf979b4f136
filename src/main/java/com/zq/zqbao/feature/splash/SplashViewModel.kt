/*
 * Runs the launch screen: doInit makes sure a token exists (calling track and caching its result
 * when none is stored), then loads the splash ad placement config and decides whether to show a
 * splash ad or go straight home. Two states work together: _uiState is what the screen observes
 * (idle, loading, show ad, navigate home), while adState follows the ad itself. doInit navigates
 * home at its end only when adState is neither Loading nor Showing. updateState is the shared exit
 * for skip and failure paths, clearing the chosen code id and optionally forcing navigation.
 * Progress only moves forward and is set to 1 before any navigation home that goes through these
 * methods.
 */
package com.zq.zqbao.feature.splash

import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.AdType
import android.app.Application
import android.os.Build
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zq.zqbao.data.remote.model.resolvedPlacementGroupItems
import com.zq.zqbao.data.remote.model.shouldShowBottomTab
import app.support.AppConfig
import app.settings.AppPreferences
import app.device.DeviceInfoCollector
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.DeviceIdUtils
import app.events.EventReporter
import app.user.UserRepository

class SplashViewModel(
    private val application: Application,
    private val prefs: AppPreferences,
    private val userRepository: UserRepository,
    private val deviceInfoRepository: DeviceInfoCollector,
    private val eventTracker: EventReporter,
    private val advRequest: AdPlacementRepository,
    val advHelper: GroMoreAdManager,
) : BaseViewModel() {

    /**
     * Placement id of the splash ad to show; set only when loadSplashConfig picks an ad, and
     * cleared by doInit and by every updateState call.
     */
    var splashCodeId: String? = null

    var adLoaded: Boolean = false

    /**
     * Holds the Splash* screen objects; in the shown code only doInit, loadSplashConfig and
     * updateState write it.
     */
    private val _uiState = MutableStateFlow<Any>(SplashIdle)
    /**
     * Kept apart from _uiState: it tracks the ad's own progress, and isLoadingOrShowing reads it
     * to decide whether doInit may still navigate home.
     */
    var adState: SplashState = SplashState.Idle

    val uiState: StateFlow<Any> = _uiState.asStateFlow()

    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress.asStateFlow()

    /**
     * Epoch millis of the last config save in loadSplashConfig; stays 0 until the first one.
     */
    private val _configLoadedAt = MutableStateFlow(0L)
    val configLoadedAt: StateFlow<Long> = _configLoadedAt.asStateFlow()

    val adVisible = MutableStateFlow(false)

    var weakRef: WeakReference<*>? = null

    var splashHandled: Boolean = false

    suspend fun doInit() {
        // Re-entry guard: a second call while loading, or after a destination was chosen, does
        // nothing, so the flow runs at most once per outcome.
        if (_uiState.value is SplashLoading || _uiState.value is SplashNavigateHome || _uiState.value is SplashShowAd) return
        _uiState.value = SplashLoading
        adState = SplashState.Idle
        splashCodeId = null
        adLoaded = false
        // Whether a usable token is available; decides the fallback after an exception.
        var tokenReady = false
        try {
            // Ad SDK init runs in parallel; if it fails before the ad is Showing, updateState
            // forces navigation home even if an ad was already chosen.
            viewModelScope.launch {
                val init = advHelper.initWithContext()
                if (!init.success && adState != SplashState.Showing) {
                    updateState(SplashState.Skipped, init.message.ifBlank { "启动广告初始化失败，跳过开屏广告" }, true)
                }
            }
            val currentToken = prefs.getToken()
            if (currentToken.isNullOrBlank()) {
                // NonCancellable lets the track request and token caching finish even if
                // viewModelScope is cancelled mid-request.
                tokenReady = withContext(NonCancellable) { trackAndCacheToken() }
                if (tokenReady) {
                    checkAuditMode()
                } else {
                    // completeFirst is false here; the navigation at the end of doInit sends the
                    // screen home because adState is Skipped.
                    updateState(SplashState.Skipped, "track 接口失败，跳过开屏广告", false)
                }
            } else {
                tokenReady = true
                checkAuditMode()
                // The launch event is reported only on this branch, where a token was already
                // stored.
                viewModelScope.launch(Dispatchers.IO) {
                    eventTracker.trackAppLaunch()
                }
            }
            if (tokenReady) {
                val ip = prefs.getCachedPublicIp()
                log("上报设备信息，使用缓存IP: $ip")
                viewModelScope.launch {
                    deviceInfoRepository.reportDeviceInfo(ip)
                }
                // Awaited, but a failure is only logged and the flow continues.
                val configResult = userRepository.fetchConfig()
                if (configResult.isFailure) {
                    log("config 接口失败: ${configResult.exceptionOrNull()?.message}，降级继续")
                }
            }
        } catch (e: Exception) {
            log("doInit 异常: ${e.message}")
            // When the token was ready, the exception leaves the choice to the final check below,
            // which navigates home unless an ad is Loading or Showing.
            if (!tokenReady) {
                updateState(SplashState.Skipped, "doInit 异常且 token 未就绪，跳过开屏广告", true)
            }
        }
        // Reached on every path, including after a caught exception; the inner check keeps an
        // existing ShowAd or NavigateHome from being overwritten.
        if (!isLoadingOrShowing()) {
            if (_uiState.value !is SplashNavigateHome && _uiState.value !is SplashShowAd) {
                completeProgress()
                _uiState.value = SplashNavigateHome
            }
        }
    }

    private suspend fun trackAndCacheToken(): Boolean {
        val currentToken = prefs.getToken()
        // Returns early when a token appeared after doInit's check.
        if (!currentToken.isNullOrEmpty()) return true
        val fuliRepository = prefs
        val ip = fuliRepository.getCachedPublicIp() ?: ""
        log("track 使用缓存IP: $ip")
        val deviceId = DeviceIdUtils.getDeviceId(userRepository.context)
        // Brand B and model M give "B M"; trim drops stray spaces when a part is empty.
        val deviceModel = (Build.BRAND + " " + Build.MODEL).trim()
        val platform = AppConfig.platform
        val version = AppConfig.versionName
        val result = userRepository.track(deviceModel, platform, ip, deviceId, version, 1)
        if (result.isFailure) {
            log("track 失败: ${result.exceptionOrNull()?.message}")
            return false
        }
        val trackResponse = result.getOrNull()!!
        fuliRepository.saveAccessToken(trackResponse.accessToken)
        trackResponse.refreshToken?.let { fuliRepository.saveRefreshToken(it) }
        val user = trackResponse.user
        // Null name, avatar and code are stored as empty strings.
        fuliRepository.saveUserInfo(user.id, user.uid, user.account, user.name ?: "", user.avatar ?: "", user.code ?: "")
        userRepository.saveTrackResponse(trackResponse)
        log("track 成功，token 与 userId=${user.id} 已缓存")
        return true
    }

    suspend fun loadSplashConfig() {
        val currentToken = prefs.getToken()
        if (currentToken.isNullOrBlank()) {
            updateState(SplashState.Skipped, "token 未就绪，跳过开屏广告", false)
            return
        }
        val splashAdData = advRequest.fetchPlacement(
            AdType.SPLASH,
            "home_splash",
            count = 1,
            scene = "home_splash",
            rewardScene = "ad_reward",
        )
        if (splashAdData == null) {
            updateState(SplashState.Failed, "开屏广告位配置获取失败", false)
            return
        }
        // Read before anything is saved: if the screen is already heading home, the config is
        // still stored but no ad is shown.
        val skipForAudit = _uiState.value is SplashNavigateHome
        val currentVersion = AppConfig.versionName
        val versionMatched = splashAdData.placements?.any { it.appVersion == currentVersion } == true
        // A server fk of 0 or 1 is kept as is; any other value becomes 1 when a placement's
        // appVersion equals the current versionName (e.g. fk=2 with a matching "1.2.0" gives 1)
        // and 0 otherwise.
        val normalFk = if (splashAdData.fk == 0 || splashAdData.fk == 1) splashAdData.fk else if (versionMatched) 1 else 0
        val fuliRepository = prefs
        // fk, tab visibility, home tab flag and show position are saved before the checks below,
        // so they are stored even when the ad is skipped.
        fuliRepository.updateFk(normalFk, "splash/home_splash", splashAdData.effectiveRole)
        val placementGroups = splashAdData.resolvedPlacementGroupItems()
        fuliRepository.saveBottomTabVisibility(placementGroups)
        val hasFuliTab = splashAdData.shouldShowBottomTab(0, normalFk)
        fuliRepository.saveBottomHomeTabVisible(hasFuliTab)
        fuliRepository.saveSplashShowPosition(splashAdData.showPosition)
        _configLoadedAt.value = System.currentTimeMillis()
        log(
            "fk 检查: currentVersion=$currentVersion, matched=$versionMatched, serverFk=${splashAdData.fk}, fk=$normalFk" +
                ", tokenRole=${splashAdData.tokenRole}, effectiveRole=${splashAdData.effectiveRole}" +
                ", fkSource=${splashAdData.fkSource ?: ""}, bottomHomeTabVisible=$hasFuliTab" +
                ", showPosition=${splashAdData.showPosition}" +
                ", bottomTabVisibility=${splashAdData.resolvedPlacementGroupItems()}"
        )
        // Checks run in order: already home, fk=1, splashOpen not 1, empty code id; only when all
        // pass does the screen switch to ShowAd.
        if (skipForAudit) {
            updateState(SplashState.Skipped, "启动页已进入主页，仅保存开屏配置，跳过开屏广告展示", false)
            return
        }
        if (normalFk == 1) {
            updateState(SplashState.Skipped, "fk=1 审核模式，隐藏开屏广告", false)
            return
        }
        if (splashAdData.splashOpen != 1) {
            log("服务端关闭开屏广告: splashOpen=${splashAdData.splashOpen}，隐藏开屏广告")
            updateState(SplashState.Skipped, "服务端关闭开屏广告", false)
            return
        }
        // The first placement's id wins; the scene's placement id is the fallback.
        val codeId = splashAdData.placements?.firstOrNull()?.placementId ?: splashAdData.scene?.placementId
        if (codeId.isNullOrEmpty()) {
            updateState(SplashState.Failed, "开屏广告位 codeId 为空", false)
            return
        }
        log("fk=$normalFk 非审核模式，准备展示开屏广告: codeId=$codeId")
        splashCodeId = codeId
        adState = SplashState.Loading
        _uiState.value = SplashShowAd
    }

    fun completeProgress() {
        updateProgress(1f)
    }

    /**
     * Shared exit for skip and failure paths: completeFirst true navigates home at once, while
     * false leaves navigation to the end of doInit.
     */
    fun updateState(newState: SplashState, message: String, completeFirst: Boolean) {
        adState = newState
        splashCodeId = null
        adLoaded = false
        log(message)
        if (completeFirst && _uiState.value !is SplashNavigateHome) {
            completeProgress()
            _uiState.value = SplashNavigateHome
        }
    }

    fun isLoadingOrShowing(): Boolean {
        return adState == SplashState.Loading || adState == SplashState.Showing
    }

    suspend fun checkAuditMode() {
        adState = SplashState.Checking
        try {
            // NonCancellable keeps config loading and saving from being cut short by scope
            // cancellation.
            val finished = withContext(NonCancellable) {
                loadSplashConfig()
                true
            }
            if (!finished && adState == SplashState.Checking) {
                updateState(SplashState.Failed, "开屏广告审核模式判断超时，降级进入主页", true)
            }
        } catch (e: Exception) {
            log("开屏广告审核模式判断异常: ${e.message}")
            // Marks the ad Failed without navigating; doInit then goes home because adState is
            // neither Loading nor Showing.
            updateState(SplashState.Failed, "开屏广告审核模式判断异常，跳过开屏广告", false)
        }
    }

    fun updateProgress(progress: Float) {
        // Progress only rises: at 0.6, a call with 0.4 changes nothing and 1.5 is clamped to 1.
        val clampedProgress = progress.coerceIn(0f, 1f)
        val currentProgress = _progress.value
        if (clampedProgress > currentProgress) {
            _progress.value = clampedProgress
        }
    }

    // No-op logging hook; messages are only built, never written.
    private fun log(message: String) {
    }

    /** The splash ad's state under the name the ad's finish callback (CaipuLambda kind 7) uses. */
    var splashState: SplashState
        get() = adState
        set(value) { adState = value }

    /** The splash ad view's state: idle until the ad's flow finishes. */
    val splashAdState = MutableStateFlow<SplashAdState>(SplashAdIdle)
}
