/*
 * Holds a keyed group's title and count and serves its key through KeyProvider.
 */
package com.solnoza.reader.feature.novel

data class NovelGroup(
    @get:JvmName("key") val key: String,
    val title: String,
    val count: Int
) : KeyProvider {
    override fun getKey(): String = key
    override fun toString(): String = "Group(key=$key, title=$title, count=$count)"
}
