package com.zq.zqbao.feature.fuli

/** Where a countdown reward item stands: still counting down, ready to claim, or claimed. */
enum class FuliItemState { Countdown, Claimable, Claimed }

/** A countdown reward item as its list orders it: its id (null when the server gave none) and its sort key. */
class RankedItem(@JvmField val id: Int?, @JvmField val sortKey: Int)
