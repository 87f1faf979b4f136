package com.solnoza.reader.feature.novel

/**
 * 章节奖励。
 * @param token 触发令牌，用于关联当前奖励事件。
 * @param coinAmount 奖励钱包币数量。
 * @param remoteBookId 远端书籍 ID，绑定奖励来源书籍。
 * @param remoteChapterId 远端章节 ID，绑定奖励来源章节。
 */
internal data class ChapterCoinReward(
    val token: Long,
    val coinAmount: Double,
    val remoteBookId: Long?,
    val remoteChapterId: Long?,
) : NovelMarker
