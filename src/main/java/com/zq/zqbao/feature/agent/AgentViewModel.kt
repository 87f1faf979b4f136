package com.zq.zqbao.feature.agent

/** The agent wallet's view model under the name the agent pages' click handlers cast to. */
typealias AgentViewModel = AgentWalletViewModel

/** The agent pages' view models under the names the agent pages' click handlers (ComposeActionHandler kinds 14, 16, 17) cast to. */
typealias DailyIncomeViewModel = AgentDailyIncomeViewModel
typealias EarningsViewModel = AgentEarningsViewModel
typealias WalletDetailViewModel = AgentWalletDetailViewModel
