package com.solnoza.reader.feature.novel

/**
 * 宝箱倒计时快照
 * @param items 宝箱倒计时列表
 * @param updatedAt 更新时间戳
 */
internal data class NovelChestCountdownState(
    val items: List<NovelChestCountdownItem>,
    val updatedAt: Long,
)
