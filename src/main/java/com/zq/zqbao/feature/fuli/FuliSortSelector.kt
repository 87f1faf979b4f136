package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliPmdMessage

/** The value a welfare list is sorted by; kind 10 is a marquee line's sort value. */
class FuliSortSelector(private val kind: Int) : (Any?) -> Comparable<*>? {
    override fun invoke(item: Any?): Comparable<*>? = when (kind) {
        10 -> (item as FuliPmdMessage).sort
        else -> null
    }
}
