package com.zq.zqbao.feature.caipumine

/** The mine page's feed-ad slot as its show effect reads it: the load [feedAdId] and whether the ad may show. */
data class MineUiState(val feedAdId: Long = 0L, val feedAdEnabled: Boolean = false)
