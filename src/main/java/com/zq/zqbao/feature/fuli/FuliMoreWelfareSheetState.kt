package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliMoreConfigItem

/**
 * Immutable; update with copy() so observers receive a new instance.
 */
data class FuliMoreWelfareSheetState(
    val visible: Boolean,
    val isLoading: Boolean,
    val items: List<FuliMoreConfigItem>,
    val downloadingItemId: Int?,
    val downloadProgress: Int,
    /** The welfare page's marquee lines (FuliLoadPmdMessages), sorted by their sort value. */
    val fuliPmdMessages: List<com.zq.zqbao.data.remote.model.FuliPmdMessage> = emptyList(),
    val isLoggedIn: Boolean = false
)
