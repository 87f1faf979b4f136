package com.zq.zqbao.feature.question

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.logPrefixed
import app.events.EventReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class QuestionTypeHomeViewModel(
    private val repository: QuestionRepository,
    eventTracker: EventReporter,
) : ViewModel() {
    val categoryState = MutableStateFlow(CategoryUiState())

    init {
        viewModelScope.launch {
            categoryState.value = categoryState.value.copy(loading = true, message = null)
            repository.loadQuestionTypes()
                .onSuccess { categories ->
                    // Only enabled categories with a non-blank name are shown
                    val stableSorted = categories
                        .filter { it.status == 1 && it.name.isNotBlank() }
                        .sortedBy { it.sort }
                    // Builds a fresh state instead of copying, so any earlier message is dropped.
                    // sortedBy is stable, so entries with equal sort keep repository order. An
                    // empty filtered list falls back to QuestionTypes.questionTypes.
                    categoryState.value = CategoryUiState(
                        categories = stableSorted.ifEmpty { QuestionTypes.questionTypes },
                    )
                }
                .onFailure { error ->
                    logPrefixed("加载题目分类失败: ", "${error.message}", "message")
                    // Failure shows the same fallback list as an empty result, keeps the error
                    // text and clears loading.
                    categoryState.value = CategoryUiState(
                        message = error.message,
                        categories = QuestionTypes.questionTypes,
                        loading = false,
                    )
                }
        }
    }
}
