package com.zq.zqbao.feature.caipu

import com.zq.zqbao.data.remote.model.CaipuRecipePage

/** A page of recipes ([PagedLoadContinuation] is its frame): the recipe list endpoint, by category and keyword. */
class RewardState(private val repository: CaipuRepository) {
    /** The recipes' page [page] of [pageSize] (null on failure); a [refresh] asks the same page. */
    suspend fun fetchPage(categoryId: Long?, keyword: String?, page: Int, pageSize: Int, @Suppress("UNUSED_PARAMETER") refresh: Boolean): CaipuRecipePage? =
        repository.fetchRecipes(categoryId, keyword, page, pageSize).getOrNull()
}
