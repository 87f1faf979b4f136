package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliGuideItem

/** One entry of the welfare page's guide row, carrying the guide item a tap opens. */
data class ActionItem(val guideItem: FuliGuideItem)
