/*
 * Holds reward and ad settings for reading; coinsPerMinute may be null.
 */
package com.solnoza.reader.feature.novel

data class NovelRewardConfig(
    val durationRewardEnabled: Boolean,
    val chapterRewardEnabled: Boolean,
    val coinsPerMinute: Int?,
    val chapterAdEnabled: Boolean,
    val intervalAdEnabled: Boolean,
    val adTimeIntervalSeconds: Int,
    val adMinTimeIntervalSeconds: Int
)
