package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import com.zq.zqbao.data.remote.model.AgentIncomeExplain
import com.zq.zqbao.data.remote.model.AgentIncomeStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** Income statistics page: loads the stats and the explanation together when created (AgentDataLoader). */
class AgentIncomeViewModel(
    val repository: AgentRepository,
    @JvmField val tracker: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(AgentEarningsState())

    init {
        viewModelScope.launch(block = AgentDataLoader(this))
    }
}

/** Fetches the income statistics; the continuation argument is unused (the Java callers pass null). */
class LoadIncomeStatsCoroutine(private val viewModel: AgentIncomeViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Result<AgentIncomeStats> {
    override suspend fun invoke(scope: CoroutineScope): Result<AgentIncomeStats> = viewModel.repository.getIncomeStats()
}

/** Fetches the income explanation; the continuation argument is unused. */
class LoadExplainCoroutine(private val viewModel: AgentIncomeViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Result<AgentIncomeExplain> {
    override suspend fun invoke(scope: CoroutineScope): Result<AgentIncomeExplain> = viewModel.repository.getIncomeExplain()
}
