package com.zq.zqbao.data.remote.model

/** One bottom tab of the placement config: its position and whether it shows (hiddle != 0). */
data class AdPlacementGroupItem(
    val position: Int = -1,
    val hiddle: Int = 1
)
