package com.zq.zqbao.feature.fuli

import androidx.lifecycle.ViewModel
import app.events.EventReporter
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.model.FuliHeader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The fuli_level_desc page (Hilt fuli.Y0; its page code calls it ViewModelHolder): the member level
 * the welfare page's header shows, loaded once ([StartLoadSuspendAction]), and the page's events.
 */
class FuliLevelDescViewModel(
    val repository: FuliRepository2,
    val prefs: AppPreferences,
    @JvmField val logger: EventReporter,
) : ViewModel() {
    @JvmField var loadStarted = false

    private val _header = MutableStateFlow<FuliHeader?>(null)
    val header: StateFlow<FuliHeader?> = _header.asStateFlow()
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /** The kept page answers at once; the server's page then replaces it. */
    internal suspend fun loadLevels() {
        prefs.getFuliPageCache()?.header?.let { _header.value = it }
        repository.refresh()
            .onSuccess { page -> page.header?.let { _header.value = it } }
            .onFailure { _errorMessage.value = it.message }
    }
}

/** Loads the level description once for [viewModel] (launched by [StartLoadSuspendAction]). */
internal class LoadLevelsTask(private val viewModel: FuliLevelDescViewModel) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: FuliLevelDescViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadLevels()
}
