/*
 * Draws a 24 dp outlined refresh icon that calls onClick when tapped, tinted with
 * NovelColors.refreshIconTint at 72 percent alpha.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RefreshIcon(onClick: () -> Unit) {
    Icon(
        modifier = Modifier.size(24.dp).clickable(onClick = onClick),
        imageVector = Icons.Outlined.Refresh,
        contentDescription = "换一换",
        tint = NovelColors.refreshIconTint.copy(alpha = 0.72f),
    )
}
