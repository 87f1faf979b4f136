package com.zq.zqbao.feature.caipumine

/** The mine page's feed-ad review gate: the load generation it belongs to and its state code. */
data class ReviewStatus(val generation: Long, val status: Int)
