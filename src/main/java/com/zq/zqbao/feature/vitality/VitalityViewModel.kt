/*
 * Holds a vitality record list, a loading flag and an error message as read-only StateFlows for
 * the UI. On creation it starts two coroutines in viewModelScope: one observes the current user
 * and one runs a forced refresh. refreshVitality calls the API and either replaces the list and
 * clears the error, or keeps the old list and sets an error message.
 */
package com.zq.zqbao.feature.vitality

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.remote.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VitalityViewModel(
    val userDao: UserDao,
    private val apiService: ApiService,
    @JvmField val reporter: EventReporter
) : ViewModel() {

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    private val _state = MutableStateFlow<List<Any>>(emptyList())
    val state = _state.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _ready = MutableStateFlow(true)
    val ready: StateFlow<Boolean> = _ready.asStateFlow()

    private var retryCount = 1
    private val maxRetries = 10

    init {
        viewModelScope.launch { observeUser() }
        viewModelScope.launch {
            refreshVitality(true)
        }
    }

    /** Loads the vitality list; while a load runs, only a forced refresh starts another. */
    fun refreshVitality(force: Boolean) {
        // The loading flag is only set inside the launched coroutine, so a non-forced call returns
        // only once an earlier load has actually started.
        if (_loading.value && !force) return
        viewModelScope.launch {
            _loading.value = true
            // runCatching turns a thrown network error into a failed Result, so the code below
            // still runs and the loading flag is reset.
            val response = runCatching { apiService.getVitality() }
            val data = response.getOrNull()?.takeIf { it.isSuccess }?.data
            if (data != null) {
                _state.value = data.records
                _error.value = null
            } else {
                // The message comes from the server's msg on a non-success response, then from the
                // exception message, and otherwise from a fixed fallback text. The previous list
                // stays in place.
                _error.value = response.getOrNull()?.msg ?: response.exceptionOrNull()?.message ?: "加载失败"
            }
            _loading.value = false
        }
    }
}
