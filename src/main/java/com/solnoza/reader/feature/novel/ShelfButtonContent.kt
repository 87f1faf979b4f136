/*
 * Supplies the inside of a shelf button: an 18dp icon, a 6dp gap and a bold label, where the icon
 * and the label both switch on inShelf.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.BookmarkAdded
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ShelfButtonContent(private val inShelf: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(
            if (inShelf) Icons.Outlined.BookmarkAdded else Icons.Outlined.Add,
            null,
            Modifier.size(18.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(if (inShelf) "已在书架" else "加入书架", fontWeight = FontWeight.Bold)
    }
}
