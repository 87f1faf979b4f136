/*
 * Draws a 24 dp delete icon for the search history whose click runs a NovelRefreshAction on
 * historyState; tapping is disabled while items is empty.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SearchHistoryClearIcon(items: List<String>, historyState: MutableState<Boolean>) {
    Icon(
        modifier = Modifier.size(24.dp).clickable(
            enabled = items.isNotEmpty(),
            onClick = remember(historyState) {
                @Suppress("UNCHECKED_CAST")
                NovelRefreshAction(historyState as MutableState<Any?>, 2)
            },
        ),
        imageVector = Icons.Outlined.Delete,
        contentDescription = "清空历史",
        tint = NovelColors.deleteIconTint.copy(alpha = 0.62f),
    )
}
