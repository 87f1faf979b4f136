package com.solnoza.reader.feature.novel

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The novel pages' shared function object; [kind] selects the body (26: a slide's offset, the full height, from below;
 * 11: the agent graph's "date" argument, text and empty by default as the main graph's).
 */
class NovelSelectorFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        26 -> input as Int
        11 -> (input as NavArgumentBuilder).run {
            type = NavType.StringType
            defaultValue = ""
        }
        else -> throw IllegalArgumentException("NovelSelectorFunction kind $kind")
    }
}
