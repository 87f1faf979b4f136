package com.zq.zqbao.feature.caipumine

/**
 * The mine page's feed-ad gate: a load running, an ad loaded and waiting for its container, and the
 * load generation (version) it belongs to.
 */
data class ReviewStatus(val loading: Boolean = false, val loaded: Boolean = false, val version: Long = 0L)
