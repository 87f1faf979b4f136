/*
 * Lays out the reader's setting options as equal-width bordered labels inside a FlowRow, which
 * wraps them onto more lines as needed. It skips the Vertical entry and highlights the selected
 * item. It reports taps through onSelect, so the caller has to update settings.selectedItem before
 * the highlight moves.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip

@Composable
fun FlowRowScope.ReaderSettingsFlowContent(
    settings: ReaderSettings,
    compact: Boolean,
    narrow: Boolean,
    onSelect: kotlin.jvm.functions.Function1<NovelSettingsItem, Unit>
) {
    // Items keep the order of NovelSettingsItem.items minus Vertical, so each label's position
    // follows that list.
    NovelSettingsItem.items.filter { it != NovelSettingsItem.Vertical }.forEach { item ->
        Text(
            text = item.label,
            color = if (settings.selectedItem == item) settings.theme.accent else settings.theme.textColor,
            fontSize = if (compact) 12.sp else 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.width(if (narrow) 58.dp else 68.dp).clip(RoundedCornerShape(7.dp))
                .border(
                    1.dp,
                    if (settings.selectedItem == item) settings.theme.accent else settings.theme.textColor.copy(alpha = 0.35f),
                    RoundedCornerShape(7.dp)
                )
                .clickable {
                    // Clip comes before border and clickable, so the ripple stays inside the
                    // rounded corners. Padding comes after clickable, so the padded area also
                    // takes taps.
                    onSelect(item)
                }
                .padding(vertical = if (narrow) 4.dp else 6.dp)
        )
    }
}
