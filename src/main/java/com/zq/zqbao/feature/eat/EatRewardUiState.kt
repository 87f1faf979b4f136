/*
 * Texts for the reward dialog. The dismiss label defaults to a fixed string.
 */
package com.zq.zqbao.feature.eat

data class EatRewardUiState(val amountText: String, val primaryText: String, val dismissText: String = "放弃翻倍，立即领取")
