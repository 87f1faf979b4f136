package com.zq.zqbao.feature.vip

/** The VIP page's view model under the name its click handlers and screen adapter cast to. */
typealias VipFeature = VipLevelViewModel
