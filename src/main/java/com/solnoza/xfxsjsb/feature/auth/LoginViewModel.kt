package com.solnoza.xfxsjsb.feature.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import app.settings.AppPreferences
import app.user.UserRepository
import app.wechat.WechatManager
import com.zq.zqbao.data.remote.response.ResultState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the SMS login screen reads from LoginViewModel; countdownSeconds > 0 holds back another code. */
data class LoginUiState(val isLoading: Boolean = false, val isSending: Boolean = false, val countdownSeconds: Int = 0)

/** One-off results of LoginViewModel, collected by collectLoginEvents. */
sealed interface LoginEvent {
    data object LoginSuccess : LoginEvent
    data class ShowToast(val message: String) : LoginEvent
}

/** SMS code login: the code login, saving its session, and the events and loading state the screen reads. */
class LoginViewModel(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val prefs: AppPreferences,
    private val eventReporter: EventReporter,
    private val wechatManager: WechatManager,
    private val context: Context,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /** The send-code action's name for uiState. */
    val loginState: StateFlow<LoginUiState> get() = uiState

    private val _events = MutableSharedFlow<LoginEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<LoginEvent> = _events

    private val _authVersion = MutableStateFlow(1)
    /** Rises with each login, so the nav graph sees the signed-in state change. */
    val authVersion: StateFlow<Int> = _authVersion.asStateFlow()

    fun showError(message: String) {
        viewModelScope.launch { _events.emit(LoginEvent.ShowToast(message)) }
    }

    /** The login button (as ActionLambda case 0): validates phone and code, then submits unless a login runs. */
    fun codeLogin(phone: String, code: String) {
        val trimmedPhone = phone.trim()
        val trimmedCode = code.trim()
        val phoneError = validatePhone(trimmedPhone)
        when {
            phoneError != null -> showError(phoneError)
            !Regex("^\\d{6}$").matches(trimmedCode) -> showError("请输入6位短信验证码")
            !uiState.value.isLoading -> viewModelScope.launch { submitCodeLogin(trimmedPhone, trimmedCode) }
        }
    }

    /** Asks WeChat for a login authorisation; its code signs in as submitCodeLogin does. */
    fun wechatLogin() {
        viewModelScope.launch {
            val result = wechatManager.authResults
                .onSubscription { wechatManager.sendLoginRequest("login") }
                .first { it != null && WechatManager.matchesStateType(it, "login") }!!
            val code = result.code
            if (result.errCode != 0 || code.isNullOrBlank()) {
                _events.emit(LoginEvent.ShowToast("微信授权失败"))
                return@launch
            }
            _uiState.update { it.copy(isLoading = true) }
            finishLogin(authRepository.wechatLogin(code))
        }
    }

    /** On success the session is saved before LoginSuccess; a failure shows the server's message. */
    suspend fun submitCodeLogin(phone: String, code: String) {
        _uiState.update { it.copy(isLoading = true) }
        finishLogin(authRepository.loginWithCode(phone, code))
    }

    private suspend fun finishLogin(result: ResultState<com.zq.zqbao.data.remote.model.TrackResponse>) {
        when (result) {
            is ResultState.Success -> {
                authRepository.saveLoginInfo(result.data)
                _authVersion.update { it + 1 }
                _events.emit(LoginEvent.LoginSuccess)
            }
            is ResultState.Error -> _events.emit(LoginEvent.ShowToast(result.message.orEmpty()))
            else -> {}
        }
        _uiState.update { it.copy(isLoading = false) }
    }

    /**
     * Sends the SMS code to a valid phone number (an invalid one shows its message); once sent, countdownSeconds
     * runs down from 60. A failure shows the server's message.
     */
    suspend fun sendCode(phone: String) {
        validatePhone(phone)?.let { showError(it); return }
        _uiState.update { it.copy(isSending = true) }
        val result = authRepository.sendSmsCode(phone)
        _uiState.update { it.copy(isSending = false) }
        when (result) {
            is ResultState.Success -> for (seconds in 60 downTo 0) {
                _uiState.update { it.copy(countdownSeconds = seconds) }
                if (seconds > 0) delay(1000)
            }
            is ResultState.Error -> _events.emit(LoginEvent.ShowToast(result.message.orEmpty()))
            else -> {}
        }
    }

    companion object {
        private val PHONE = Regex("^1\\d{10}$")

        /** The error to show for a phone number, or null when it is a valid 11-digit mobile number. */
        @JvmStatic
        fun validatePhone(phone: String): String? = when {
            phone.isEmpty() -> "请输入手机号"
            !PHONE.matches(phone) -> "手机号格式不正确"
            else -> null
        }
    }
}
