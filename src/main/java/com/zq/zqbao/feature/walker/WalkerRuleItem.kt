/*
 * Holds the text of one walking rule.
 */
package com.zq.zqbao.feature.walker

data class WalkerRuleItem(val text: String)
