package com.zq.zqbao.feature.agent

/** Shared measures of the agent screens (dp values). */
const val defaultPadding = 16f
const val explainSpacing = 12f
