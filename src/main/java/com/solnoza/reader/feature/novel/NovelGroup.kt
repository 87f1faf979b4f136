package com.solnoza.reader.feature.novel

data class NovelGroup(
    override val key: String,
    val title: String,
    val count: Int
) : KeyProvider {
    /**
     * Replaces the data-class default and prints the prefix "Group", not "NovelGroup".
     */
    override fun toString(): String = "Group(key=$key, title=$title, count=$count)"
}
