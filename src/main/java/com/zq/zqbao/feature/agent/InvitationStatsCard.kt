/*
 * Draws the agent invitation summary inside AgentGoldenPanel. A Box fills the panel and overlays
 * three layers at fixed vertical positions: a text at 14dp from the top, a row at 32dp showing
 * stats.totalInviteCount, and a rounded 68dp Surface shifted down 65dp that passes the same stats
 * to InvitationStatsContent. The layers are positioned by padding and offset, not stacked in a
 * Column, so changing one text size or gap does not move the others and can make them collide.
 */
package com.zq.zqbao.feature.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zq.zqbao.data.remote.model.AgentInvitationStats

@Composable
fun InvitationStatsCard(stats: AgentInvitationStats) {
    AgentGoldenPanel {
        // The Box fills the whole panel, so each child's align(TopCenter) is measured against the
        // full panel width rather than the width of its widest child.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            components.FuliText(
                text = "",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 14.dp),
                style = agentTextStyle(16, androidx.compose.ui.text.font.FontWeight.Normal, 20),
                color = Color.White,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )

            // 总邀请人数
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The count is shown with plain toString, so large values appear as raw digits
                // with no grouping.
                components.FuliText(
                    text = stats.totalInviteCount.toString(),
                    style = agentTextStyle(20, androidx.compose.ui.text.font.FontWeight.Normal, 24),
                    color = Color.White,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
                // Because the Row aligns children to the bottom, the 2dp bottom padding lifts this
                // smaller text slightly above the count's bottom edge, and the 1dp start padding
                // keeps it close to the number.
                components.FuliText(
                    text = "",
                    modifier = Modifier.padding(start = 1.dp, bottom = 2.dp),
                    style = agentTextStyle(12, androidx.compose.ui.text.font.FontWeight.Normal, 16),
                    color = Color.White
                )
            }

            // 卡片区域
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .offset(y = 65.dp)
                    .height(68.dp),
                shape = RoundedCornerShape(16.dp),
                color = cardContainerColor
            ) {
                // offset moves the Surface 65dp down only when it is drawn, not during layout, so
                // the Box does not grow to fit it and the panel must already have room below.
                InvitationStatsContent(stats)
            }
        }
    }
}
