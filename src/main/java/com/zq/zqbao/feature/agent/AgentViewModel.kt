package com.zq.zqbao.feature.agent

/** The agent wallet's view model under the name the agent pages' click handlers cast to. */
typealias AgentViewModel = AgentWalletViewModel
