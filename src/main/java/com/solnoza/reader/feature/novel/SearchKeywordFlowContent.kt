/*
 * Renders each keyword as a one-line pill in a flow row; tapping a pill passes its keyword to
 * onKeywordClick.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FlowRowScope.SearchKeywordFlowContent(keywords: List<String>, highlightColor: Color, onKeywordClick: (String) -> Unit): Unit{
    keywords.forEachIndexed { index, keyword ->
        // 每隔三项使用 highlightColor 强调，其余按 index 取胶囊色。
        val accent = if (index % 3 == 0) highlightColor else pickHistoryColor(index)
        // The pill tints its background at 8% and its border at 15% of the same accent. The 999dp
        // corner radius makes the ends fully round. Clipping before clickable keeps the ripple
        // inside the pill, and padding after clickable makes the padding part of the tap area.
        // Long keywords are cut with an ellipsis.
        Text(
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(accent.copy(alpha = 0.08f))
                .border(1.dp, accent.copy(alpha = 0.15f), RoundedCornerShape(999.dp))
                .clickable { onKeywordClick(keyword) }
                .padding(horizontal = 13.dp, vertical = 8.dp),
            text = keyword,
            color = Color(0xFF384253),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
