/*
 * Drives a feedback form: it loads category settings and submits a ticket after uploading images,
 * publishing each phase through one state flow. Callers observe state, load categories first, then
 * submit; each operation sets its busy flag and clears the old error, then clears the flag and
 * stores either the result or a message.
 */
package com.zq.zqbao.feature.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FeedbackPageResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedbackFormViewModel(
    private val repository: FeedbackRepository,
) : ViewModel() {

    @JvmField val mutableState = MutableStateFlow(
        FeedbackFormState(false, false, FeedbackPageResponse(), null, null),
    )
    val state: StateFlow<FeedbackFormState> = mutableState.asStateFlow()

    /** Loads the form's categories and limits. */
    suspend fun loadCategories() {
        mutableState.update { it.copy(isLoading = true, errorMessage = null) }
        repository.fetchData()
            .onSuccess { config -> mutableState.update { it.copy(isLoading = false, categoryPicker = config) } }
            .onFailure { e -> mutableState.update { it.copy(isLoading = false, errorMessage = e.message ?: "加载失败") } }
    }

    fun loadCategoriesIfEmpty() {
        // Only checks whether categories are present, so after a failed load they stay empty and
        // the next call tries again.
        if (mutableState.value.categoryPicker.categories.isEmpty()) viewModelScope.launch { loadCategories() }
    }

    /** Uploads the picked images, then submits the ticket; the answer lands in submitResponse. */
    suspend fun submit(category: String, content: String, contact: String, images: List<String>) {
        // A blank body stops before any network call and leaves the submitting flag untouched.
        if (content.isBlank()) {
            mutableState.update { it.copy(errorMessage = "请填写反馈内容") }
            return
        }
        mutableState.update { it.copy(isSubmitting = true, errorMessage = null) }
        // Images upload first; an upload failure skips submission, and a submit failure is
        // rethrown by getOrThrow so both end in onFailure. A blank contact is sent as null.
        repository.uploadImages(images)
            .mapCatching { urls -> repository.submitFeedback(category, content, contact.ifBlank { null }, urls).getOrThrow() }
            .onSuccess { response -> mutableState.update { it.copy(isSubmitting = false, submitResponse = response) } }
            .onFailure { e -> mutableState.update { it.copy(isSubmitting = false, errorMessage = e.message ?: "提交失败") } }
    }

}
