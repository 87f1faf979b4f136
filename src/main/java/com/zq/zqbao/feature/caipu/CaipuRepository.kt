/*
 * Each recipe endpoint of ApiService runs inside runCatching, so callers get a Result instead of
 * an exception. unwrap throws when a reply lacks the success flag or data, and runCatching turns
 * that throw into the failure value. Page 1 of the video feed is cached in memory and returned
 * again on later page-1 calls.
 */
package com.zq.zqbao.feature.caipu

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.CaipuCategory
import com.zq.zqbao.data.remote.model.CaipuDetailResponse
import com.zq.zqbao.data.remote.model.CaipuRecipePage
import com.zq.zqbao.data.remote.model.CaipuToggleRequest
import com.zq.zqbao.data.remote.model.CaipuToggleResponse
import com.zq.zqbao.data.remote.model.CaipuVideoPage
import com.zq.zqbao.data.remote.response.ApiResponse

/** The recipe calls; every answer is a Result whose failure carries the server's message. Page 1 of the video feed is kept. */
class CaipuRepository(private val apiService: ApiService) {
    /**
     * The field is volatile so a page cached on one thread is seen by calls on another; the latest
     * successful page-1 fetch replaces it.
     */
    @Volatile private var firstVideoPage: CaipuVideoPage? = null

    suspend fun fetchCategories(): Result<List<CaipuCategory>> =
        runCatching { unwrap(apiService.getCaipuCategories(), "加载分类失败") }

    suspend fun fetchRecipes(categoryId: Long?, keyword: String?, page: Int, pageSize: Int): Result<CaipuRecipePage> =
        runCatching { unwrap(apiService.getCaipuRecipes(categoryId, keyword, page, pageSize), "加载菜谱失败") }

    suspend fun fetchVideoPage(page: Int, pageSize: Int, page1UseCache: Boolean = true): Result<CaipuVideoPage> = runCatching {
        // Passing page1UseCache = false still refetches page 1 and re-caches it; other pages are
        // never cached.
        if (page == 1 && page1UseCache) firstVideoPage?.let { return@runCatching it }
        unwrap(apiService.getCaipuVideos(page, pageSize), "加载视频失败").also { if (page == 1) firstVideoPage = it }
    }

    suspend fun fetchDetail(id: Long): Result<CaipuDetailResponse> =
        runCatching { unwrap(apiService.getCaipuDetail(id), "加载菜谱详情失败") }

    suspend fun toggleAction(id: Long, action: String): Result<CaipuToggleResponse> =
        runCatching { unwrap(apiService.toggleCaipuAction(CaipuToggleRequest(id, action)), "操作失败，请稍后重试") }

    suspend fun fetchCollections(page: Int, pageSize: Int): Result<CaipuRecipePage> =
        runCatching { unwrap(apiService.getCaipuCollections(page, pageSize), "加载收藏失败") }

    private fun <T> unwrap(response: ApiResponse<T>, fallback: String): T {
        val data = response.data
        if (response.isSuccess && data != null) return data
        // A success flag with null data fails too. A null or blank msg falls back to the per-call
        // text, for example 加载菜谱失败 for fetchRecipes.
        throw IllegalStateException(response.msg?.takeIf { it.isNotBlank() } ?: fallback)
    }
}
