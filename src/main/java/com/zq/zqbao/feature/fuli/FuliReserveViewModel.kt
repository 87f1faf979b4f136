/*
 * Runs the reserve-and-claim page. loadPage fetches the page from the repository into pageState,
 * and onActionClick reads that state to choose between reserving, claiming or refreshing.
 * Reserving can first run a rewarded video through the ad flow manager, whose completion callback
 * submits the reserve. Claiming can first show a pre-claim video, but the claim runs afterwards in
 * every case. Toasts go out through toastState and each branch logs events through eventTracker. A
 * socket listener, added in init and removed in onCleared, reloads the page without a spinner when
 * the server pushes a matching change.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdFlowManager
import app.ad.AdFormat
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.settings.AppPreferences
import app.support.eventName
import com.zq.zqbao.data.remote.model.AdPlacementData
import com.zq.zqbao.data.remote.model.FuliReservePageResponse
import com.zq.zqbao.data.remote.websocket.SocketHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class FuliReserveViewModel(
    val repository: FuliRepository2,
    val advRequest: AdPlacementRepository,
    val advHelper: GroMoreAdManager,
    val fuliRewardAdChainManager: AdFlowManager,
    val rewardedAdPromptCenter: RewardedAdPromptCenter,
    val appPreferences: AppPreferences,
    val socketHelper: SocketHelper,
    val eventTracker: EventReporter,
    val appContext: Context
) : ViewModel() {

    var lastAdTicket: String? = null
    /** The code id of the rewarded video the page preloaded for the reserve, until a reserve uses it. */
    var lastMessage: String? = null
    /** A reserve video preload ([RewardPreloadRunner]) is under way. */
    var reserveInFlight: Boolean = false

    /** Loads the reserve's rewarded video of [codeId], waiting at most [waitMs]; true once it is loaded. */
    suspend fun waitRewardedAd(codeId: String, waitMs: Int): Boolean = advHelper.loadRewarded(codeId, waitMs, true)
    /**
     * Copied into showRewardPopup on each successful page load, so the popup reappears after a
     * refresh while this flag is set; submitReserve closes the popup whatever the flag holds.
     */
    var pendingVideoReward: Boolean = false

    /**
     * Starts in the loading state with an empty page, so onActionClick ignores clicks until the
     * first load finishes.
     */
    val pageState = MutableStateFlow(
        FuliReserveUiState(
            isLoading = true,
            isSubmitting = false,
            isRewardVideoLoading = false,
            page = FuliReservePageResponse(),
            showRewardPopup = false,
            errorMessage = "",
            popupTitle = "",
            popupContent = "",
            popupConfirmText = "确定"
        )
    )
    /** Mutable, as ViewModelActionReference kind 12 writes it; the readers read it as before. */
    val uiState: MutableStateFlow<FuliReserveUiState> = pageState
    val toastState = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = toastState.asStateFlow()
    /**
     * Keys of socket messages already handled; add returns false for a repeat, so each key
     * triggers at most one reload.
     */
    val handledKeys = ConcurrentHashMap.newKeySet<String>()
    val messageListener = FuliReserveSocketListener(this)

    init {
        // Registered for the ViewModel's whole life; onCleared removes this same listener
        // instance.
        socketHelper.addMessageListener(messageListener)
    }

    fun claimReward() {
        // ClaimRewardAction runs as the coroutine body and receives this ViewModel; each call
        // launches its own coroutine in viewModelScope.
        viewModelScope.launch(block = ClaimRewardAction(this))
    }

    /**
     * When showLoading is false, the old page stays visible during the fetch. On success, the
     * error is cleared and the popup follows pendingVideoReward. On failure, the current page is
     * kept and only the error message, or a default, is set.
     */
    fun loadPage(showLoading: Boolean) {
        viewModelScope.launch {
            if (showLoading) {
                pageState.update {
                    it.copy(isLoading = true, errorMessage = "")
                }
            }
            repository.getPage()
                .onSuccess { page ->
                    pageState.update { current ->
                        current.copy(
                            isLoading = false,
                            errorMessage = "",
                            page = page,
                            showRewardPopup = pendingVideoReward
                        )
                    }
                }
                .onFailure { error ->
                    pageState.update {
                        it.copy(isLoading = false, errorMessage = error.message ?: "加载失败")
                    }
                }
        }
    }

    /**
     * Ignored while a load or submit is running; otherwise it dispatches on the page's actionType.
     */
    fun onActionClick(activity: Activity?) {
        val currentState = pageState.value
        if (currentState.isSubmitting || currentState.isLoading) {
            return
        }

        val page = currentState.page
        logEvent(
            10034,
            "actionType=${page.actionType},stateCode=${page.stateCode},clickable=${page.clickable},adRequired=${page.adRequired}"
        )
        // A non-clickable page shows its own message, or a default, and reloads with the spinner
        // so the button reflects the server's latest state.
        if (!page.clickable) {
            toastState.value = page.message.ifBlank { "当前状态不可操作" }
            loadPage(true)
            return
        }

        // Compared after trimming and lower-casing, so " Reserve " matches the reserve branch; any
        // other value, blank included, falls to the else branch.
        when (page.actionType.trim().lowercase()) {
            "reserve" -> {
                if (page.adRequired) {
                    // The ad flow needs an activity; without one the reserve is not submitted at
                    // all, whereas claim goes ahead without its video.
                    activity ?: run {
                        toastState.value = "当前无法拉起激励视频，请稍后重试"
                        return
                    }
                    viewModelScope.launch {
                        if (!waitForAdSdkReady("预约前激励视频")) {
                            notifyRewardAdLoadFailed("ad_sdk_not_ready")
                            return@launch
                        }
                        val placementId = resolvePlacementId()
                        if (placementId.isNullOrBlank()) {
                            notifyRewardAdLoadFailed("ad_placement_id_empty")
                            return@launch
                        }
                        // The trailing lambda is the completion callback handed to the flow. It
                        // submits with adPassed set to true and the ticket read from
                        // advHelper.pendingRewardId at that moment.
                        fuliRewardAdChainManager.loadAdEntry(
                            activity,
                            12,
                            "reserve_task",
                            placementId,
                            loadPlacement = { requestPreClaimAd() }
                        ) {
                            submitReserve(
                                adPassed = true,
                                adTicket = advHelper.pendingRewardId
                            )
                        }
                    }
                    // Returns here so the ad-free submit below runs only when adRequired is false.
                    return
                }
                viewModelScope.launch {
                    submitReserve(adPassed = false, adTicket = null)
                }
            }

            "claim" -> {
                viewModelScope.launch {
                    // When the claim-ad flag is off, or no activity is given, the claim goes ahead
                    // with no video.
                    val claimAdEnabled = isClaimAdEnabled()
                    logEvent(
                        10036,
                        "source=claim_click,stateCode=${pageState.value.page.stateCode},showClaimAd=$claimAdEnabled"
                    )
                    if (!claimAdEnabled) {
                        claimReward()
                        return@launch
                    }
                    activity ?: run {
                        claimReward()
                        return@launch
                    }
                    // The Boolean result is ignored. claimReward runs next whether the video was
                    // watched, failed or threw, since showClaimRewardAd catches its exceptions.
                    showClaimRewardAd(activity)
                    claimReward()
                }
            }

            else -> {
                toastState.value = page.message.ifBlank { "当前状态不可操作" }
                loadPage(true)
            }
        }
    }

    /**
     * Logs the reason under event 10050 and hands it to the prompt center; the reserve is not
     * submitted on these paths.
     */
    fun notifyRewardAdLoadFailed(reason: String) {
        logEvent(10050, "source=reserve,reason=$reason")
        rewardedAdPromptCenter.reportFailure(reason)
    }

    fun generateClaimSceneId(): String {
        // Unique per claim: the reserve_claim_ prefix followed by the 32 hex digits of a random
        // UUID with its hyphens removed.
        return "reserve_claim_" + UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Used as the placement loader by both flows and by resolvePlacementId; it passes 12 even when
     * the claim flow, which uses 24, calls it.
     */
    suspend fun requestPreClaimAd(): AdPlacementData? {
        return advRequest.loadAdPlacement(
            AdFormat.REWARDED,
            "reserve_task",
            false,
            12,
            "reserve_task",
            "reserve"
        )
    }

    /**
     * Marks the page as submitting so onActionClick ignores clicks until the result arrives; both
     * outcomes clear isSubmitting and isLoading.
     */
    suspend fun submitReserve(adPassed: Boolean, adTicket: String?) {
        logEvent(
            10034,
            "source=submit_reserve,adPassed=$adPassed,hasAdTicket=${!adTicket.isNullOrBlank()}"
        )
        pageState.update { it.copy(isSubmitting = true) }
        repository.reserve(adPassed = adPassed, adTicket = adTicket)
            .onSuccess { result ->
                logEvent(
                    10034,
                    "source=reserve_result,reserved=${result.reserved},message=${result.message.take(40)}"
                )
                // If the server sends no page, the current page stays.
                val page = result.page ?: pageState.value.page
                pageState.update {
                    it.copy(
                        isLoading = false,
                        isSubmitting = false,
                        page = page,
                        showRewardPopup = false
                    )
                }
                // The server's message wins; when it is blank, the toast falls back to a success
                // or failure text chosen by result.reserved.
                toastState.value = result.message.ifBlank {
                    if (result.reserved) "预约成功，明日可领取" else "预约失败，请稍后重试"
                }
            }
            .onFailure { error ->
                pageState.update { it.copy(isLoading = false, isSubmitting = false) }
                toastState.value = error.message ?: "预约失败，请稍后重试"
            }
    }

    /**
     * Returns true only if the flow's completion callback ran before loadAdEntry returned; it
     * returns false when the SDK is not ready in time or on any exception.
     */
    suspend fun showClaimRewardAd(activity: Activity): Boolean {
        try {
            val sdkReady = waitForAdSdkReady("预约领取前激励视频")
            if (!sdkReady) {
                return false
            }
            val sceneId = generateClaimSceneId()
            var adPassed = false
            val placementIdProvider: suspend () -> AdPlacementData? = { requestPreClaimAd() }

            fuliRewardAdChainManager.loadAdEntry(
                activity,
                24,
                "reserve_claim_ad",
                sceneId,
                loadPlacement = placementIdProvider
            ) {
                adPassed = true
            }

            return adPassed
        } catch (error: Exception) {
            // A failed ad must not block the claim that follows.
            return false
        } finally {
            // Runs on every exit, including the early not-ready return, so no rewarded ticket
            // remains in latestAdTickets after this method.
            advHelper.latestAdTickets.remove(AdType.REWARDED)
        }
    }

    /**
     * Prefers the first placement's id, then the scene's id, and returns null when the response is
     * null or both are null. A blank id is returned as is and rejected by the caller.
     */
    suspend fun resolvePlacementId(): String? {
        val response = requestPreClaimAd()
        response?.placements
            ?.firstOrNull()
            ?.placementId
            ?.let { return it }
        response?.scene?.placementId?.let { return it }
        return null
    }

    /**
     * Only the exact string "1" after trimming counts as enabled; any other value, blank included,
     * is off. isClaimAdEnabled follows the same rule.
     */
    fun isPolicyEnabled(): Boolean =
        appPreferences.readPolicyFlag().trim() == "1"

    suspend fun isClaimAdEnabled(): Boolean = appPreferences.readCommonConfig().trim() == "1"

    /**
     * Sends the event name alone when the trimmed message is blank, otherwise "name: detail"; for
     * example, a message of "  " sends just the name.
     */
    fun logEvent(eventId: Int, message: String) {
        val eventName = eventName(eventId)
        val detail = message.trim().takeIf { it.isNotBlank() }
        eventTracker.trackEvent(
            eventId,
            detail?.let { "$eventName: $it" } ?: eventName
        )
    }

    /**
     * Polls every 200 ms until the SDK is ready or 5 s have passed, then checks once more, so
     * readiness reached right at the deadline still counts.
     */
    suspend fun waitForAdSdkReady(tag: String): Boolean {
        // Poll the SDK state for up to five seconds.
        val deadline = System.currentTimeMillis() + 5_000L
        while (!AdSdkState.isReady() && System.currentTimeMillis() < deadline) {
            delay(200L)
        }
        return AdSdkState.isReady()
    }

    override fun onCleared() {
        // Removes the listener added in init, so later pushes no longer reload this ViewModel's
        // page.
        socketHelper.removeMessageListener(messageListener)
        super.onCleared()
    }

    /** The pre-claim video ([showClaimRewardAd]) under the name [RewardAdCoroutine] calls; true once it was watched. */
    suspend fun showHitInterstitial(activity: Activity): Boolean = showClaimRewardAd(activity)

    /** The page loaded again, showing its loading state ([RewardAdCoroutine] after each attempt). */
    fun loadInitialPage() = loadPage(true)

    // --- The reward dialog's confirm as ViewModelActionReference (kind 12) calls it. ---
    fun refreshPage(showLoading: Boolean) = loadPage(showLoading)
}

/** Reloads the reserve page, once per message, when the server pushes a reserve change or a reserve ad's reward. */
class FuliReserveSocketListener(private val viewModel: FuliReserveViewModel) : SocketHelper.MessageListener {
    /**
     * Accepts a message when its type starts with fuli.reserve, or when its data map holds a
     * numeric flowType of 12 or 24, the values the reserve and claim flows pass to loadAdEntry.
     */
    override fun onMessage(message: com.zq.zqbao.data.remote.websocket.WsMessage) {
        val flowType = ((message.data as? Map<*, *>)?.get("flowType") as? Number)?.toInt()
        if (!message.type.startsWith("fuli.reserve") && flowType != 12 && flowType != 24) return
        // The key is msgId, or type-timestamp when msgId is null; only the first message with a
        // given key reloads the page, without the spinner.
        if (viewModel.handledKeys.add(message.msgId ?: "${message.type}-${message.timestamp}")) viewModel.loadPage(false)
    }
}
