package com.zq.zqbao.feature.caipu

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.settings.AppPreferences
import app.user.UserRepository
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.remote.model.CaipuCategory
import com.zq.zqbao.data.remote.model.CaipuVideoPage
import com.zq.zqbao.data.remote.websocket.SocketHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The recipe home's categories and video feed. */
data class CaipuHomeUiState(
    val categories: List<CaipuCategory> = emptyList(),
    val videos: List<CaipuVideoItem> = emptyList(),
    val isLoading: Boolean = true,
    val errorMessage: String? = null
)

/**
 * The recipe home tab (CaipuViewModel in the collectors of this package): categories, the video feed
 * (page 1 first, then every other page through prefetchVideoPages), the user's coin balance (observeUser),
 * the review-mode switch (collectFlowState) and the rewarded-video eCPM (collectFlowState2) from [holder].
 * The ad managers, the prompt centre and the socket are held for the home's reward flows.
 */
class CaipuHomeViewModel(
    val repository: CaipuRepository,
    val userRepository: UserRepository,
    val userManager: UserDao,
    val prefs: AppPreferences,
    val advRequest: AdPlacementRepository,
    val advHelper: GroMoreAdManager,
    val adFlowManager: AdFlowManager,
    val rewardedAdPromptCenter: RewardedAdPromptCenter,
    val socketHelper: SocketHelper,
    val eventReporter: EventReporter,
    val context: Context,
) : ViewModel() {
    /** Where the review-mode (modeFlow) and eCPM (statusFlow) values come from. */
    val holder get() = prefs
    val coinFlow = MutableStateFlow("0")
    val reviewModeFlow = MutableStateFlow(false)
    val rewardEcpmFlow = MutableStateFlow(0.0)
    val dhRateState = MutableStateFlow(prefs.getDhRate())

    private val _uiState = MutableStateFlow(CaipuHomeUiState())
    val uiState = _uiState.asStateFlow()

    val pageSize = 20
    /** Pages of the feed the server has; known once page 1 answers. */
    var totalPages = 0
        private set
    val loadedPages: MutableSet<Int> = sortedSetOf()

    init {
        viewModelScope.launch { observeUser() }
        viewModelScope.launch { collectFlowState() }
        viewModelScope.launch { collectFlowState2() }
        refresh()
    }

    /** Categories and page 1 of the feed, then the other pages. */
    fun refresh() {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            repository.fetchCategories().onSuccess { list -> _uiState.update { it.copy(categories = list) } }
            repository.fetchVideoPage(1, pageSize).onSuccess { page ->
                loadedPages.clear()
                _uiState.update { it.copy(videos = emptyList()) }
                appendVideoPage(page)
                _uiState.update { it.copy(isLoading = false) }
                prefetchVideoPages()
            }.onFailure { e ->
                _uiState.update { it.copy(isLoading = false, errorMessage = e.message ?: "加载视频失败") }
            }
        }
    }

    /** Adds [page]'s videos after those listed (one copy of each id, in sort order) and notes the page loaded. */
    fun appendVideoPage(page: CaipuVideoPage) {
        totalPages = if (page.pageSize > 0) (page.total + page.pageSize - 1) / page.pageSize else 0
        loadedPages += page.pageNo
        _uiState.update { state ->
            val known = state.videos.map { it.id }.toSet()
            state.copy(videos = (state.videos + page.list.filter { it.id !in known }).sortedBy { it.sort })
        }
    }
}

/** The collectors of this package name the home view model CaipuViewModel. */
typealias CaipuViewModel = CaipuHomeViewModel
