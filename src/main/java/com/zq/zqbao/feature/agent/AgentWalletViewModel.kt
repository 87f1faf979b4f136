package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import app.settings.AppPreferences
import app.user.UserRepository
import app.wechat.WechatManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tracking.trackEvent

/**
 * The agent wallet (my_wallet, agent/wallet): the withdrawable commission, the methods with their
 * amounts, and the withdraw. A method the server says is not authorised yet goes through Alipay
 * (errorState holds the authInfo the screen hands to AlipayAuthTask, whose answer comes back in
 * load) or WeChat (fetch: an auth request whose code WeChatLoginCoroutine binds), and the withdraw
 * is sent again after that.
 */
class AgentWalletViewModel(
    @JvmField val repository: AgentRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val preferences: AppPreferences,
    @JvmField val wechatManager: WechatManager,
    @JvmField val tracker: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(AgentWalletUiState())
    val successChannel = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val errorChannel = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The Alipay authInfo waiting for the SDK; null when no authorisation is asked for. */
    @JvmField val errorState = MutableStateFlow<String?>(null)

    /** The wallet (re)load; an auth answer cancels it before loading again. */
    @JvmField var loadJob: Job = Job()

    /** The running authorisation (Alipay bind or WeChat bind) that ends in a withdraw. */
    var loginJob: Job? = null

    init {
        refresh()
    }

    fun log(name: String, extra: String) = trackEvent(tracker, name, extra)

    val eventSource: EventReporter get() = tracker

    /** Loads the balance, methods and amounts; a kept selection stays while it is still offered. */
    fun refresh() {
        loadJob = viewModelScope.launch {
            repository.getWallet()
                .onSuccess { wallet ->
                    val methods = wallet.paymentMethods.map { m ->
                        MethodUiModel(m.type ?: 0, m.name, m.bound, wallet.amounts.map { AmountOption(it.id, it.amount, it.enabled) })
                    }
                    uiState.update { s ->
                        val type = s.selectedMethodType?.takeIf { t -> methods.any { it.type == t } } ?: methods.firstOrNull()?.type
                        val options = methods.firstOrNull { it.type == type }?.options.orEmpty()
                        val option = s.selectedOptionId?.takeIf { id -> options.any { it.id == id && it.enabled } }
                            ?: options.firstOrNull { it.enabled }?.id
                        s.copy(isLoading = false, withdrawableAmount = wallet.withdrawableAmount, paymentMethods = methods,
                            selectedMethodType = type, selectedOptionId = option, errorMessage = null)
                    }
                }
                .onFailure { e -> uiState.update { it.copy(isLoading = false, errorMessage = e.message) } }
        }
    }

    fun selectMethodType(type: Int) {
        log("wallet_method_select", "type=$type")
        uiState.update { it.copy(selectedMethodType = type) }
    }

    fun selectOption(optionId: Int) {
        log("wallet_amount_select", "optionId=$optionId")
        uiState.update { it.copy(selectedOptionId = optionId) }
    }

    /** Sends the withdraw for the selected method and amount; loading ends here on every path. */
    fun withdraw() {
        val state = uiState.value
        val type = state.selectedMethodType
        val optionId = state.selectedOptionId
        if (type == null || optionId == null) {
            uiState.update { it.copy(isLoading = false) }
            errorChannel.tryEmit(if (type == null) "请选择提现方式" else "请选择提现金额")
            return
        }
        log("wallet_withdraw_click", "type=$type,optionId=$optionId")
        uiState.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            repository.withdraw(optionId, type)
                .onSuccess { r ->
                    when {
                        r.needAlipayAuth -> errorState.value = r.authInfo
                        r.needWechatAuth -> {
                            loginJob?.cancel()
                            loginJob = viewModelScope.launch { fetch(this@AgentWalletViewModel) }
                        }
                        else -> {
                            successChannel.tryEmit("提现申请已提交")
                            r.wechatConfirmQuery?.takeIf { it.isNotBlank() }?.let { query ->
                                val opened = wechatManager.openMerchantTransfer(query)
                                if (!opened.success) errorChannel.tryEmit(opened.message)
                            }
                            refresh()
                        }
                    }
                }
                .onFailure { e -> errorChannel.tryEmit(e.message ?: "提现失败") }
            uiState.update { it.copy(isLoading = false, isSubmitting = false) }
        }
    }

    /** The Alipay SDK's answer (resultStatus, result): "9000" with an auth_code binds Alipay, then withdraws. */
    fun load(resultStatus: String, result: String) {
        val authInfo = errorState.value.orEmpty()
        errorState.value = null
        val fields = (result.split('&') + authInfo.split('&'))
            .mapNotNull { pair -> pair.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }
        val authCode = fields.firstOrNull { it.first == "auth_code" }?.second
        if (resultStatus != "9000" || authCode.isNullOrBlank()) {
            log("alipay_auth_callback_fail", "resultStatus=$resultStatus")
            errorChannel.tryEmit("支付宝授权失败")
            return
        }
        log("alipay_auth_callback_success", "")
        val appId = fields.firstOrNull { it.first == "app_id" }?.second.orEmpty()
        loginJob = viewModelScope.launch { AlipayAuthCoroutine(this@AgentWalletViewModel, authCode, appId).run() }
    }

    companion object {
        /**
         * Asks WeChat for a withdraw authorisation and waits for its answer; with the code,
         * WeChatLoginCoroutine binds WeChat to the signed-in user and withdraws again. ViewModelContinuation
         * is this function's frame (the view model and the session).
         */
        @JvmStatic suspend fun fetch(viewModel: AgentWalletViewModel) {
            val session = AgentSession("bind")
            val result = viewModel.wechatManager.authResults
                .onSubscription { viewModel.wechatManager.sendLoginRequest("withdraw") }
                .first { it != null && WechatManager.matchesStateType(it, "withdraw") }!!
            val code = result.code
            if (result.errCode != 0 || code.isNullOrBlank()) {
                viewModel.loginJob = null
                viewModel.errorChannel.tryEmit("微信授权失败")
                return
            }
            WeChatLoginCoroutine(viewModel, session, code).run()
        }
    }

    /** The event reporter under the daily-income page's name (ActionRunner kind 10). */
    val reporter: EventReporter get() = tracker

    /** The names the pay-type chips' click (ComposeActionHandler kind 15) uses: the reporter, and the method selected. */
    val analytics: EventReporter get() = tracker
    fun selectPayType(type: Int) = selectMethodType(type)
}
