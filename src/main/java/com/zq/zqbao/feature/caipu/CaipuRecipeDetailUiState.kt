/*
 * Holds the recipe detail screen state, which starts as loading with an empty detail, no error and
 * no submission pending.
 */
package com.zq.zqbao.feature.caipu

data class CaipuRecipeDetailUiState(
    val isLoading: Boolean = true,
    val detail: com.zq.zqbao.data.remote.model.CaipuDetailResponse = com.zq.zqbao.data.remote.model.CaipuDetailResponse(),
    val errorMessage: String? = null,
    val isCollectSubmitting: Boolean = false,
    val isLikeSubmitting: Boolean = false,
)
