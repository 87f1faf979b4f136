package com.zq.zqbao.feature.question

import com.zq.zqbao.data.remote.model.QuestionTypeInfo

/** The quiz's category list: loading, the last error text and the categories shown. */
data class CategoryUiState(
    val loading: Boolean = false,
    val message: String? = null,
    val categories: List<QuestionTypeInfo> = emptyList(),
)
