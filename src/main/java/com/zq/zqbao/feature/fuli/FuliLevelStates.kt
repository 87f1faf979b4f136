package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliTaskItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The welfare level page shown: the main page or the level description. */
enum class FuliCallbacks { Main, LevelDesc }

/** A fresh state for the level pages, put in place while nothing is loaded ([FuliInitCoroutine]). */
class NovelColors

/** The chest countdown as the page shows it: [visible], [remainingMillis] left, [finished]. */
data class CountdownUiState(
    @JvmField val visible: Boolean = false,
    @JvmField val remainingMillis: Long = 0L,
    @JvmField val finished: Boolean = false,
)

/** Loads the level description for [viewModel] ([FuliViewModelCoroutine] launches it). */
class LevelDescLoadCoroutine(private val viewModel: FuliViewModel) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: FuliViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadLevelDesc()
}

/** The welfare page as one state ([FuliViewModel.stateHolder]): not logged in, loading, its model, or failed. */
sealed class UiState<out T> {
    object NotLogin : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    data class Data<T>(val data: T) : UiState<T>()
    data class Error(val message: String?) : UiState<Nothing>()
}

/** What the welfare page shows: its [status] and its tasks. */
data class FuliShowModel(val status: String, val taskList: List<FuliTaskItem> = emptyList()) {
    companion object {
        val NOT_LOGIN = FuliShowModel("not_login")
        val LOADING = FuliShowModel("loading")
        val ERROR = FuliShowModel("error")
    }
}

/** [FuliViewModel.uiState] as a [UiState] of [FuliShowModel] ([collectStates] collects it). */
class FuliStateHolder(private val viewModel: FuliViewModel) {
    val flowState: Flow<UiState<FuliShowModel>> = combine(viewModel.uiState, viewModel.userPrefs.isLoggedInFlow) { state, loggedIn ->
        when {
            !loggedIn -> UiState.NotLogin
            state.page != null -> UiState.Data(FuliShowModel("data", state.taskItems))
            state.errorMessage != null -> UiState.Error(state.errorMessage)
            else -> UiState.Loading
        }
    }
}

/** A level of the flip-card page: its [index] (0..5), its label [text], and whether it is [enabled]. */
data class LevelEntry(@JvmField val index: Int, @JvmField val text: String?, @JvmField val enabled: Boolean)

/** A video streak's reward in its dialog ([FuliViewModel.streakRewardDialog]). */
data class StreakRewardDialogState(
    val flowType: Int,
    val streakTarget: Int,
    val coinAmount: Double,
    val cashAmount: Double,
    val adSessionId: String,
    val source: String,
    val overlayShown: Boolean = false,
    val overlayMode: Boolean = false,
)

/** A rewarded session's streak as the caller knows it: its flow, target, whether it is [completed], its lottery tail. */
data class FuliStreakInfo(val flowType: Int?, val streakTarget: Int?, val completed: Boolean, val lotteryTail: String?)

/** A reward's configured flow type. */
data class RewardConfig(val flowType: Int?)

/** The rewarded-ad settlement's log. */
object RewardAdLog {
    fun d(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
