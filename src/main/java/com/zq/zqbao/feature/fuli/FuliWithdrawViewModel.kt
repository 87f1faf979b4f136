/*
 * Runs the withdrawal page. It loads balances and payment options into one state flow and lets the
 * user pick a method and an amount. Before submitting, it can run an interstitial ad and then a
 * rewarded ad to get an ad ticket, which is sent with the withdrawal. If the server's reply asks
 * for Alipay or WeChat authorisation, the request is parked in pendingRequest and the
 * authorisation is started; submitAfterAuth later resubmits it with the same ad proof and refuses
 * any further authorisation demand. Messages go out through the toast and dialog flows, and each
 * step is reported through logEvent.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdFormat
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.AdPlacementData
import com.zq.zqbao.data.remote.model.CashWithdrawAmountItem
import com.zq.zqbao.data.remote.model.CashWithdrawPaymentMethod
import com.zq.zqbao.data.remote.model.CoinWithdrawResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.events.EventReporter
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.settings.AppPreferences
import app.support.eventName
import app.user.UserRepository
import app.wechat.WechatManager

// 提现 ViewModel：提现广告、支付宝/微信授权与提现提交
@HiltViewModel
class FuliWithdrawViewModel @Inject constructor(
    internal val repository: FuliRepository2,
    internal val userRepository: UserRepository,
    private val advRequest: AdPlacementRepository,
    internal val advHelper: GroMoreAdManager,
    private val rewardedAdPromptCenter: RewardedAdPromptCenter,
    internal val appPreferences: AppPreferences,
    internal val wechatManager: WechatManager,
    private val eventTracker: EventReporter,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    /**
     * Set only when the server asks for authorisation. It holds everything needed to resubmit
     * without replaying the ads. It is cleared on the failure paths of the authorisation flow and
     * on the final branches of handleSubmitResponse, and submitAfterAuth reads it.
     */
    @JvmField internal var pendingRequest: PendingWithdrawRequest? = null
    /**
     * Placement id looked up at start-up when preloading is on. A flow may reuse a preloaded ad
     * only while its fresh lookup returns this same id, and that flow then sets it to null, so the
     * next flow loads afresh.
     */
    private var preloadedRewardedCodeId: String? = null
    private var preloadedInterstitialCodeId: String? = null
    private var authInFlight: Boolean = false
    /**
     * True from the launch in submitWithdraw until the ad flow finishes. It covers the stretch
     * before isSubmitting is set, so a second tap during the ads is refused.
     */
    private var submitPending: Boolean = false
    /**
     * Written only by the WeChat transfer-confirmation branch, and only when the reply carries a
     * recordId greater than zero.
     */
    @JvmField internal var pendingRecordId: Int? = null

    internal val _uiState = MutableStateFlow(
        WithdrawUiState(
            true, false, false, "广告加载中", 0, "0", "0.00", 0.0, 10000.0, 0.0, 0,
            "", 0.0, emptyList(), emptyList(), null, null, "", null,
        )
    )
    val uiStateFlow: StateFlow<WithdrawUiState> = _uiState.asStateFlow()
    /** The state, the toasts and the dialogs under the names the authorisation helpers use. */
    @JvmField internal val uiState = _uiState
    /**
     * tryEmit never suspends. With one buffer slot and no replay, a message emitted while no
     * collector is subscribed is not kept for a later collector.
     */
    internal val _toastMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val toastFlow: SharedFlow<String> = _toastMessage.asSharedFlow()
    internal val _dialogMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val dialogFlow: SharedFlow<String> = _dialogMessage.asSharedFlow()
    @JvmField internal val toastChannel = _toastMessage
    @JvmField internal val dialogChannel = _dialogMessage

    /** 待拉起支付宝授权的 authInfo，UI 消费后调用 [clearAlipayAuthInfo] 清空。 */
    private val _alipayAuthInfo = MutableStateFlow<String?>(null)
    /**
     * This is a StateFlow, so setting the same authInfo twice in a row does not emit again. The UI
     * must call clearAlipayAuthInfo after launching the authorisation so that a later identical
     * value is delivered.
     */
    val alipayAuthInfoFlow: StateFlow<String?> = _alipayAuthInfo.asStateFlow()

    /**
     * Three independent coroutines start here, and nothing orders them against each other: the
     * state reset, the WeChat result collection, and the placement-id preload.
     */
    init {
        viewModelScope.launch {
            StateResetAction(this@FuliWithdrawViewModel).reset()
        }
        // WeChat results are collected for as long as viewModelScope lives, and this view model is
        // handed to the collector.
        viewModelScope.launch { wechatManager.transferResults.collect(WechatAuthCollector(this@FuliWithdrawViewModel, 1)) }
        viewModelScope.launch {
            // When the preload switch is off, both preloaded ids stay null, so the ad flows always
            // load fresh.
            if (!isPreloadEnabled()) {
                return@launch
            }
            preloadedRewardedCodeId = loadPlacementCodeId(scene = AdFormat.REWARDED, sceneId = "withdraw_rewarded")
            preloadedInterstitialCodeId = loadPlacementCodeId(scene = AdFormat.INTERSTITIAL, sceneId = "withdraw_interstitial")
        }
    }

    /** 提现广告流程：只做广告展示/上报取 ticket，不做授权，不做提现提交。 */
    internal suspend fun runWithdrawAdFlow(
        activity: Activity?,
        withdrawAdMode: Int,
    ): WithdrawAdProof? {
        // Clamps the mode into 0..2. For example, 5 becomes 2 and -1 becomes 0, so a mode of 2
        // runs the interstitial before the rewarded ad.
        val mode = withdrawAdMode.coerceIn(0, 2)
        if (mode <= 0) {
            // With no ads required, this returns a proof with a null ticket and null pair id, and
            // submitWithdraw still submits.
            return WithdrawAdProof(adTicket = null, rewardPairId = null, withdrawAdMode = 0)
        }
        val safeActivity = activity
        // A null result tells submitWithdraw to stop without submitting anything.
        if (safeActivity == null) {
            _toastMessage.tryEmit("当前页面无法拉起广告，请稍后重试")
            trackAction("withdraw_ad_blocked", "reason=activity_null,mode=$mode")
            return null
        }
        // The id is "withdraw_" followed by the 32 hex digits of a random UUID. The same id is
        // bound to both ads and sent with the withdrawal.
        val rewardPairId = "withdraw_" + UUID.randomUUID().toString().replace("-", "")
        try {
            if (mode == 2) {
                // 模式 2：先展示插屏，插屏展示成功后再展示激励视频
                val shown = 提现广告流程展示插屏广告(activity = safeActivity, withdrawRewardPairId = rewardPairId)
                // If the interstitial fails, the flow returns here and the rewarded ad is never
                // tried.
                if (!shown) {
                    return null
                }
            }
            val adTicket = 关键初始化流程展示激励视频广告(activity = safeActivity, rewardPairId = rewardPairId)
            // A missing or blank ticket yields null, so no submission happens.
            return if (adTicket == null || adTicket.isBlank()) {
                null
            } else {
                WithdrawAdProof(adTicket = adTicket, rewardPairId = rewardPairId, withdrawAdMode = mode)
            }
        } finally {
            // This runs even when an ad call throws or the coroutine is cancelled. It clears the
            // loading overlay and removes both reward-pair bindings made for this flow.
            _uiState.update { it.copy(isAdLoading = false) }
            advHelper.rewardPairBindings.remove(AdType.INTERSTITIAL)
            advHelper.rewardPairBindings.remove(AdType.REWARDED)
        }
    }

    /** 授权完成后，使用待提现请求重新提交提现申请。 */
    companion object {
        /** [submitAfterAuth] as its resume frame (SubmitAfterAuthContinuation) calls it. */
        @JvmStatic
        suspend fun submitAfterAuth(viewModel: FuliWithdrawViewModel) = viewModel.submitAfterAuth()

        /** The source as the events name it. */
        internal fun sourceName(source: WithdrawSource): String = when (source) {
            // These strings appear in the source= field of every tracked action.
            WithdrawSource.Member -> "member_confirm"
            WithdrawSource.NonMember -> "non_member"
            WithdrawSource.Default -> "default"
        }
    }

    internal suspend fun submitAfterAuth() {
        // A null request here means the authorisation came back with nothing parked, for example
        // after a failure path has already cleared it.
        val request = pendingRequest
        if (request == null) {
            _uiState.update { it.copy(isSubmitting = false) }
            _dialogMessage.tryEmit("未找到待提现请求，请重新发起提现")
            trackAction("submit_after_auth_blocked", "reason=pending_empty")
            return
        }
        trackAction(
            "submit_after_auth",
            "source=${request.source.trackingSource()},amount=${request.amount.formatAmount()},payId=${request.payId}",
        )
        // Resubmits with the stored amount, payId and ad proof, so the user does not watch the ads
        // again.
        repository.submitWithdraw(
            request.amount,
            request.payId,
            request.adTicket,
            request.rewardPairId,
            request.withdrawAdMode,
        ).onSuccess { data ->
            val z = handleSubmitResponse(
                responseData = data,
                amount = request.amount,
                payId = request.payId,
                source = request.source,
                allowAuthFlow = false,
                withdrawAdProof = WithdrawAdProof(
                    adTicket = request.adTicket,
                    rewardPairId = request.rewardPairId,
                    withdrawAdMode = request.withdrawAdMode,
                ),
            )
            // handleSubmitResponse returns true only on its plain-success branch. Because
            // allowAuthFlow is false here, a second authorisation demand ends in a dialog instead
            // of another authorisation round.
            if (z) {
                trackAction(
                    "submit_after_auth_success",
                    "source=${request.source.trackingSource()},amount=${request.amount.formatAmount()},payId=${request.payId}",
                )
                sendUserRefreshBroadcast(request.source)
                refreshAfterWithdraw(request.source)
            }
        }.onFailure { throwable ->
            pendingRequest = null
            // The request is dropped on failure. A new withdrawal therefore has to go through
            // submitWithdraw and its ads again.
            _uiState.update { it.copy(isSubmitting = false) }
            trackAction(
                "submit_after_auth_fail",
                "source=${request.source.trackingSource()},amount=${request.amount.formatAmount()},message=${throwable.message.orEmpty()}",
            )
            // Falls back to a generic text when the exception has no message. showError may still
            // swallow the text.
            val message = throwable.message ?: "提现提交失败"
            showError(message)
            sendUserRefreshBroadcast(request.source)
            refreshAfterWithdraw(request.source)
        }
    }

    /** 最多等待 5 秒直到广告 SDK 初始化完成。 */
    private suspend fun waitForSdkReady(codeId: String): Boolean {
        // Polls every 200 ms. If the SDK is already ready, it returns at once; otherwise it gives
        // up after about 5 s and returns the final readiness check.
        val deadline = System.currentTimeMillis() + 5_000L
        while (!AdSdkState.isReady() && System.currentTimeMillis() < deadline) {
            delay(200)
        }
        val ready = AdSdkState.isReady()
        return ready
    }

    /**
     * Returns the first option marked isDefault, or null when none is marked. With two defaults,
     * the earlier one wins.
     */
    private fun findDefaultAmount(options: List<CashWithdrawAmountItem>): CashWithdrawAmountItem? = Unit.takeIf { options.any { it.isDefault } }?.let {
        options.firstOrNull { item -> item.isDefault }
    }

    private fun Double.formatAmount(): String {
        // Negative amounts print as 0.00, and values are floored rather than rounded: 1.239
        // becomes "1.23".
        val normalized = if (this < 0.0) 0.0 else this
        val flooredTo2 = java.math.BigDecimal.valueOf(normalized).setScale(2, java.math.RoundingMode.FLOOR)
        return String.format(Locale.getDefault(), "%.2f", flooredTo2)
    }

    private fun findSelectedAmount(
        selectedMethodType: Int?,
        selectedAmountId: Int?,
        methods: List<CashWithdrawPaymentMethod>,
    ): CashWithdrawAmountItem? {
        // A null method type, or a type that has no method or no options, yields null. Otherwise
        // the order is the option with the given id, then the default option, then the first
        // option; for example, id 7 missing from [3, 5*] (5 is the default) resolves to 5.
        val method = methods.firstOrNull { selectedMethodType != null && it.type == selectedMethodType }
            ?: return null
        val options = method.options ?: return null
        return options.firstOrNull { selectedAmountId != null && it.id == selectedAmountId }
            ?: findDefaultAmount(options)
            ?: options.firstOrNull()
    }

    private fun WithdrawSource.trackingSource(): String = sourceName(this)

    internal fun showError(message: String) {
        // 激励视频“完整观看”类提示不弹出
        if (message.contains("完整观看") && message.contains("激励视频")) {
            return
        }
        _dialogMessage.tryEmit(message)
    }

    fun handleAlipayAuthResult(resultCode: String, resultStr: String) {
        // Only the result code "9000" continues. Any other code drops the parked request and shows
        // the code in a dialog.
        if (resultCode != "9000") {
            pendingRequest = null
            _uiState.update { it.copy(isSubmitting = false) }
            _dialogMessage.tryEmit("支付宝授权失败（code=$resultCode）")
            trackAction("alipay_auth_fail", "resultCode=$resultCode")
            return
        }

        if (resultStr.isBlank()) {
            pendingRequest = null
            _uiState.update { it.copy(isSubmitting = false) }
            _dialogMessage.tryEmit("支付宝授权失败：返回结果为空")
            trackAction("alipay_auth_fail", "reason=result_empty")
            return
        }

        // If decoding throws, the raw string is used, so both candidates end up identical.
        val decoded = try {
            URLDecoder.decode(resultStr, "UTF-8")
        } catch (_: Throwable) {
            resultStr
        }

        // 依次尝试原始结果与解码结果，支持 JSON 与 key=value&... 两种格式
        val params = listOf(resultStr, decoded).firstNotNullOfOrNull { raw ->
            val candidate = raw.trim()
            if (candidate.isEmpty()) {
                return@firstNotNullOfOrNull null
            }
            when {
                candidate.startsWith("{") -> runCatching {
                    JSONObject(candidate).let { json ->
                        json.keys().asSequence().associateWith { key -> json.optString(key) }
                    }
                }.getOrNull()

                else -> candidate.split("&")
                    .mapNotNull { pair ->
                        val index = pair.indexOf('=')
                        // Pieces with no '=' or with '=' at the start are skipped. For example,
                        // "auth_code=A1&user_id=U2&scope&=x" gives {auth_code=A1, user_id=U2}.
                        if (index <= 0) {
                            null
                        } else {
                            pair.substring(0, index) to pair.substring(index + 1)
                        }
                    }
                    .toMap()
                    .ifEmpty { return@firstNotNullOfOrNull null }
            }
        }

        val authCode = params?.get("auth_code")
        val userId = params?.get("user_id")
        // A missing auth_code, including when neither candidate parsed, fails the same way as a
        // rejected authorisation.
        if (authCode.isNullOrBlank()) {
            pendingRequest = null
            _uiState.update { it.copy(isSubmitting = false) }
            _dialogMessage.tryEmit("支付宝授权失败：未获取到授权码")
            trackAction("alipay_auth_fail", "reason=auth_code_empty")
            return
        }
        trackAction("alipay_auth_success", "hasUserId=${userId.isNullOrBlank().not()}")
        // The auth code is bound on the server first. Only after the bind succeeds does
        // submitAfterAuth resubmit the parked request.
        viewModelScope.launch {
            repository.bindAlipayAuth(authCode, userId)
                .onFailure { throwable ->
                    pendingRequest = null
                    _uiState.update { it.copy(isSubmitting = false) }
                    trackAction("alipay_auth_token_fail", "message=${throwable.message.orEmpty()}")
                    _dialogMessage.tryEmit(throwable.message ?: "支付宝授权失败")
                }
                .onSuccess {
                    submitAfterAuth()
                }
        }
    }

    internal fun handleSubmitResponse(
        responseData: CoinWithdrawResponse,
        amount: Double,
        payId: Int?,
        source: WithdrawSource,
        allowAuthFlow: Boolean,
        withdrawAdProof: WithdrawAdProof,
    ): Boolean {
        // A null flag counts as false. The WeChat mode is trimmed and lower-cased before it is
        // parked.
        val needAlipayAuth = responseData.needAlipayAuth == true
        val authInfo = responseData.authInfo.orEmpty().trim()
        val needWechatAuth = responseData.needWechatAuth == true
        val wechatAuthMode = responseData.wechatAuthMode?.trim()?.lowercase()
        val wechatConfirmQuery = responseData.wechatConfirmQuery?.trim().orEmpty()
        val message = responseData.message?.trim().orEmpty()
        // The branches are checked in order: Alipay authorisation, WeChat authorisation, WeChat
        // transfer confirmation, then plain success. Only the last one returns true, so callers
        // refresh the user and the page only there.
        if (needAlipayAuth && allowAuthFlow) {
            if (authInfo.isEmpty()) {
                _uiState.update { it.copy(isSubmitting = false) }
                _dialogMessage.tryEmit("提现需要支付宝授权，但授权信息为空")
                trackAction("submit_need_alipay_auth_blocked", "reason=auth_info_empty")
                return false
            } else {

                // The ad proof is parked with the request so that the resubmission reuses the same
                // ticket and pair id.
                pendingRequest = PendingWithdrawRequest(
                    amount = amount,
                    payId = payId,
                    source = source,
                    adTicket = withdrawAdProof.adTicket,
                    rewardPairId = withdrawAdProof.rewardPairId,
                    withdrawAdMode = withdrawAdProof.withdrawAdMode,
                    wechatAuthMode = null,
                )
                // The UI observes this value to launch the Alipay authorisation, and the result
                // returns through handleAlipayAuthResult.
                _alipayAuthInfo.value = authInfo
                _uiState.update { it.copy(isSubmitting = false) }
                if (message.isNotEmpty()) {
                    _toastMessage.tryEmit(message)
                }
                trackAction("submit_need_alipay_auth", "source=${source.trackingSource()}")
                return false
            }
        }

        if (needAlipayAuth && !allowAuthFlow) {
            // This is reached only on a resubmission: the server still wants Alipay authorisation
            // after the bind, so the request is abandoned.
            pendingRequest = null
            _uiState.update { it.copy(isSubmitting = false) }
            _dialogMessage.tryEmit("支付宝授权状态未生效，请稍后重试")
            trackAction("submit_need_alipay_auth_blocked", "reason=auth_not_effective")
            return false
        }
        if (needWechatAuth && allowAuthFlow) {

            // The request is parked before the installation check, and the check clears it again
            // if WeChat is missing.
            pendingRequest = PendingWithdrawRequest(
                amount = amount,
                payId = payId,
                source = source,
                adTicket = withdrawAdProof.adTicket,
                rewardPairId = withdrawAdProof.rewardPairId,
                withdrawAdMode = withdrawAdProof.withdrawAdMode,
                wechatAuthMode = wechatAuthMode,
            )
            _uiState.update { it.copy(isSubmitting = false) }
            if (message.isNotEmpty()) {
                _toastMessage.tryEmit(message)
            }
            trackAction("submit_need_wechat_auth", "source=${source.trackingSource()},mode=${wechatAuthMode.orEmpty()}")
            if (!wechatManager.isWechatInstalled()) {
                pendingRequest = null
                _uiState.update { it.copy(isSubmitting = false) }
                _dialogMessage.tryEmit("请先安装微信")
                trackAction("wechat_auth_blocked", "reason=not_installed")
                return false
            } else {
                trackAction("wechat_auth_request", "")
                // The login request is sent under the "withdraw" tag. The result arrives through
                // transferResults, which init collects.
                wechatManager.sendLoginRequest("withdraw")
                return false
            }
        }

        if (needWechatAuth && !allowAuthFlow) {
            // This is reached only on a resubmission, when WeChat authorisation is still demanded.
            pendingRequest = null
            _uiState.update { it.copy(isSubmitting = false) }
            _dialogMessage.tryEmit("微信授权状态未生效，请稍后重试")
            trackAction("submit_need_wechat_auth_blocked", "reason=auth_not_effective")
            return false
        }

        if (wechatConfirmQuery.isNotEmpty()) {
            pendingRequest = null
            _uiState.update { it.copy(isSubmitting = false) }
            // The request is finished on this side, because the server has already created the
            // transfer and only the user's confirmation in WeChat remains.
            val matched = wechatManager.openMerchantTransfer(wechatConfirmQuery)
            // 合并服务端提示与微信确认结果提示，互相包含时取较长的一条
            val wechatMsg = if (message.isNotEmpty()) {
                // When one message contains the other, the longer one is kept. For example, "已提交"
                // and "已提交，请确认" give the latter. Otherwise both are joined on two lines, and an
                // empty confirmation message counts as contained.
                if (message.contains(matched.message) || matched.message.contains(message)) {
                    if (message.length >= matched.message.length) {
                        message
                    } else {
                        matched.message
                    }
                } else {
                    "$message\n${matched.message}"
                }
            } else {
                matched.message
            }
            if (responseData.recordId > 0) {
                pendingRecordId = responseData.recordId
            }
            // A successful confirmation opening shows a toast. A failed one shows a dialog so that
            // the user sees it.
            if (matched.success) {
                _toastMessage.tryEmit(wechatMsg)
            } else {
                _dialogMessage.tryEmit(wechatMsg)
            }
            trackAction(
                "wechat_transfer_confirm",
                "source=${source.trackingSource()},opened=${matched.success},recordId=${responseData.recordId}",
            )
            sendUserRefreshBroadcast(source)
            // The refresh is launched because this function is not suspending. The branch still
            // returns false, so the caller does not refresh a second time.
            viewModelScope.launch {
                refreshAfterWithdraw(source)
            }
            return false
        }

        pendingRequest = null
        _uiState.update { it.copy(isSubmitting = false) }
        // The server's message is shown when it is present, otherwise a default submitted text.
        _toastMessage.tryEmit(message.ifEmpty { "提现申请已提交" })
        trackAction("submit_finished", "source=${source.trackingSource()},recordId=${responseData.recordId}")
        return true
    }

    fun refreshWithdrawPage() {
        viewModelScope.launch {
            // This runs in its own coroutine, so callers such as refreshAfterWithdraw return
            // before the page data arrives.
            repository.refreshWithdrawPage().onSuccess { config ->
                // The page shows the server's balances, methods, limit and ad mode; the choices made stay.
                _uiState.update {
                    // The coin text drops the fraction (1234.9 shows as "1234"), and the cash text
                    // is floored to two places. The selected method and option are left untouched.
                    it.copy(isLoading = false, coinText = config.coinBalance.toLong().toString(), cashText = config.cashBalance.formatAmount(),
                        cashBalance = config.cashBalance, dhRate = config.dhRate, coinBalance = config.coinBalance,
                        withdrawAdMode = config.withdrawAdMode, maxWithdrawAmount = config.maxWithdrawAmount, paymentMethods = config.paymentMethods)
                }
            }.onFailure { e -> _uiState.update { it.copy(isLoading = false, errorMessage = e.message.orEmpty()) } }
        }
    }

    internal fun sendUserRefreshBroadcast(source: WithdrawSource) {
        // Any failure to send the broadcast is swallowed, so the withdrawal path carries on either
        // way.
        runCatching {
            appContext.sendBroadcast(Intent("com.solnoza.xfxsjsb.action.USER_REFRESH"))
        }
    }

    fun clearAlipayAuthInfo() {
        _alipayAuthInfo.value = null
    }

    suspend fun refreshAfterWithdraw(source: WithdrawSource) {
        // The user info is refreshed first and awaited, then a page refresh is started.
        userRepository.refreshUserInfo()
        refreshWithdrawPage()
    }

    private suspend fun loadPlacementCodeId(
        scene: AdFormat,
        sceneId: String,
    ): String? {
        // A null result or an empty placement list falls back to the scene's own placementId, and
        // the result may still be null.
        val data: AdPlacementData? = advRequest.requestPlacement(scene, sceneId, false, 23, "withdraw_ad")
        return data?.placements?.firstOrNull()?.placementId ?: data?.scene?.placementId
    }

    private suspend fun 提现广告流程展示插屏广告(
        activity: Activity,
        withdrawRewardPairId: String,
    ): Boolean {
        // The overlay is switched on here, and the finally block in runWithdrawAdFlow switches it
        // off on every exit.
        _uiState.update { it.copy(isAdLoading = true, loadingText = "插屏广告加载中") }
        val codeId = loadPlacementCodeId(scene = AdFormat.INTERSTITIAL, sceneId = "withdraw_interstitial")
        if (codeId == null || codeId.isBlank()) {
            logEvent(10041, "source=interstitial_empty_code_id,sceneId=withdraw_interstitial,rewardPairId=$withdrawRewardPairId")
            return false
        } else {
            logEvent(
                10041,
                "source=interstitial_request,sceneId=withdraw_interstitial,codeId=$codeId,rewardPairId=$withdrawRewardPairId",
            )
            // The binding is made before loading, so the ad is tied to this flow's pair id.
            advHelper.bindRewardPair(AdType.INTERSTITIAL, withdrawRewardPairId, "withdraw_ad")
            // A preloaded ad is reused only when preloading is on, the fresh placement id matches
            // the one looked up at start-up, and the manager reports it ready.
            val canUsePreloaded = isPreloadEnabled() && preloadedInterstitialCodeId == codeId &&
                advHelper.isAdReady(AdType.INTERSTITIAL, codeId)

            // With a reusable preload this block is skipped. Otherwise it waits up to about 5 s
            // for the SDK and then loads on the main thread.
            val hasLoaded = canUsePreloaded || withContext(Dispatchers.Main) {
                waitForSdkReady(codeId) && advHelper.loadInterstitial(codeId)
            }
            if (!hasLoaded) {
                logEvent(
                    10041,
                    "source=interstitial_load_fail,sceneId=withdraw_interstitial,codeId=$codeId,rewardPairId=$withdrawRewardPairId",
                )
                return false
            }
            if (canUsePreloaded) {
                // The preload is consumed, so the next flow cannot reuse the same ad.
                preloadedInterstitialCodeId = null
            }
            // The overlay is hidden before showing, so the ad appears over the page instead of
            // behind the loading text.
            _uiState.update { it.copy(isAdLoading = false) }

            val shown = withContext(Dispatchers.Main) {
                advHelper.showInterstitial(activity)
            }
            logEvent(
                10041,
                "source=interstitial_show_result,sceneId=withdraw_interstitial,codeId=$codeId,rewardPairId=$withdrawRewardPairId,shown=$shown",
            )
            if (!shown) {
                // Only failure to show is toasted here. A failed load returns false and stays
                // silent apart from the log.
                _toastMessage.tryEmit("插屏广告展示失败，请稍后重试")
            }
            return shown
        }
    }

    private suspend fun 关键初始化流程展示激励视频广告(
        activity: Activity,
        rewardPairId: String,
    ): String? {
        _uiState.update { it.copy(isAdLoading = true, loadingText = "激励视频加载中") }
        val codeId = loadPlacementCodeId(scene = AdFormat.REWARDED, sceneId = "withdraw_rewarded")
        // Here and on a failed load, the shared rewarded-ad prompt center reports the failure
        // under a reason key.
        if (codeId == null || codeId.isBlank()) {
            logEvent(10050, "source=withdraw,reason=fuli_withdraw_empty_code_id")
            rewardedAdPromptCenter.promptFailure("fuli_withdraw_empty_code_id")
            return null
        } else {
            logEvent(
                10041,
                "source=rewarded_request,sceneId=withdraw_rewarded,codeId=$codeId,rewardPairId=$rewardPairId",
            )
            advHelper.bindRewardPair(AdType.REWARDED, rewardPairId, "withdraw_ad")
            val canUsePreloaded = isPreloadEnabled() && preloadedRewardedCodeId == codeId &&
                advHelper.isAdReady(AdType.REWARDED, codeId)

            val hasLoaded = canUsePreloaded || run {
                // A negative timeout preference is raised to 0 before it is passed to the loader.
                val loadTimeout = appPreferences.rewardedAdLoadTimeout().coerceAtLeast(0)
                withContext(Dispatchers.Main) {
                    waitForSdkReady(codeId) && advHelper.loadRewarded(codeId, loadTimeout, false)
                }
            }
            if (!hasLoaded) {
                logEvent(10050, "source=withdraw,reason=fuli_withdraw_load_fail")
                rewardedAdPromptCenter.promptFailure("fuli_withdraw_load_fail")
                return null
            }
            if (canUsePreloaded) {
                preloadedRewardedCodeId = null
            }
            _uiState.update { it.copy(isAdLoading = false) }

            // showRewarded's result is logged as rewarded and also decides below whether to toast.
            // The ticket itself comes from the manager's ids.
            val shown = withContext(Dispatchers.Main) {
                advHelper.showRewarded(activity)
            }
            // Both ids are read after the ad closes and are logged even when empty.
            val adSessionId = advHelper.getRewardSessionId().orEmpty()
            val adTransId = advHelper.pendingRewardId.orEmpty()
            logEvent(
                10041,
                "source=rewarded_show_result,sceneId=withdraw_rewarded,codeId=$codeId,rewardPairId=$rewardPairId,rewarded=$shown,adSessionId=$adSessionId,adTransId=$adTransId",
            )

            // 广告凭证优先取 transId，缺失时退回 sessionId
            val adTicket = advHelper.pendingRewardId?.trim()?.takeIf { it.isNotEmpty() }
                ?: advHelper.getRewardSessionId()?.trim()?.takeIf { it.isNotEmpty() }
            // A ticket is returned even when the show result is false, as long as the manager
            // holds an id.
            if (adTicket != null && adTicket.isNotBlank()) {
                return adTicket
            }
            // When the ad showed but left no usable id, the user is told to watch again. When it
            // did not show, the flow ends silently.
            if (shown) {
                _toastMessage.tryEmit("广告凭证生成失败，请重新观看激励视频")
            }
            return null
        }
    }

    fun selectPaymentMethod(type: Int) {
        val previous = _uiState.value.selectedMethodType
        // A change is logged only when the method actually changes. Type 2 is labelled alipay and
        // every other type wechat.
        if (previous == null || previous != type) {
            logEvent(
                10042,
                "methodType=${type},method=${if (type == 2) "alipay" else "wechat"}",
            )
        }
        _uiState.update { state ->
            val options = state.paymentMethods.firstOrNull { it.type == type }?.options
            // Switching method resets the amount to that method's default or first option. An
            // unknown type, or one without options, leaves no option selected.
            val optionId = options?.let { (findDefaultAmount(it) ?: it.firstOrNull())?.id }
            state.copy(selectedMethodType = type, selectedOptionId = optionId)
        }
    }

    fun selectAmountOption(amountId: Int) {
        val state = _uiState.value
        // If amountId is not among the options, the logged amount comes from the default or first
        // option instead.
        val selectedAmount = findSelectedAmount(state.selectedMethodType, amountId, state.paymentMethods)
        val previousAmountId = state.selectedOptionId
        if (previousAmountId == null || previousAmountId != amountId) {
            val methodName = if (state.selectedMethodType == 2) "alipay" else "wechat"
            logEvent(
                10043,
                "methodType=${state.selectedMethodType},method=${methodName},optionId=$amountId,amount=${selectedAmount?.amount ?: 0.0}",
            )
        }
        // The id is stored as given. submitWithdraw resolves it again through findSelectedAmount.
        _uiState.update { it.copy(selectedOptionId = amountId) }
    }

    /**
     * Only the exact value "1", after trimming, turns preloading on.
     */
    fun isPreloadEnabled(): Boolean = appPreferences.adPreloadSwitch().trim() == "1"

    /** 提现入口：校验选中金额与可提现额度后发起提现。 */
    fun submitWithdraw(source: WithdrawSource, activity: Activity) {
        val state = _uiState.value
        // The amount is resolved from the state as it is now, so a method with no options blocks
        // the submission with the amount prompt.
        val selectedAmount = findSelectedAmount(state.selectedMethodType, state.selectedOptionId, state.paymentMethods)
        if (selectedAmount == null) {
            trackAction("submit_blocked", "source=${source.trackingSource()},reason=no_option")
            _toastMessage.tryEmit("请选择提现金额")
            return
        }

        // This also blocks while the ads are still running, before isSubmitting becomes true.
        if (state.isSubmitting || submitPending) {
            trackAction("submit_blocked", "source=${source.trackingSource()},reason=submitting")
            return
        }

        val amount = selectedAmount.amount
        // A negative limit counts as 0. The 0.0001 slack absorbs rounding, for example 10.00
        // against a limit of 9.99 is blocked, while 10.00 against 9.99999 passes.
        val debitMax = state.maxWithdrawAmount.let { if (it < 0.0) 0.0 else it }
        if (amount - debitMax > 0.0001) {
            trackAction(
                "submit_blocked",
                "source=${source.trackingSource()},reason=insufficient,amount=${amount.formatAmount()},max=${debitMax.formatAmount()}",
            )
            _toastMessage.tryEmit("可提现额度不足，当前最多可提现${debitMax.formatAmount()}元")
            return
        }

        // Non-member submissions use one event id and all other sources use another.
        logEvent(
            if (source == WithdrawSource.NonMember) 10044 else 10040,
            "source=${source.trackingSource()},methodType=${state.selectedMethodType},method=${if (state.selectedMethodType == 2) "alipay" else "wechat"},optionId=${selectedAmount.id},amount=${amount.formatAmount()},withdrawAdMode=${state.withdrawAdMode}",
        )
        submitPending = true
        // The ad mode comes from the state snapshot taken above, not from any refresh made while
        // the ads run.
        viewModelScope.launch {
            // submitPending is reset whatever the ad flow does. A null proof then ends the
            // coroutine without submitting.
            val adProof = try {
                runWithdrawAdFlow(
                    activity = activity,
                    withdrawAdMode = state.withdrawAdMode,
                )
            } finally {
                submitPending = false
            } ?: return@launch

            _toastMessage.tryEmit("提现申请提交中，请稍候")
            _uiState.update { current ->
                current.copy(
                    isSubmitting = true,
                    loadingText = "提现申请提交中，请稍候",
                )
            }

            // The option id is sent as payId, together with the ad proof from the flow above.
            repository.submitWithdraw(
                amount,
                selectedAmount.id,
                adProof.adTicket,
                adProof.rewardPairId,
                adProof.withdrawAdMode,
            ).onSuccess { responseData ->
                val success = handleSubmitResponse(
                    responseData = responseData,
                    amount = amount,
                    payId = selectedAmount.id,
                    source = source,
                    allowAuthFlow = true,
                    withdrawAdProof = adProof,
                )
                // When an authorisation is pending or a failure was already shown,
                // handleSubmitResponse has dealt with the state, so nothing else happens here.
                if (!success) {
                    return@onSuccess
                }
                trackAction(
                    "submit_success",
                    "source=${source.trackingSource()},amount=${amount.formatAmount()},payId=${selectedAmount.id},withdrawAdMode=${adProof.withdrawAdMode}",
                )
                sendUserRefreshBroadcast(source)
                refreshAfterWithdraw(source)
            }.onFailure { throwable ->
                _uiState.update { it.copy(isSubmitting = false) }
                // After a failure, the user and the page are still refreshed so that the balances
                // match the server.
                trackAction(
                    "submit_fail",
                    "source=${source.trackingSource()},amount=${amount.formatAmount()},payId=${selectedAmount.id},message=${throwable.message.orEmpty()}",
                )
                val message = throwable.message ?: "提现提交失败"
                showError(message)
                sendUserRefreshBroadcast(source)
                refreshAfterWithdraw(source)
            }
        }
    }

    fun trackWithdrawSource(source: String) {
        // The raw source string is logged under its own event id, separate from the action events.
        logEvent(
            10002,
            "source=${source}",
        )
    }

    fun trackAction(action: String, extra: String) {
        // Builds "action=name", or "action=name,extra" when extra is not blank, for example
        // "action=submit_blocked,source=default,reason=no_option".
        logEvent(
            2023,
            if (extra.isBlank()) "action=$action" else "action=$action,$extra",
        )
    }

    private fun logEvent(eventId: Int, message: String) {
        val base = eventName(eventId)
        // The event's name is sent alone when the message is blank, and as "name: detail"
        // otherwise.
        val detail = message.trim().takeIf { it.isNotEmpty() }
        eventTracker.trackEvent(eventId, if (detail != null) "$base: $detail" else base)
    }

    /** The ad manager under the name the interstitial-load wait ([waitForInterstitialLoad]) calls it. */
    internal val mAdHelper: GroMoreAdManager get() = advHelper
    /** The same, under the name the rewarded-load wait ([FuliRequestAwaiter]) calls it. */
    internal val adHelper: GroMoreAdManager get() = advHelper

    /** [trackAction] under the name the member page's cancel (DialogDismissAction) calls it. */
    fun trackEvent(action: String, extra: String) = trackAction(action, extra)
    /** An amount as the events show it, and the source's name, under the names [submitCoinWithdraw] calls. */
    internal fun formatAmount(amount: Double): String = amount.formatAmount()
    /**
     * Delegates to the companion's mapping so that instance callers and static callers share the
     * same strings.
     */
    internal fun sourceName(source: WithdrawSource): String = Companion.sourceName(source)
}
