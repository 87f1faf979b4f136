package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.AgentDailyIncomeResponse
import com.zq.zqbao.data.remote.model.AgentHomeResponse
import com.zq.zqbao.data.remote.model.AgentIncomeExplain
import com.zq.zqbao.data.remote.model.AgentIncomeStats
import com.zq.zqbao.data.remote.model.AgentInvitationResponse
import com.zq.zqbao.data.remote.model.AgentRewardRecord
import com.zq.zqbao.data.remote.model.AgentWalletDetailItem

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
) {
    companion object {
        /** copy with a default mask, as Java callers use it: a set bit keeps that field of [state]. */
        @JvmStatic fun copy(state: ProfileState, isLoading: Boolean, home: AgentHomeResponse?, user: UserEntity?, error: String?,
                            inviteCount: Int, mask: Int): ProfileState = ProfileState(
            if (mask and 1 != 0) state.isLoading else isLoading,
            if (mask and 2 != 0) state.home else home,
            if (mask and 4 != 0) state.user else user,
            if (mask and 8 != 0) state.error else error,
            if (mask and 16 != 0) state.inviteCount else inviteCount
        )
    }
}

/** A withdrawal method as the wallet page lists it. */
data class MethodUiModel(val type: Int, val name: String, val bound: Boolean, val options: List<AmountOption> = emptyList())

/** An amount the user can pick under a method. */
data class AmountOption(val id: Int, val amount: Double, val enabled: Boolean)

/** Where a WeChat authorisation came from: "bind" binds it to the signed-in user, anything else signs in. */
data class AgentSession(val type: String)

/** Wallet details: the rows loaded so far, the last page loaded and whether more pages follow. */
data class AgentUiState(
    val isLoading: Boolean = false,
    val items: List<AgentWalletDetailItem> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val error: String? = null
)

/** My invitation: the stats and records of the pages loaded so far; tab 0 lists invitees, 1 rewards. */
data class AgentInvitationUiState(
    val isLoading: Boolean = true,
    val response: AgentInvitationResponse? = null,
    val tab: Int = 0,
    val page: Int = 1,
    val error: String? = null
) {
    /** copy with the tab under the tab bar's name. */
    fun copy(selectedTabIndex: Int) = copy(tab = selectedTabIndex)
}
