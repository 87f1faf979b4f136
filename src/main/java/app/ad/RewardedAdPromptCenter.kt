package app.ad

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt
import com.zq.zqbao.data.remote.websocket.SocketHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** What the "ad failed" prompt shows: a toast ("toast") or a dialog with one button. */
data class PromptUiState(val displayType: String?, val message: String?, val buttonText: String?) {
    val type: String? get() = displayType
}

/**
 * Tells the user that a rewarded ad could not be had. The prompt's text comes from the
 * server (cached after the first fetch) or the built-in fallback; the screens collect [promptFlow].
 * Interstitial failures are not the user's loss and show nothing.
 */
class RewardedAdPromptCenter(val apiService: ApiService, val socketHelper: SocketHelper) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val promptFlow = MutableSharedFlow<PromptUiState>(extraBufferCapacity = 4)
    val errorChannel: MutableSharedFlow<PromptUiState> get() = promptFlow

    @Volatile
    var currentPrompt: RewardedAdLoadFailPrompt? = null

    fun shouldIgnore(reason: String): Boolean = reason.startsWith("interstitial")

    suspend fun loadFailPrompt(): RewardedAdLoadFailPrompt =
        currentPrompt ?: FetchFailPromptTask(this)() ?: RewardedAdLoadFailPrompt.fallback()

    fun report(reason: String) {
        if (shouldIgnore(reason)) return
        scope.launch { RewardPromptCoroutine(this@RewardedAdPromptCenter, reason).run() }
    }

    fun show(reason: String) = report(reason)
    fun showPrompt(reason: String) = report(reason)
    fun reportFailure(reason: String) = report(reason)
    fun promptFailure(reason: String) = report(reason)
}

/** Other names of the prompt center (DI, RewardPromptCoroutine). */
typealias RewardedAdPromptManager = RewardedAdPromptCenter
typealias AdReportRepository = RewardedAdPromptCenter
