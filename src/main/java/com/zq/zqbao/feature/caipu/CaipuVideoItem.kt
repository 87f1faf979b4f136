/*
 * One video entry: its id, name, cover and video URLs, and sort key.
 */
package com.zq.zqbao.feature.caipu

data class CaipuVideoItem(
    val id: Long,
    val name: String,
    val coverUrl: String,
    val videoUrl: String,
    val sort: Int
)
