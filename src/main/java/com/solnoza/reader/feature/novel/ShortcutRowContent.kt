/*
 * Lays out three shortcut buttons side by side, each with its own title, accent color and outlined
 * icon. Each click callback is passed straight through to its button.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.AutoStories
import androidx.compose.material.icons.outlined.Brush
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ShortcutRowContent(
    onNewBooksClick: () -> Unit,
    onOriginalClick: () -> Unit,
    onCompleteClick: () -> Unit
) {
    // Top alignment keeps the buttons lined up at their top edge even if their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each of the three buttons has weight(1f), so they split the width left after the two
        // 8.dp gaps into equal thirds.
        TopRecommendShortcutButton(
            title = "新书力荐",
            accent = NovelColors.newBookAccent,
            icon = { Icon(Icons.Outlined.AutoAwesome, contentDescription = null) },
            onClick = onNewBooksClick,
            modifier = Modifier.weight(1f)
        )

        TopRecommendShortcutButton(
            title = "原创甄选",
            accent = NovelColors.primaryAccent,
            icon = { Icon(Icons.Outlined.Brush, contentDescription = null) },
            onClick = onOriginalClick,
            modifier = Modifier.weight(1f)
        )

        TopRecommendShortcutButton(
            title = "完本佳作",
            accent = NovelColors.finishedBookAccent,
            icon = { Icon(Icons.Outlined.AutoStories, contentDescription = null) },
            onClick = onCompleteClick,
            modifier = Modifier.weight(1f)
        )
    }
}
