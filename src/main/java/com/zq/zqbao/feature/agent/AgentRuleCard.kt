package com.zq.zqbao.feature.agent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ui.FuliText
import com.zq.zqbao.data.remote.model.AgentRuleResponse

/**
 * Labels use item.index, not the list position. There is 6dp of spacing between rules and none
 * after the last, so the card controls the bottom edge. [agentRulesInfo] is the rules page's answer.
 */
@Composable
fun ColumnScope.AgentRuleCard(agentRulesInfo: AgentRuleResponse) {
    val rules = agentRulesInfo.rules
    rules.forEachIndexed { index, item ->
        FuliText(
            text = "${item.index}. ${item.content}",
            modifier = Modifier.padding(bottom = if (index != rules.lastIndex) 6.dp else 0.dp),
            style = agentTextStyle(15, FontWeight.Normal, 22),
            color = agentBodyTextColor
        )
    }
}
