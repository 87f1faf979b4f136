package com.solnoza.reader.feature.novel

/** The novel pages' shared function object; [kind] selects the body (26: a slide's offset, the full height, from below). */
class NovelSelectorFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        26 -> input as Int
        else -> throw IllegalArgumentException("NovelSelectorFunction kind $kind")
    }
}
