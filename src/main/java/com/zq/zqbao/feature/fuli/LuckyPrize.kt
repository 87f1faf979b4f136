package com.zq.zqbao.feature.fuli

// ==================== 数据模型 ====================

/**
 * 幸运大转盘 - 奖励物品数据类
 * @param slotIndex 槽位索引
 * @param name 奖励名称
 * @param rewardType 奖励类型
 * @param localIconRes 本地图标资源ID，可为 null
 */
data class LuckyPrize(
    val slotIndex: Int,
    val name: String,
    val rewardType: Int,
    val localIconRes: Int?,
)
