package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliTaskItem

/** The flip-card task popup: shown with the [item] of card [index]; FlipCardPopupState() is the closed popup. */
data class FlipCardPopupState(val visible: Boolean = false, val item: FuliTaskItem? = null, val index: Int = 0)
