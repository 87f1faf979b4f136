package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.AgentDailyIncomeResponse
import com.zq.zqbao.data.remote.model.AgentHomeResponse
import com.zq.zqbao.data.remote.model.AgentIncomeExplain
import com.zq.zqbao.data.remote.model.AgentIncomeStats
import com.zq.zqbao.data.remote.model.AgentRewardRecord

/** Daily income page (agent/daily-income). */
data class AgentScreenState(
    val isLoading: Boolean = false,
    val response: AgentDailyIncomeResponse? = null,
    val errorMessage: String? = null
)

/** Income statistics page: the stats decide success, the explanation may be missing. */
data class AgentEarningsState(
    val isLoading: Boolean = false,
    val stats: AgentIncomeStats? = null,
    val explain: AgentIncomeExplain? = null,
    val error: String? = null
)

/** Earnings page: stats plus a page of reward records. */
data class AgentUiState2(
    val isLoading: Boolean = false,
    val error: String? = null,
    val stats: AgentIncomeStats? = null,
    val records: List<AgentRewardRecord> = emptyList(),
    val total: Int = 0,
    val totalPages: Int = 1,
    val earningsTabIndex: Int = 0
)

/** Agent home: the server's agent data, the signed-in user and the invite count. */
data class ProfileState(
    val isLoading: Boolean = true,
    val home: AgentHomeResponse? = null,
    val user: UserEntity? = null,
    val error: String? = null,
    val inviteCount: Int = 0
)

/** A withdrawal method as the wallet page lists it. */
data class MethodUiModel(val type: Int, val name: String, val bound: Boolean, val options: List<AmountOption> = emptyList())

/** An amount the user can pick under a method. */
data class AmountOption(val id: Int, val amount: Double, val enabled: Boolean)

/** Where a WeChat authorisation came from: "bind" binds it to the signed-in user, anything else signs in. */
data class AgentSession(val type: String)
