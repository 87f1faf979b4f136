package com.zq.zqbao.feature.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FeedbackDetail
import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A ticket's thread (route feedback_supplement/{ticketId}): the ticket, its messages, and the reply being sent. */
data class FeedbackUiState(
    val detail: FeedbackDetail? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    @JvmField val submitResponse: FeedbackSubmitResponse? = null,
) {
    companion object {
        /** copy() for Java callers: a new submit answer, every other field kept ([mask] as the compiled copy's). */
        @JvmStatic
        fun copy(state: FeedbackUiState, submitResponse: FeedbackSubmitResponse?, @Suppress("UNUSED_PARAMETER") mask: Int) =
            state.copy(submitResponse = submitResponse)
    }
}

/** The thread of one ticket and the user's supplement (reply with text and images). */
class FeedbackSupplementViewModel(
    private val repository: FeedbackRepository,
) : ViewModel() {

    @JvmField val mutableState = MutableStateFlow(FeedbackUiState())
    val state: StateFlow<FeedbackUiState> = mutableState.asStateFlow()

    fun load(ticketId: Long) {
        viewModelScope.launch { refresh(ticketId) }
    }

    suspend fun refresh(ticketId: Long) {
        mutableState.update { it.copy(isLoading = true, errorMessage = null) }
        repository.fetchDetail(ticketId)
            .onSuccess { detail -> mutableState.update { it.copy(isLoading = false, detail = detail) } }
            .onFailure { e -> mutableState.update { it.copy(isLoading = false, errorMessage = e.message ?: "加载失败") } }
    }

    /** Uploads the images, sends the reply, then reloads the thread. */
    suspend fun reply(ticketId: Long, text: String, images: List<String>) {
        if (text.isBlank() && images.isEmpty()) {
            mutableState.update { it.copy(errorMessage = "请填写补充内容") }
            return
        }
        mutableState.update { it.copy(isSubmitting = true, errorMessage = null) }
        repository.uploadImages(images)
            .mapCatching { urls -> repository.replyToFeedback(ticketId, text.trim(), urls).getOrThrow() }
            .onSuccess { response ->
                mutableState.update { it.copy(isSubmitting = false, submitResponse = response) }
                refresh(ticketId)
            }
            .onFailure { e -> mutableState.update { it.copy(isSubmitting = false, errorMessage = e.message ?: "提交失败") } }
    }
}
