/*
 * Compose content that stacks the agent rules as text lines inside a Column. Every line shares one
 * body style and AgentTextColor.
 */
package com.zq.zqbao.feature.agent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zq.zqbao.data.remote.model.AgentRuleResponse
import ui.FuliText

/** 逐条展示规则，每条为「序号. 内容」，最后一条不留底部间距。 */
@Composable
private fun ColumnScope.OverlayRuleListContent(
    data: AgentRuleResponse
) {
    // The style is built once, outside the loop, and reused for every rule line.
    val bodyTitleStyle = agentTextStyle(15, FontWeight.Normal, 22)
    val bodyTitleColor = AgentTextColor
    // The loop position only decides the bottom spacing. The printed number comes from item.index,
    // so it follows the data rather than the list order.
    data.rules.forEachIndexed { index, item ->
        FuliText(
            text = "${item.index}. ${item.content}",
            modifier = Modifier.padding(
                start = 0.dp,
                end = 0.dp,
                top = 0.dp,
                bottom = if (index == data.rules.lastIndex) 0.dp else 6.dp
            ),
            style = bodyTitleStyle,
            color = bodyTitleColor
        )
    }
}
