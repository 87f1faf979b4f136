package com.zq.zqbao.feature.fuli

/** A welfare item changed: [id] is the item's id (a selection showing it is reset). */
data class FuliEvent(val id: Int)
