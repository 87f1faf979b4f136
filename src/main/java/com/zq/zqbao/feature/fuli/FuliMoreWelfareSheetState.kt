package com.zq.zqbao.feature.fuli

/**
 * Immutable; update with copy() so observers receive a new instance.
 */
data class FuliMoreWelfareSheetState(
    val visible: Boolean,
    val isLoading: Boolean,
    val items: List<MoreConfigLoadResultEntity>,
    val downloadingItemId: Int?,
    val downloadProgress: Int
)
