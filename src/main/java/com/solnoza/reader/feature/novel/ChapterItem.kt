package com.solnoza.reader.feature.novel

data class ChapterItem(
    override val key: String,
    val index: Int,
    val chapter: NovelChapter,
) : KeyProvider {
    /**
     * Prints as "Chapter(...)" rather than the default ChapterItem name.
     */
    override fun toString(): String = "Chapter(key=$key, index=$index, chapter=$chapter)"
}
