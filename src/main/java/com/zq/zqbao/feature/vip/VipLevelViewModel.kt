package com.zq.zqbao.feature.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import app.settings.AppPreferences
import app.user.UserRepository
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.VipLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The VIP level page: the user's level and vitality against the level ladder. */
data class VipUiState(
    val isLoading: Boolean = true,
    val user: UserEntity? = null,
    val currentLevel: Int = 0,
    val vitality: Int = 0,
    val levels: List<VipLevel> = emptyList(),
    val error: String? = null
) {
    /** The first level above the current one; null at the top. */
    val nextLevel: VipLevel? get() = levels.filter { it.level > currentLevel }.minByOrNull { it.level }

    /** Vitality still missing for [nextLevel]; 0 at the top. */
    val vitalityToNext: Int get() = nextLevel?.let { maxOf(0, it.requiredVitality - vitality) } ?: 0
}

/** vip_level: loads the levels once (event 1006 on entry); the signed-in user comes from Room. */
class VipLevelViewModel(
    @JvmField val userDao: UserDao,
    @JvmField val preferences: AppPreferences,
    @JvmField val apiService: ApiService,
    @JvmField val userRepository: UserRepository,
    @JvmField val reporter: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(VipUiState())

    init {
        reporter.trackEvent(1006, null)
        viewModelScope.launch { userDao.observeCurrentUser().collect { user -> uiState.update { it.copy(user = user) } } }
        refresh()
    }

    fun refresh() {
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val response = runCatching { apiService.getVipLevels() }
            val data = response.getOrNull()?.takeIf { it.isSuccess }?.data
            if (data != null) {
                uiState.update { it.copy(isLoading = false, currentLevel = data.currentLevel, vitality = data.vitality, levels = data.levels) }
                // The user row carries the level too; it is brought up to date after the ladder.
                userRepository.refreshUserInfo()
            } else {
                uiState.update { it.copy(isLoading = false, error = response.getOrNull()?.msg ?: response.exceptionOrNull()?.message ?: "加载失败") }
            }
        }
    }
}
