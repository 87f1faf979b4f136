package com.zq.zqbao.feature.agent

/** The agent bottom panel's state as the restart lambda l passes it (kind 4); the first commit shows none of its members. */
class AgentUiState3
