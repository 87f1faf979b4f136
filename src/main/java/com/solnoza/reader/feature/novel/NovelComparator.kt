package com.solnoza.reader.feature.novel

/** Orders items by the value [selector] reads from each (ascending, nulls first); [kind] names the caller's list. */
class NovelComparator(private val selector: (Any?) -> Comparable<*>?, private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(selector(a), selector(b))
}
