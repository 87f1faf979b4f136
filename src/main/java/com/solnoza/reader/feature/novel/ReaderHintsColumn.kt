/*
 * Shows two fixed hint rows in a padded, full-width column: one saying the reader is reading as a
 * guest, and one saying that brightness, font and page-turn mode are set inside the reader.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ReaderHintsColumn() {
    // The rows are start-aligned and spaced 14dp apart, inside 18dp of padding on all sides.
    Column(
        Modifier.fillMaxWidth().padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Labels and values are literal strings, so these rows never change with account or
        // settings state.
        mineRow(Icons.Outlined.Person, "阅读账号", "游客阅读中")
        mineRow(Icons.Outlined.WbSunny, "阅读偏好", "亮度、字体、翻页方式在阅读器内设置")
    }
}
