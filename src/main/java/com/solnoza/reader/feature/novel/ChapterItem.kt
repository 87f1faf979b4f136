/*
 * Pairs a NovelChapter with its position and a string key, exposing that key through KeyProvider.
 */
package com.solnoza.reader.feature.novel

data class ChapterItem(
    @get:JvmName("key") val key: String,
    val index: Int,
    val chapter: NovelChapter,
) : KeyProvider {
    override fun getKey(): String = key
    override fun toString(): String = "Chapter(key=$key, index=$index, chapter=$chapter)"
}
