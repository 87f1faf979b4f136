package com.zq.zqbao.feature.fuli

/** The coin amounts from which a red bag (5000) and a chest (10000) reward, as the reward threshold log states them. */
val coinThresholds: List<Int> = listOf(5000, 10000)
