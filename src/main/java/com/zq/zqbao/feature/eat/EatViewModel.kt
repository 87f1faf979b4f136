/*
 * Runs a meal check-in page. It loads page data from the repository and maps each slot's server
 * state to a card look and a single footer button. All of it is published through one state flow
 * of a session holder. Claims, abandons and multiplier actions go through submitAction and end in
 * handleActionResult, which opens the reward popup, applies a page, or polls the page a few times
 * until the slot leaves its pending state. Makeup and doubling both send a context message over
 * the socket first, then show a rewarded video, then poll the page. Fields such as mealKey,
 * recordId, rewardPairId and popupAction carry the open popup's context between calls until
 * resetPopupState clears them, and uiState maps the holder for other handlers and writes their
 * edits back.
 */
package com.zq.zqbao.feature.eat

import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.data.remote.model.EatActionResponse
import com.zq.zqbao.data.remote.model.EatPageResponse
import com.zq.zqbao.data.remote.model.EatRewardPopupData
import com.zq.zqbao.data.remote.model.EatSlotData
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.events.EventReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.launch
import app.support.eventName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * appContext is used only to launch the reward overlay, and the socket helper's listener is added
 * in init and removed in onCleared.
 */
class EatViewModel(
	private val repository: EatRepository,
	private val eventTracker: EventReporter,
	internal val advRequest: AdPlacementRepository,
	private val advHelper: GroMoreAdManager,
	internal val fuliRewardAdChainManager: AdFlowManager,
	internal val rewardedAdPromptCenter: RewardedAdPromptCenter,
	private val socketHelper: SocketHelper,
	private val appContext: Context
) : ViewModel() {
	/**
	 * Starts busy, with a disabled loading footer, so the page shows loading until the first
	 * loadPage succeeds or fails and clears busy.
	 */
	private val _state = MutableStateFlow(
		EatSessionHolder(
			page = EatPageState(
				status = EatStatus.NotStarted,
				meals = emptyList(),
				footer = EatFooterState(
					text = "加载中...",
					hint = "",
					style = EatButtonStyle.Disabled,
					clickable = false
				)
			),
			busy = true,
			closing = false,
			message = null
		)
	)

	val state: StateFlow<EatSessionHolder> = _state.asStateFlow()

	/**
	 * The last page fetched. loadPage, fetchPage and the makeup poll update it, and findSlot and
	 * launchSlotPopup read it without fetching.
	 */
	internal var pageResponse: EatPageResponse? = null
	/**
	 * The meal of the popup being shown. The three popup builders set it and resetPopupState
	 * clears it. watchDoubleAd and startMultiplierDouble fall back to it when the page state has
	 * no mealKey.
	 */
	internal var mealKey: String? = null
	/**
	 * The server's pair id when it is not blank, otherwise one from buildRewardPairId. It is
	 * passed as the multiplier context key, reused as the ad request id, and remembered for the
	 * overlay after a multiplier succeeds.
	 */
	private var rewardPairId: String? = null
	/**
	 * 0 means no record. buildRewardPairId then falls back to a key and time based id.
	 */
	internal var recordId: Long = 0L
	/**
	 * Only showResponsePopup can set this to true, for makeup-only claims. onGiveUp then just
	 * reloads instead of sending abandon when the page has no meal key.
	 */
	private var multiplierEligible: Boolean = false
	/**
	 * Set only after the makeup context was sent over the socket. Socket pushes naming this meal
	 * restart the makeup poll, and clearMakeupContext resets it.
	 */
	internal var makeupMealKey: String? = null
	private var refreshJob: Job? = null
	internal var makeupJob: Job? = null
	private var multiplierJob: Job? = null
	private var multiplierContextJob: Job? = null
	private var popupJob: Job? = null
	private var multiplierContextKey: String? = null
	/**
	 * The pair id whose reward overlay is still owed. It is set when a multiplier succeeds or a
	 * doubling video rewards, and cleared once an overlay with the same key is shown.
	 */
	private var pendingOverlayKey: String? = null
	/**
	 * At most one timer exists, because scheduleNextSlotTimer cancels the old one before starting
	 * another.
	 */
	private var nextSlotJob: Job? = null
	/**
	 * Claim only while a popup opened by showClaimPopup is up. Every other popup builder,
	 * applyPageResponse and resetPopupState set Abandon, and onGiveUp reports the value.
	 */
	private var popupAction: EatPopupAction = EatPopupAction.Abandon

	// 当前补领餐次的推送到达后，刷新补领状态
	private val messageListener = object : SocketHelper.MessageListener { override fun onMessage(message: WsMessage) {
		// The payload is read only when data is a Map. Anything else becomes an empty map, so
		// readString returns "" and the push is ignored.
		val pushedMealKey = readString(message.data as? Map<String, *> ?: emptyMap<String, Any?>(), "mealKey")
		// Pushes for other meals are dropped, and so are all pushes while no makeup is pending.
		// restart = true cancels a running poll, so the new one starts again at attempt 0.
		if (pushedMealKey.isNotEmpty() && pushedMealKey == makeupMealKey) {
			startMakeupRefresh(pushedMealKey, message.type, restart = true)
		}
	} }

	/**
	 * The listener is registered before the first load is launched.
	 */
	init {
		eventTracker.trackEntry("进入吃饭打卡领金币页面")
		socketHelper.addMessageListener(messageListener)
		loadPage()
	}

	/**
	 * Single-flight: a running send is kept unless restart is true. The context key is stored
	 * either way.
	 */
	fun startMultiplierContext(contextKey: String?, mealKey: String, restart: Boolean = false) {
		multiplierContextKey = contextKey
		if (multiplierContextJob?.isActive == true) {
			if (!restart) return
			multiplierContextJob?.cancel()
		}
		multiplierContextJob = viewModelScope.launch {
			sendMultiplierContext(mealKey)
		}
	}

	/**
	 * Same single-flight rule as startMultiplierContext. The socket listener passes restart = true
	 * so that a push always begins a fresh poll.
	 */
	fun startMakeupRefresh(mealKey: String?, reason: String, restart: Boolean = false) {
		if (makeupJob?.isActive == true) {
			if (!restart) return
			makeupJob?.cancel()
		}
		makeupJob = viewModelScope.launch {
			pollMakeupResult(mealKey, reason)
		}
	}

	/**
	 * Routes an action's result in a fixed order: failure first, then multiplier and abandon (both
	 * reset the popup context and poll), then the popup, then the claim refresh, and last applying
	 * a page or reloading. Example: a claim with showPopup true, response.coinAmount 0 and the
	 * page's slot at 20 coins gives resolveCoinAmount 20, so the popup opens.
	 */
	private suspend fun handleActionResult(
		response: EatActionResponse,
		mealKey: String,
		action: String,
		showPopup: Boolean
	) {
		val page = response.page
		// Starts from the response's own page, else the cached page, so the last step can still
		// apply something without a new fetch.
		var latest: EatPageResponse? = page ?: pageResponse
		if (page != null) {
			pageResponse = page
		}
		// Only a response that is neither successful nor claimed stops here. A claimed response
		// with success false still goes on.
		if (!response.success && !response.claimed) {
			_state.update { it.copy(busy = false, message = response.message ?: "操作失败") }
			return
		}
		if (action == "multiplier") {
			// Kept so that refreshAfterMultiplier's overlay uses the popup's pair id.
			pendingOverlayKey = rewardPairId ?: buildRewardPairId(recordId, mealKey)
			resetPopupState()
			refreshAfterMultiplier(mealKey, "multiplier_success")
			return
		}
		if (action == "abandon") {
			resetPopupState()
			refreshAfterAbandon(mealKey, "abandon_after_direct")
			return
		}
		if (showPopup && shouldShowMultiplierPopup(response, page, mealKey, action)) {
			showResponsePopup(response, page, mealKey, action)
			return
		}
		if (action == "claim") {
			// Reached when no popup opened from the response's page, or when the popup is not
			// wanted. The second check lets coins that appear only in the refreshed page still
			// open the popup.
			val refreshed = fetchPage(if (showPopup) "claim_after_no_popup" else "claim_after_direct")
			if (refreshed != null) {
				latest = refreshed
				if (showPopup && shouldShowMultiplierPopup(response, refreshed, mealKey, action)) {
					showResponsePopup(response, refreshed, mealKey, action)
					return
				}
			}
			// A direct claim drops the popup context. With neither the response's page nor a fresh
			// one, an error is shown instead of applying the older cached page.
			if (!showPopup) {
				resetPopupState()
				if (page == null && refreshed == null) {
					_state.update { it.copy(busy = false, message = "吃饭状态刷新失败，请稍后重试") }
					return
				}
			}
		}
		// Otherwise the best page known is applied, or a full reload runs when there is none.
		if (latest != null) {
			applyPageResponse(latest)
			return
		}
		loadPage()
	}

	// The names the eat helpers (postMealKeyCoroutine, webSocketTimeoutCoroutine) call these by.
	internal suspend fun pollMakeupRefresh(mealKey: String?, reason: String) = pollMakeupResult(mealKey, reason)
	/**
	 * Another name for mealKey: reads and writes go straight to it.
	 */
	internal var pendingMealKey: String? get() = mealKey
		set(value) { mealKey = value }
	/**
	 * Same as startMakeupRefresh without restart, so a running poll is kept.
	 */
	fun startMakeupReplenish(mealKey: String?, reason: String) = startMakeupRefresh(mealKey, reason)
	// ...and webSocketPatchTimeoutCoroutine: the makeup meal's page refresh and its job.
	internal val switchJob: Job? get() = makeupJob
	/**
	 * Starts the makeup poll, passing openPagePath as the poll's reason.
	 */
	fun startMultiplierFlow(mealKey: String?, openPagePath: String) = startMakeupRefresh(mealKey, openPagePath)

	// 补领后轮询页面，直到该餐次不再处于补领状态
	private suspend fun pollMakeupResult(mealKey: String?, reason: String) {
		// Busy is set before the first fetch, so the page shows loading for the whole poll.
		_state.update { it.copy(busy = true, message = null) }
		// Up to 20 fetches one second apart, about 19 seconds of waiting in all.
		for (attempt in 0 until 20) {
			if (attempt > 0) {
				delay(1000L)
			}
			val result = repository.getPage()
			val response = result.getOrNull()
			if (result.isSuccess && response != null) {
				pageResponse = response
				// Each successful fetch is applied right away, even while the meal is still in
				// makeup.
				applyPageResponse(response)
				val slot = if (mealKey != null) response.slots?.firstOrNull { it.mealKey == mealKey } else null
				val slots = response.slots
				// Any claimable, reward or pending slot ends the poll at once. Otherwise, with a
				// key, only that slot still in MAKEUP keeps it going, and a missing slot ends it.
				// Without a key, any MAKEUP slot keeps it going. Example: key lunch, lunch now
				// CLAIMED and no slot claimable gives false, and the context is cleared.
				val stillMakeup = if (slots != null && slots.any { it.state == "CLAIMABLE" || it.state == "REWARD" || it.pendingClaim }) {
					false
				} else if (mealKey != null) {
					slot?.state == "MAKEUP"
				} else {
					slots?.any { it.state == "MAKEUP" } == true
				}
				if (!stillMakeup) {
					clearMakeupContext()
					return
				}
			}
			// Failed fetches are logged with the attempt number, and the loop keeps going.
			val error = result.exceptionOrNull()
			if (error != null) {
				Log.d("EatViewModel", "吃饭补贴刷新页面失败 reason=$reason, attempt=${attempt + 1}: ${error.message}")
				if (attempt == 19) {
					_state.update { it.copy(busy = false, message = error.message ?: "补领状态刷新失败") }
				}
			}
		}
		// Reached after 20 attempts without leaving makeup. makeupMealKey stays set, so a later
		// push for the meal can restart the poll.
		_state.update { it.copy(busy = false, message = "补领处理中，请稍后刷新") }
	}

	/**
	 * The message id holds the meal key and the current millis, so each send gets its own id. The
	 * socket is tried first; when send returns false the connection state is logged and the
	 * repository posts the context instead. The result is true only if one of the two went
	 * through.
	 */
	private suspend fun sendMultiplierContext(mealKey: String): Boolean {
		val message = WsMessage(
			"eat.multiplier.context.query",
			mapOf("mealKey" to mealKey),
			"eat-multiplier-context-$mealKey-${System.currentTimeMillis()}"
		)
		if (socketHelper.send(message)) {
			return true
		}
		val connectionState = socketHelper.connectionState.value
		val url = socketHelper.currentWebSocketUrlForDebug()
		Log.d("EatViewModel", "吃饭看视频翻倍上下文WebSocket不可用，改走HTTP兜底: mealKey=$mealKey, state=$connectionState, url=$url")
		val result = repository.sendMultiplierContext(mealKey)
		val error = result.exceptionOrNull()
		if (error != null) {
			Log.d("EatViewModel", "吃饭看视频翻倍上下文HTTP兜底发送失败: mealKey=$mealKey, error=${error.message}")
		}
		return result.isSuccess
	}

	// 最多等待 5 秒广告 SDK 初始化完成
	private suspend fun awaitAdSdkReady(): Boolean {
		// Checks every 100 ms for up to 5 seconds. The last check runs after the loop, so an SDK
		// that turns ready at the deadline still counts.
		val deadline = System.currentTimeMillis() + 5000L
		while (!AdSdkState.isReady() && System.currentTimeMillis() < deadline) {
			delay(100L)
		}
		return AdSdkState.isReady()
	}

	/**
	 * A failure clears busy and shows the error's message.
	 */
	fun claimMeal(mealKey: String, showPopup: Boolean = true) {
		viewModelScope.launch {
			repository.submitAction(mealKey, "claim")
				.onSuccess { response -> handleActionResult(response, mealKey, "claim", showPopup) }
				.onFailure { error -> _state.update { it.copy(busy = false, message = error.message) } }
		}
	}

	/**
	 * The closing flag lets only one ad run at a time: a call while one is running returns without
	 * calling any callback. When the SDK is not ready, only onAdFailed runs. Otherwise onRewarded
	 * (if rewarded) runs before onAdClosed. finally resets closing, even on cancellation or an
	 * exception.
	 */
	fun showRewardAd(
		activity: Activity,
		requestId: String,
		scene: String,
		adType: Int,
		positionId: String,
		source: String,
		onAdShown: () -> Unit,
		onAdFailed: () -> Unit,
		onAdClosed: () -> Unit,
		onRewarded: () -> Unit
	) {
		if (_state.value.closing) return
		_state.update { it.copy(closing = true, message = null) }
		viewModelScope.launch {
			try {
				if (!awaitAdSdkReady()) {
					onAdFailed()
					return@launch
				}
				// Suspends until the ad is done. Its Boolean result decides whether onRewarded
				// runs.
				val rewarded = advHelper.showRewardedAd(activity, adType, positionId, requestId, scene, source, onAdShown)
				if (rewarded) {
					onRewarded()
				}
				onAdClosed()
			} finally {
				_state.update { it.copy(closing = false) }
			}
		}
	}

	/**
	 * Reloads the page when the earliest future NOT_STARTED slot opens. Example: now 11:58 and
	 * lunch starting at 12:00 gives a delay of 120000 ms. Starts already past are filtered out, so
	 * no timer is set when nothing lies ahead.
	 */
	private fun scheduleNextSlotTimer(response: EatPageResponse) {
		nextSlotJob?.cancel()
		val now = System.currentTimeMillis()
		val nextStart = (response.slots ?: emptyList()).asSequence()
			.filter { it.state == "NOT_STARTED" }
			.mapNotNull(this::parseSlotStartMillis)
			.filter { it > now }
			.minOrNull()
		if (nextStart != null) {
			val delayMs = nextStart - now
			nextSlotJob = viewModelScope.launch {
				delay(delayMs)
				loadPage()
			}
		}
	}

	private fun showRewardOverlay(adType: Int, amount: Double, pairId: String, source: String) {
		// Skipped when the trimmed key is blank or the amount is zero or less, as with a 0.0 total
		// from rewardCoinTotal.
		val key = pairId.trim()
		if (key.isNotBlank() && !(amount <= 0.0)) {
			AdRewardOverlayActivity.show(appContext, amount, 0.0, key, source, true, adType)
			// Only a matching key clears the owed overlay; an overlay for another key leaves it
			// pending.
			if (pendingOverlayKey == key) {
				pendingOverlayKey = null
			}
		}
	}

	/**
	 * Negative coins are treated as 0. Zero coins skip the popup and claim directly. Otherwise the
	 * popup opens before any claim request, with popupAction set to Claim.
	 */
	fun showClaimPopup(slot: EatSlotData) {
		val mealKey = slot.mealKey ?: return
		val coinAmount = if (slot.coinAmount < 0) 0 else slot.coinAmount
		if (coinAmount <= 0) {
			claimMeal(mealKey, showPopup = false)
			return
		}
		popupAction = EatPopupAction.Claim
		trackDoubleEvent(
			action = "double_popup_show",
			extra = "source=before_claim,mealKey=$mealKey,baseCoin=$coinAmount,recordId=${slot.recordId}"
		)
		this.mealKey = mealKey
		recordId = slot.recordId
		multiplierEligible = false
		rewardPairId = slot.rewardPairId?.takeIf { it.isNotBlank() } ?: buildRewardPairId(slot.recordId, mealKey)
		val popup = slot.rewardPopup
		val amount = popup?.amountText?.takeIf { it.isNotBlank() } ?: "${coinAmount}金币"
		_state.update {
			it.copy(
				page = it.page.copy(
					status = EatStatus.Reward,
					rewardPopup = EatRewardUiState(amount, multiplierButtonText(popup, slot)),
					coinAmount = coinAmount,
					buttonClaimable = coinAmount > 0,
					mealKey = mealKey,
					lastAction = "claim",
				),
				busy = false,
				message = null
			)
		}
	}

	/**
	 * Opens the popup after a claim response, mixing response fields with the page's slot for the
	 * same meal (the slot may be null).
	 */
	private fun showResponsePopup(response: EatActionResponse, page: EatPageResponse?, mealKey: String, action: String) {
		popupAction = EatPopupAction.Abandon
		trackDoubleEvent(
			action = "double_popup_show",
			extra = "source=response,mealKey=$mealKey,action=$action,recordId=${response.recordId},claimed=${response.claimed}"
		)
		this.mealKey = mealKey
		val slot = page?.slots?.firstOrNull { it.mealKey == mealKey }
		// 补领已完成且无翻倍入口时，领取后仍允许直接放弃
		val makeupOnly = if (action == "claim" && slot != null) {
			val makeupDone = slot.makeupClaimed > 0 && slot.baseClaimed > 0
			val multiplierUntouched = slot.multiplierClaimed <= 0 && slot.multiplierAbandoned <= 0
			val canMultiply = response.canMultiplier || response.pendingClaim || response.rewardPopup != null ||
				slot.canMultiplier || slot.pendingClaim || slot.rewardPopup != null ||
				slot.state == "REWARD"
			makeupDone && multiplierUntouched && !canMultiply
		} else {
			false
		}
		// A positive response record wins, then the slot's record, else 0.
		recordId = response.recordId.takeIf { it > 0L } ?: slot?.recordId ?: 0L
		// True only for a finished makeup claim that is claimed and not pending. onGiveUp reads
		// it.
		multiplierEligible = makeupOnly && response.claimed && !response.pendingClaim
		rewardPairId = response.rewardPairId?.takeIf { it.isNotBlank() }
			?: slot?.rewardPairId?.takeIf { it.isNotBlank() }
			?: buildRewardPairId(recordId, mealKey)
		// The response's popup text wins over the slot's.
		val popup = response.rewardPopup ?: slot?.rewardPopup
		val coinAmount = resolveCoinAmount(response, slot)
		_state.update {
			it.copy(
				page = it.page.copy(
					status = EatStatus.Reward,
					rewardPopup = EatRewardUiState(
						popup?.amountText?.takeIf { text -> text.isNotBlank() } ?: "${coinAmount}金币",
						multiplierButtonText(popup, slot)
					),
					coinAmount = coinAmount,
					buttonClaimable = coinAmount > 0,
					mealKey = mealKey,
					lastAction = action,
				),
				busy = false,
				message = null
			)
		}
	}

	/**
	 * Like showClaimPopup, but with no zero-coin shortcut and no clamping. slot.coinAmount is used
	 * as is, and popupAction stays Abandon.
	 */
	fun showSlotPopup(slot: EatSlotData) {
		val mealKey = slot.mealKey ?: return
		popupAction = EatPopupAction.Abandon
		trackDoubleEvent(
			action = "double_popup_show",
			extra = "source=slot,mealKey=$mealKey,baseCoin=${slot.coinAmount},recordId=${slot.recordId}"
		)
		this.mealKey = mealKey
		recordId = slot.recordId
		multiplierEligible = false
		rewardPairId = slot.rewardPairId?.takeIf { it.isNotBlank() } ?: buildRewardPairId(slot.recordId, mealKey)
		val popup = slot.rewardPopup
		val amount = popup?.amountText?.takeIf { it.isNotBlank() } ?: "${slot.coinAmount}金币"
		_state.update {
			it.copy(
				page = it.page.copy(
					status = EatStatus.Reward,
					rewardPopup = EatRewardUiState(amount, multiplierButtonText(popup, slot)),
					coinAmount = slot.coinAmount,
					buttonClaimable = slot.coinAmount > 0,
					mealKey = mealKey,
					lastAction = "claim",
				),
				busy = false,
				message = null
			)
		}
	}

	internal fun trackDoubleEvent(action: String, extra: String) {
		// Example: action double_give_up with extra a=b builds action=double_give_up,a=b. A blank
		// extra adds no comma.
		val builder = StringBuilder("action=").append(action)
		if (extra.isNotBlank()) {
			builder.append(",")
			builder.append(extra)
		}
		val message = "${eventName(10057)}: $builder"
		eventTracker.trackEvent(10057, message)
	}

	/**
	 * Maps slots to cards, picks one page status by priority, builds the footer and rules, and
	 * then reschedules the next-slot timer. It also resets popupAction, since any popup is
	 * replaced.
	 */
	private fun applyPageResponse(response: EatPageResponse) {
		popupAction = EatPopupAction.Abandon
		val slots = response.slots.orEmpty()
		val meals = slots.map { slot ->
			val mealType = when (slot.mealKey) {
				"breakfast" -> EatSlot.Breakfast
				"lunch" -> EatSlot.Lunch
				"dinner" -> EatSlot.Dinner
				"night_snack", "night" -> EatSlot.Night
				else -> EatSlot.Breakfast
			}
			// Unknown or null states show as Locked.
			val status = when (slot.state) {
				"NOT_STARTED" -> EatVisualState.Locked
				"CLAIMABLE", "REWARD" -> EatVisualState.Ready
				"MAKEUP" -> EatVisualState.Faded
				"CLAIMED" -> EatVisualState.Claimed
				else -> EatVisualState.Locked
			}
			val main = slot.coinAmount.toString()
			val hint = when (status) {
				EatVisualState.Locked -> slot.buttonText ?: formatTimeRange(slot)
				EatVisualState.Ready -> slot.buttonText ?: "立即领取"
				EatVisualState.Faded -> slot.buttonText ?: "看视频补领"
				EatVisualState.Claimed -> "已领取"
			}
			// Only Ready and Faded cards accept taps.
			val clickable = status == EatVisualState.Ready || status == EatVisualState.Faded
			EatMealUiState(
				slot = mealType,
				visualState = status,
				amount = main,
				footer = hint,
				enabled = clickable,
				mealKey = slot.mealKey
			)
		}
		// all on an empty list is true, so a page with no slots ends up in Tomorrow.
		val allClaimed = slots.all { it.state == "CLAIMED" || it.claimed }
		val hasClaimable = slots.any { it.state == "CLAIMABLE" || it.state == "REWARD" || it.pendingClaim }
		val hasMakeup = slots.any { it.state == "MAKEUP" }
		val hasUpcoming = slots.all { it.state == "NOT_STARTED" || it.state == null }
		// Priority: all claimed, then anything claimable, then makeup, then NotStarted. The last
		// two branches give the same status.
		val pageStatus = when {
			response.allClaimed || allClaimed -> EatStatus.Tomorrow
			hasClaimable -> EatStatus.Claimable
			hasMakeup -> EatStatus.Makeup
			hasUpcoming -> EatStatus.NotStarted
			else -> EatStatus.NotStarted
		}
		val footer = when (pageStatus) {
			EatStatus.NotStarted -> {
				// Server texts override slot texts in every footer. NotStarted uses the first
				// NOT_STARTED slot, Makeup the last MAKEUP slot, and Claimable the first CLAIMABLE
				// or REWARD slot.
				val nextSlot = slots.firstOrNull { it.state == "NOT_STARTED" }
				val timeRange = nextSlot?.let { formatTimeRange(it) }.orEmpty()
				EatFooterState(
					text = response.texts?.primaryButtonText ?: nextSlot?.buttonText
						?: if (timeRange.isNotBlank()) "${timeRange}后开启" else "待开启",
					hint = response.texts?.primaryHintText ?: nextSlot?.hintText ?: "",
					style = EatButtonStyle.Disabled,
					clickable = false
				)
			}
			EatStatus.Makeup -> {
				val makeSlot = slots.lastOrNull { it.state == "MAKEUP" }
				EatFooterState(
					text = response.texts?.primaryButtonText ?: makeSlot?.buttonText ?: "看视频补领",
					hint = response.texts?.primaryHintText ?: makeSlot?.hintText ?: "",
					style = EatButtonStyle.Makeup,
					clickable = true
				)
			}
			EatStatus.Claimable -> {
				val clickSlot = slots.firstOrNull { it.state == "CLAIMABLE" || it.state == "REWARD" }
				EatFooterState(
					text = response.texts?.primaryButtonText ?: clickSlot?.buttonText ?: "立即领取",
					hint = response.texts?.primaryHintText ?: clickSlot?.hintText ?: "",
					style = EatButtonStyle.Primary,
					clickable = true
				)
			}
			EatStatus.Tomorrow -> {
				EatFooterState(
					text = response.allClaimedText ?: "已领取，明日再来",
					hint = response.texts?.primaryHintText ?: "今日餐次金币已领取，明天再来",
					style = EatButtonStyle.Claimed,
					clickable = false
				)
			}
			else -> EatFooterState(
				text = response.texts?.primaryButtonText ?: "待开启",
				hint = response.texts?.primaryHintText ?: "",
				style = EatButtonStyle.Disabled,
				clickable = false
			)
		}
		// Rules with null content are dropped. The default list is used only when the server sends
		// no rules list, so an empty list stays empty.
		val rules = response.rules?.mapNotNull { rule -> rule.content }
			?: listOf(
				"每日在对应餐次时间内可领取一次吃饭金币。",
				"错过餐次后可通过看视频补领，具体可补领状态以页面展示为准。",
				"正常领取后可看视频获得翻倍奖励，已放弃或已翻倍后不可重复领取。",
				"金币将在领取成功后自动发放至账户。",
			)
		// EatPageState is built fresh, so every field not passed here takes its default. Only the
		// two dialog flags are carried over from the current page.
		_state.update { current ->
			current.copy(
				page = EatPageState(
					status = pageStatus,
					meals = meals,
					footer = footer,
					rules = rules,
					ruleConfirmText = response.ruleConfirmText ?: "好的",
					showRuleDialog = current.page.showRuleDialog,
					showRulesDialog = current.page.showRulesDialog
				),
				busy = false,
				message = null
			)
		}
		scheduleNextSlotTimer(response)
	}

	/**
	 * Also cancels the makeup poll. The poll calls this itself when it finishes and then returns.
	 */
	private fun clearMakeupContext() {
		val hadPendingMakeup = makeupMealKey != null || makeupJob?.isActive == true
		makeupMealKey = null
		makeupJob?.cancel()
		makeupJob = null
	}

	/**
	 * Clears the popup fields and sets busy, so onGiveUp ignores taps until the next state update.
	 */
	fun showClaimLoading() {
		_state.update {
			it.copy(
				page = it.page.copy(
					status = EatStatus.Claimable,
					rewardPopup = null,
					coinAmount = 0,
					buttonClaimable = false,
					mealKey = null,
					lastAction = null,
				),
				busy = true,
				message = null
			)
		}
	}

	/**
	 * Ignored while busy or while an ad is showing. Two events are logged. An eligible makeup-only
	 * popup with no page meal key just resets and reloads. A page meal key sends abandon. Anything
	 * else reloads.
	 */
	fun onGiveUp() {
		val currentState = _state.value
		if (currentState.busy || currentState.closing) return
		val action = popupAction
		val currentMealKey = currentState.page.mealKey
		val currentRecordId = recordId
		trackDoubleEvent(
			action = "double_give_up",
			extra = "action=$action,mealKey=$currentMealKey,recordId=$currentRecordId"
		)
		val message = "${eventName(10054)}: source=eat,action=$popupAction,mealKey=$currentMealKey,recordId=$recordId"
		eventTracker.trackEvent(10054, message)
		if (multiplierEligible && currentMealKey.isNullOrBlank()) {
			resetPopupState()
			loadPage()
			return
		}
		if (currentMealKey != null) {
			viewModelScope.launch {
				repository.submitAction(currentMealKey, "abandon")
					.onSuccess { response -> handleActionResult(response, currentMealKey, "abandon", false) }
					.onFailure { error -> _state.update { it.copy(busy = false, message = error.message) } }
			}
			return
		}
		loadPage()
	}

	fun findSlot(mealKey: String?): EatSlotData? {
		// A null key matches a slot whose mealKey is also null.
		return pageResponse?.slots?.firstOrNull { it.mealKey == mealKey }
	}

	/**
	 * Not single-flight: each call launches its own fetch, and the last to finish is applied.
	 */
	fun loadPage() {
		viewModelScope.launch {
			repository.getPage()
				.onSuccess { response ->
					pageResponse = response
					applyPageResponse(response)
				}
				.onFailure { error -> _state.update { it.copy(busy = false, message = error.message) } }
		}
	}

	/**
	 * The makeup context must go over the socket before the ad. If the send fails, no ad is shown
	 * and there is no HTTP fallback. A reward starts the poll, and then onAdClosed also reloads
	 * the page alongside it.
	 */
	fun onMakeupReplenish(activity: Activity, mealKey: String) {
		val key = mealKey.trim()
		if (key.isBlank()) {
			_state.update { it.copy(message = "未找到餐次信息，请刷新后重试") }
			return
		}
		val message = WsMessage(
			"eat.makeup.context.set",
			mapOf("mealKey" to key),
			"eat-makeup-context-$key-${System.currentTimeMillis()}"
		)
		if (socketHelper.send(message)) {
			val requestId = "eat_makeup_${key}_${System.currentTimeMillis()}"
			// Set only after the send succeeded, so socket pushes for this meal can restart the
			// poll.
			makeupMealKey = key
			showRewardAd(
				activity,
				requestId,
				"eat_makeup_ad",
				47,
				AdRewardOverlayActivity.sceneKey(47),
				"eat_makeup_ad",
				onAdShown = {},
				onAdFailed = { clearMakeupContext() },
				onAdClosed = { loadPage() },
				onRewarded = { startMakeupRefresh(key, "makeup_ad_reward") }
			)
			return
		}
		val connectionState = socketHelper.connectionState.value
		val url = socketHelper.currentWebSocketUrlForDebug()
		Log.d("EatViewModel", "吃饭补领上下文WebSocket发送失败，取消本次广告请求: mealKey=$key, state=$connectionState, url=$url")
		_state.update { it.copy(message = "吃饭补领请求失败，请稍后重试") }
	}

	/**
	 * Doubles the open popup's meal with a rewarded video (scene 35): the multiplier context goes to
	 * the server first, and once the video rewards the page is polled until the doubling shows.
	 */
	fun watchDoubleAd(activity: Activity) {
		// Returns silently when neither the page state nor the field has a meal key.
		val key = _state.value.page.mealKey ?: mealKey ?: return
		trackDoubleEvent(action = "double_video_click", extra = "mealKey=$key,recordId=$recordId")
		// The context send runs in its own coroutine and is not awaited, so it runs alongside the
		// ad request.
		startMultiplierContext(rewardPairId, key)
		// Without a pair id, the request id is built from key and time. This id becomes
		// pendingOverlayKey when the video rewards.
		val requestId = rewardPairId ?: "eat_multiplier_${key}_${System.currentTimeMillis()}"
		showRewardAd(
			activity,
			requestId,
			"eat_multiplier_ad",
			35,
			AdRewardOverlayActivity.sceneKey(35),
			"eat_multiplier_ad",
			onAdShown = {},
			onAdFailed = { loadPage() },
			onAdClosed = {},
			onRewarded = {
				pendingOverlayKey = requestId
				refreshMultiplierResult(key, "multiplier_ad_reward")
			}
		)
	}

	override fun onCleared() {
		// The listener is removed, and the job fields listed are cancelled explicitly.
		// viewModelScope also cancels its coroutines when the view model is cleared.
		socketHelper.removeMessageListener(messageListener)
		refreshJob?.cancel()
		makeupJob?.cancel()
		multiplierJob?.cancel()
		multiplierContextJob?.cancel()
		popupJob?.cancel()
		nextSlotJob?.cancel()
		super.onCleared()
	}

	fun submitPopupAction(mealKey: String, action: String) {
		// A second tap while a request is running is dropped. showPopup false keeps the popup from
		// reopening.
		if (multiplierJob?.isActive == true) return
		multiplierJob = viewModelScope.launch {
			repository.submitAction(mealKey, action)
				.onSuccess { response -> handleActionResult(response, mealKey, action, false) }
				.onFailure { error -> _state.update { it.copy(busy = false, message = error.message) } }
		}
	}

	fun refreshMultiplierResult(mealKey: String?, reason: String) {
		// The latest call wins: a running refresh is cancelled before the new one starts.
		if (refreshJob?.isActive == true) {
			refreshJob?.cancel()
		}
		refreshJob = viewModelScope.launch {
			refreshAfterMultiplier(mealKey, reason)
		}
	}

	// 放弃后最多刷新 4 次，直到该餐次不再处于待领取状态
	private suspend fun refreshAfterAbandon(mealKey: String, reason: String) {
		// Up to 4 fetches 600 ms apart. It stops when the slot is neither REWARD nor pending, and
		// a missing slot counts as done. After 4 tries the last page is applied anyway, and only
		// with no page at all does an error show.
		var latest: EatPageResponse? = null
		for (attempt in 0 until 4) {
			if (attempt > 0) {
				delay(600L)
			}
			val response = fetchPage("$reason:${attempt + 1}")
			if (response != null) {
				latest = response
				val slot = response.slots?.firstOrNull { it.mealKey == mealKey }
				if (slot?.state != "REWARD" && (slot == null || !slot.pendingClaim)) {
					applyPageResponse(response)
					return
				}
			}
		}
		if (latest != null) {
			applyPageResponse(latest)
			return
		}
		_state.update { it.copy(busy = false, message = "吃饭状态刷新失败，请稍后重试") }
	}

	// 翻倍后最多刷新 4 次，刷新到结果后展示奖励浮层
	private suspend fun refreshAfterMultiplier(mealKey: String?, reason: String) {
		// Same loop as refreshAfterAbandon, but each exit first shows the overlay for the slot's
		// coin total under pendingOverlayKey. A null mealKey means no slot, so the first page
		// fetched ends the loop with amount 0, and the overlay is skipped.
		var latest: EatPageResponse? = null
		for (attempt in 0 until 4) {
			if (attempt > 0) {
				delay(600L)
			}
			val response = fetchPage("$reason:${attempt + 1}")
			if (response != null) {
				latest = response
				val slot = if (mealKey != null) response.slots?.firstOrNull { it.mealKey == mealKey } else null
				if (slot?.state != "REWARD" && (slot == null || !slot.pendingClaim)) {
					showRewardOverlay(0, if (slot != null) rewardCoinTotal(slot) else 0.0, pendingOverlayKey ?: "", "eat_fallback")
					applyPageResponse(response)
					return
				}
			}
		}
		if (latest != null) {
			val slot = if (mealKey != null) latest.slots?.firstOrNull { it.mealKey == mealKey } else null
			showRewardOverlay(0, if (slot != null) rewardCoinTotal(slot) else 0.0, pendingOverlayKey ?: "", "eat_fallback_latest")
			applyPageResponse(latest)
			return
		}
		_state.update { it.copy(busy = false, message = "吃饭状态刷新失败，请稍后重试") }
	}

	private suspend fun fetchPage(reason: String): EatPageResponse? {
		// Successful pages are cached. Failures are logged with the reason and return null.
		val result = repository.getPage()
		val error = result.exceptionOrNull()
		if (error != null) {
			Log.d("EatViewModel", "吃饭页面刷新失败 reason=$reason: ${error.message}")
			return null
		}
		val response = result.getOrNull()
		if (response != null) {
			pageResponse = response
			return response
		}
		return null
	}

	private fun resetPopupState() {
		// Clears the popup and makeup context and cancels any multiplier context send still
		// running.
		rewardPairId = null
		recordId = 0L
		multiplierEligible = false
		clearMakeupContext()
		val hadMultiplierContext = multiplierContextKey != null || multiplierContextJob?.isActive == true
		multiplierContextKey = null
		multiplierContextJob?.cancel()
		multiplierContextJob = null
		mealKey = null
		popupAction = EatPopupAction.Abandon
	}

	private fun rewardCoinTotal(slot: EatSlotData): Double {
		// Negative values count as 0. Example: coin 20 and bonus 20 give 40.0; coin 0 and bonus 0
		// give 0.0, which makes showRewardOverlay skip.
		val coinAmount = if (slot.coinAmount < 0) 0 else slot.coinAmount
		val bonusCoin = if (slot.bonusCoin < 0) 0 else slot.bonusCoin
		return if (bonusCoin > 0) {
			(coinAmount + bonusCoin).toDouble()
		} else if (coinAmount > 0) {
			coinAmount.toDouble()
		} else {
			0.0
		}
	}

	private fun shouldShowMultiplierPopup(
		response: EatActionResponse,
		page: EatPageResponse?,
		mealKey: String?,
		action: String?
	): Boolean {
		// Only claims can open the popup, and only with more than zero coins from
		// resolveCoinAmount.
		if (action == "claim") {
			val slot = page?.slots?.firstOrNull { it.mealKey == mealKey }
			if (resolveCoinAmount(response, slot) > 0) {
				return true
			}
		}
		return false
	}

	private fun buildRewardPairId(recordId: Long, mealKey: String?): String {
		// A positive record gives a stable id from the record alone, ignoring the key, e.g.
		// recordId 88 gives eat_multiplier_88. Otherwise key and millis make each call differ,
		// with unknown used for a blank key.
		val key = mealKey?.takeIf { it.isNotBlank() } ?: "unknown"
		if (recordId > 0L) {
			return "eat_multiplier_$recordId"
		}
		return "eat_multiplier_${key}_${System.currentTimeMillis()}"
	}

	private fun formatTimeRange(slot: EatSlotData): String {
		// Example: 11:00:00 and 13:30:00 give 11:00-13:30. Either value missing or shorter than 5
		// characters gives "".
		val start = slot.startTime?.takeIf { it.length >= 5 }?.substring(0, 5) ?: ""
		val end = slot.endTime?.takeIf { it.length >= 5 }?.substring(0, 5) ?: ""
		return if (start.isNotBlank() && end.isNotBlank()) {
			"$start-$end"
		} else {
			""
		}
	}

	// 优先解析完整的 startAt，失败时按今天的 startTime（HH:mm）计算
	private fun parseSlotStartMillis(slot: EatSlotData): Long? {
		val startAt = slot.startAt?.trim()?.takeIf { it.isNotBlank() }
		if (startAt != null) {
			// T is replaced by a space so ISO-style values fit the same two patterns.
			// SimpleDateFormat parses in the device's default time zone.
			val normalized = startAt.trim().replace('T', ' ')
			val parsed = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm").firstNotNullOfOrNull { pattern ->
				runCatching { SimpleDateFormat(pattern, Locale.US).parse(normalized)?.time }.getOrNull()
			}
			if (parsed != null) {
				return parsed
			}
		}
		// Fallback: today's date at the given hour and minute, clamped, so 25:70 becomes 23:59. A
		// time already past today is filtered out by scheduleNextSlotTimer.
		val startTime = slot.startTime?.trim()?.takeIf { it.length >= 5 } ?: return null
		val parts = startTime.substring(0, 5).split(":")
		val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
		val minute = parts.getOrNull(1)?.toIntOrNull() ?: return null
		val calendar = Calendar.getInstance()
		calendar.set(Calendar.HOUR_OF_DAY, hour.coerceIn(0, 23))
		calendar.set(Calendar.MINUTE, minute.coerceIn(0, 59))
		calendar.set(Calendar.SECOND, 0)
		calendar.set(Calendar.MILLISECOND, 0)
		return calendar.timeInMillis
	}

	private fun readBoolean(map: Map<String, *>, vararg keys: String): Boolean? {
		for (key in keys) {
			// The first key with a non-null value decides, even when its text parses to null.
			if (map[key] == null) continue
			return parseBooleanFlag(map, key)
		}
		return null
	}

	private fun readDouble(map: Map<String, *>, vararg keys: String): Double? {
		for (key in keys) {
			val value = map[key] ?: continue
			return when (value) {
				is Number -> value.toDouble()
				is String -> value.toDoubleOrNull()
				else -> null
			}
		}
		return null
	}

	/**
	 * Returns the first value whose trimmed text is neither blank nor null in any letter case, and
	 * "" when there is none.
	 */
	private fun readString(map: Map<String, *>, vararg keys: String): String {
		for (key in keys) {
			val value = map[key]
			if (value != null) {
				val text = value.toString().trim()
				if (text.isNotBlank() && !text.equals("null", ignoreCase = true)) {
					return text
				}
			}
		}
		return ""
	}

	private fun resolveCoinAmount(response: EatActionResponse, slot: EatSlotData?): Int {
		// Order: the response's coins, then the slot's, then the response's total. Example: 0, 15
		// and 30 give 15, and all zero gives 0.
		return response.coinAmount.takeIf { it > 0 }
			?: slot?.coinAmount?.takeIf { it > 0 }
			?: response.totalCoin.takeIf { it > 0 }
			?: 0
	}

	/**
	 * The popup's video button text wins. Otherwise the slot's button text is used if it mentions
	 * video or doubling, else a default. MULTIPLIER_TEXT_PATTERN then turns counts such as 翻 2 倍
	 * into 翻倍.
	 */
	private fun multiplierButtonText(popup: EatRewardPopupData?, slot: EatSlotData?): String {
		val videoButtonText = popup?.videoButtonText?.takeIf { it.isNotBlank() }
		if (videoButtonText != null) {
			return MULTIPLIER_TEXT_PATTERN.replace(videoButtonText, "翻倍")
		}
		val buttonText = (slot?.buttonText?.trim() ?: "")
			.takeIf { it.contains("视频") || it.contains("翻倍") }
			?: "看视频翻倍领金币"
		return MULTIPLIER_TEXT_PATTERN.replace(buttonText.takeIf { it.isNotBlank() } ?: "看视频翻倍领金币", "翻倍")
	}

	// The names the page's other handlers (EatPrimaryClickAction, EatWebSocketListener) use for this view model's state and calls.

	/** The page as those handlers read it ([EatUiState.from] of [state]). */
	val uiState: MutableStateFlow<EatUiState> = EatUiStateFlow(
		_state.map(EatUiState::from).stateIn(viewModelScope, SharingStarted.Eagerly, EatUiState.from(_state.value)), _state)
	internal var doubleAdJob: Job? = null
	/**
	 * launchSlotPopup replaces it on each call.
	 */
	internal var countdownJob: Job? = null
	internal var adRewardJob: Job? = null
	/** The rewarded video's session id, for the socket's reward callback. */
	internal var lastRewardText: String? = null
	internal val eventReporter: EventReporter get() = eventTracker

	fun startMakeupAd(activity: Activity, mealKey: String) = onMakeupReplenish(activity, mealKey)
	fun handleSlotClaimPopup(slot: EatSlotData) = showClaimPopup(slot)
	fun findSlotByMealKey(mealKey: String): EatSlotData? = findSlot(mealKey)
	/**
	 * A slot without a meal key does nothing.
	 */
	fun handleClaimSlot(slot: EatSlotData) { slot.mealKey?.let { claimMeal(it) } }

	/** Opens [mealKey]'s popup once the loaded page has its slot claimable, looking each second for up to [seconds]. */
	fun launchSlotPopup(mealKey: String, seconds: Int) {
		// Checks only the cached page, without fetching, so other loads must refresh pageResponse.
		// It checks at once and then once a second, and gives up silently after that many checks;
		// 0 seconds means none.
		countdownJob?.cancel()
		countdownJob = viewModelScope.launch {
			repeat(seconds) {
				val slot = findSlot(mealKey)
				if (slot != null && (slot.state == "CLAIMABLE" || slot.state == "REWARD" || slot.pendingClaim)) {
					showSlotPopup(slot)
					return@launch
				}
				delay(1000L)
			}
		}
	}

	/** The multiplier action on the current meal (after a multiplier the double button asks for it directly). */
	fun startMultiplierDouble() { (_state.value.page.mealKey ?: mealKey)?.let { submitPopupAction(it, "multiplier") } }

	/** [watchDoubleAd] for [mealKey] when the page has no meal of its own. */
	suspend fun watchDoubleAd(mealKey: String, activity: Activity) {
		// The field is set only when the page has no meal of its own, since watchDoubleAd prefers
		// the page's key.
		if (_state.value.page.mealKey == null) this.mealKey = mealKey
		watchDoubleAd(activity)
	}

	/** The doubled coins the socket reported, shown in the reward overlay (scene 35) under [adSessionId]. */
	fun grantFallbackReward(closeStatus: Int, coinAmount: Double, adSessionId: String, source: String) {
		Log.d("EatViewModel", "fallback reward closeStatus=$closeStatus coin=$coinAmount source=$source")
		// The same skip rules as every overlay apply: a blank key or an amount of zero or less
		// shows nothing.
		showRewardOverlay(35, coinAmount, adSessionId, source)
	}

	/** The footer's claim button enabled again. */
	fun markClaimable() = _state.update { it.copy(page = it.page.copy(buttonClaimable = true), busy = false) }

	// The meal card's click (ComposeActionHandler kind 24), as the primary button's countdown branch does it: the click
	// tracked, a reward slot's popup, a slot's claim, a missing slot's popup by key, and a missed meal's makeup ad.
	fun trackEvent(name: String, extra: String) = tracking.trackEvent(eventTracker, name, extra)
	fun claimReward(slot: EatSlotData) = handleSlotClaimPopup(slot)
	fun openSlot(slot: EatSlotData) = handleClaimSlot(slot)
	/**
	 * Waits for the slot for up to 60 one-second checks.
	 */
	fun loadSlot(mealKey: String) = launchSlotPopup(mealKey, 60)
	fun startMeal(activity: Activity, mealKey: String) = startMakeupAd(activity, mealKey)
	// The reward loads' names (rewardFlowCoroutine, rewardShowCoroutine): the ad SDK awaited and the ad manager.
	internal suspend fun waitForAdReady(): Boolean = awaitAdSdkReady()
	internal val advertisingHelper: GroMoreAdManager get() = advHelper

	companion object {
		// 匹配“翻 N 倍”“翻 2.5 倍”一类文案，统一替换为“翻倍”
		val MULTIPLIER_TEXT_PATTERN = Regex("翻\\s*(?:\\d+(?:\\.\\d+)?|N)\\s*倍")

		/** [key]'s flag: a Boolean, a number (non-zero is true) or 1/y/yes/true, 0/n/no/false; null otherwise. */
		fun parseBooleanFlag(map: Map<*, *>, key: String): Boolean? = when (val value = map[key]) {
			is Boolean -> value
			is Number -> value.toInt() != 0
			is String -> when (value.trim().lowercase(Locale.ROOT)) {
				"1", "y", "yes", "true" -> true
				"0", "n", "no", "false" -> false
				else -> null
			}
			else -> null
		}

		/** The first of [keys] whose value is not blank (nor "null"), trimmed; "" when none is. */
		fun firstNonBlankString(map: Map<*, *>, vararg keys: String): String = keys.firstNotNullOfOrNull { key ->
			map[key]?.toString()?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
		} ?: ""

		/** The first of [keys] present, as a number (or numeric text); null when it is neither. */
		fun doubleValue(map: Map<*, *>, vararg keys: String): Double? = when (val value = keys.firstNotNullOfOrNull { map[it] }) {
			is Number -> value.toDouble()
			is String -> value.toDoubleOrNull()
			else -> null
		}
	}

	// --- The page's taps as ViewModelActionReference (kinds 4-6) calls them. ---
	/** A page action [action] ([extra] appended), reported as event 10057. */
	fun logEvent(action: String, extra: String) = trackDoubleEvent(action, extra)

	/** The reward popup's close: the same as giving the double up. */
	fun onCloseClick() = onGiveUp()
}

/**
 * [EatViewModel.uiState] as the page's handlers write it: read from [source] (the holder's page, mapped), and a
 * write stores the state's page, loading and ad flags back into [holder].
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class EatUiStateFlow(
	private val source: StateFlow<EatUiState>,
	private val holder: MutableStateFlow<EatSessionHolder>
) : MutableStateFlow<EatUiState> {
	/**
	 * Reads rebuild from the holder, not from source, so a read right after a write sees it, while
	 * collectors get updates through the mapped stateIn flow.
	 */
	override var value: EatUiState
		get() = EatUiState.from(holder.value)
		set(ui) = holder.update {
			// isClaiming and rewardedAdLoading both read closing: the one a write changed decides it.
			it.copy(page = ui.pageState, busy = ui.isLoading, closing = if (ui.isClaiming == ui.rewardedAdLoading) ui.isClaiming else !it.closing)
		}
	override val replayCache: List<EatUiState> get() = listOf(value)
	/**
	 * Counts the holder's subscribers, not this flow's.
	 */
	override val subscriptionCount: StateFlow<Int> get() = holder.subscriptionCount
	/**
	 * source is a StateFlow, so collecting never completes, which matches the Nothing return type.
	 */
	override suspend fun collect(collector: FlowCollector<EatUiState>): Nothing = source.collect(collector)
	override fun compareAndSet(expect: EatUiState, update: EatUiState): Boolean {
		// Compares with the value rebuilt from the holder, using EatUiState's equality.
		if (value != expect) return false
		value = update
		return true
	}
	override suspend fun emit(value: EatUiState) { this.value = value }
	/**
	 * Always succeeds, since a write never suspends.
	 */
	override fun tryEmit(value: EatUiState): Boolean { this.value = value; return true }
	override fun resetReplayCache() = throw UnsupportedOperationException("EatViewModel.uiState.resetReplayCache is not supported")
}
