/*
 * Holds a question screen's state in state flows and starts loading the question data as soon as
 * the view model is created. The guide flag is read from preferences first. Then initialLoad runs
 * in viewModelScope and stores the repository result in questionState.
 */
package com.zq.zqbao.feature.question

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.BgMusicManager
import app.audio.SoundEffectManager
import com.zq.zqbao.data.local.db.entity.UserEntity
import app.events.EventReporter
import com.solnoza.xfxsjsb.feature.main.IdleState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.settings.AppPreferences
import java.util.regex.Pattern

class HomeAnswerViewModel(
    val repository: QuestionRepository,
    prefs: AppPreferences,
    bgMusicManager: BgMusicManager,
    eventTracker: EventReporter,
    soundEffectManager: SoundEffectManager
) : ViewModel() {
    /**
     * This is public so that initialLoad, an extension function in this package, can write to it.
     * It stays null until that load finishes.
     */
    val questionState = MutableStateFlow<UserEntity?>(null)
    private val exitHint = MutableStateFlow<String?>(null)
    private val items = MutableStateFlow(emptyList<Any>())
    private val uiState = MutableStateFlow(IdleState.INSTANCE)
    private val guideDismissedInSession = MutableStateFlow(true)
    private val shouldAutoGoBack = MutableStateFlow(false)
    private val isRewardInProgress = MutableStateFlow(false)
    private val isAdInProgress = MutableStateFlow(false)
    private val pendingAnswerData = MutableStateFlow<Pair<Int, Double?>?>(null)
    private val pendingEvents = ArrayList<Any>()

    init {
        // This runs before the load is launched, so the preference value replaces the default of
        // true right away.
        guideDismissedInSession.value = prefs.isQuestionGuideDismissed()
        viewModelScope.launch {
            initialLoad()
        }
    }

    companion object {
        private val pattern: Pattern = Pattern.compile("")
    }
}
