/*
 * Holds game-list screen state as MutableStateFlows and, when the ViewModel is created, fills the
 * category, recommended and hot lists from ApiService. The three requests run as sibling
 * coroutines in viewModelScope, and loadingFlow stays true until all of them have finished. Each
 * loader writes its flow only when the response code is 0 or 200 and data is non-null; errors are
 * logged and leave the flow at its previous value. currentCategory, categoryGamesFlow, refreshing,
 * allCategorySelected and favoritesFlow keep their initial values in this code.
 */
package com.zq.zqbao.feature.game

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.Game as GameItem
import com.zq.zqbao.data.remote.model.GameCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GameViewModel(
    private val apiService: ApiService,
    appContext: Context,
) : ViewModel() {
    val categoriesFlow = MutableStateFlow<List<GameCategory>>(emptyList())
    val currentCategory = MutableStateFlow(0)
    val recommendFlow = MutableStateFlow<List<GameItem>>(emptyList())
    val hotGamesFlow = MutableStateFlow<List<GameItem>>(emptyList())
    val categoryGamesFlow = MutableStateFlow<List<GameItem>>(emptyList())
    val loadingFlow = MutableStateFlow(false)
    val refreshing = MutableStateFlow(false)
    val allCategorySelected = MutableStateFlow(true)
    val favoritesFlow = MutableStateFlow<Map<Int, Int>>(emptyMap())

    init {
        // 并行加载分类、推荐和热门游戏，全部完成后结束加载状态
        viewModelScope.launch {
            loadingFlow.value = true
            try {
                val categoriesJob = launch { loadCategories() }
                val recommendJob = launch { loadRecommendGames() }
                val hotGamesJob = launch { loadHotGames() }
                // Joining all three means loadingFlow is cleared only after the slowest request
                // ends; the order of the joins does not change the total wait.
                categoriesJob.join()
                recommendJob.join()
                hotGamesJob.join()
            } catch (e: Exception) {
                "加载初始数据异常: ${e.message}".e()
            } finally {
                // Running in finally clears the loading flag even when a join throws, for example
                // on cancellation.
                loadingFlow.value = false
            }
        }
    }

    // ---- 加载游戏 ----

    private suspend fun loadCategories() {
        try {
            val response = apiService.getGameCategories()
            // Both 0 and 200 count as success; any other code, or null data, leaves categoriesFlow
            // unchanged.
            if (response.code == 0 || response.code == 200) {
                response.data?.let {
                    @Suppress("UNCHECKED_CAST")
                    categoriesFlow.value = it as List<GameCategory>
                    "分类列表加载成功: ${it.size}个".e()
                }
            }
        } catch (e: Exception) {
            "加载分类列表失败: ${e.message}".e()
        }
    }

    private suspend fun loadRecommendGames() {
        try {
            val response = apiService.getRecommendGames()
            if (response.code == 0 || response.code == 200) {
                response.data?.let {
                    @Suppress("UNCHECKED_CAST")
                    recommendFlow.value = it as List<GameItem>
                    "推荐游戏加载成功: ${it.size}个".e()
                }
            }
        } catch (e: Exception) {
            "加载推荐游戏失败: ${e.message}".e()
        }
    }

    private suspend fun loadHotGames() {
        try {
            val response = apiService.getHotGames()
            if (response.code == 0 || response.code == 200) {
                response.data?.let {
                    @Suppress("UNCHECKED_CAST")
                    hotGamesFlow.value = it as List<GameItem>
                    "热门游戏加载成功: ${it.size}个".e()
                }
            }
        } catch (e: Exception) {
            "加载热门游戏失败: ${e.message}".e()
        }
    }

    /**
     * Static wrappers that run the private loaders on a given GameViewModel instance.
     */
    companion object {
        /** The static forms the loads' continuation frames (GameLoad/GameStart/GameSyncContinuation) resume. */
        @JvmStatic suspend fun loadCategories(vm: GameViewModel) = vm.loadCategories()
        @JvmStatic suspend fun loadRecommendGames(vm: GameViewModel) = vm.loadRecommendGames()
        @JvmStatic suspend fun loadHotGames(vm: GameViewModel) = vm.loadHotGames()
    }
}
