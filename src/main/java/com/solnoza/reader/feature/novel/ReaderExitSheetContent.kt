/*
 * Lays out the sheet shown when leaving the reader: a down arrow, a title and subtitle about the
 * shelf, then an add-to-shelf button and a second button. Both buttons only forward taps to the
 * caller's callbacks. The caller owns the addedToShelf flag, which switches the title text and
 * disables the first button, so the sheet changes only when the caller recomposes it with a new
 * value.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import textformat.NovelTextFormatter

/** 阅读器退出浮层的内容。 */
@Composable
fun ColumnScope.ReaderExitSheetContent(
    addedToShelf: Boolean,
    book: BookItem,
    onAddToShelf: () -> Unit,
    onDismiss: () -> Unit
) {
    // This is the bottom inset of the system navigation bar, read so the buttons are not drawn
    // underneath it.
    val navigationBottom =
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Bottom padding adds the inset to a fixed 22dp; with a 24dp navigation bar, the last button
    // sits 46dp above the sheet's bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 28.dp)
            .padding(bottom = 22.dp + navigationBottom),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The arrow is decorative, so it has no content description for accessibility services.
        Icon(
            imageVector = Icons.Outlined.KeyboardArrowDown,
            contentDescription = null,
            tint = NovelColors.sheetTitle
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = if (addedToShelf) "已加入书架，方便下次阅读" else "加入书架，方便下次阅读",
            color = NovelColors.sheetTitle,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The book title goes through NovelTextFormatter before it is joined into the sentence.
        Text(
            text = "近期已有多人将" + NovelTextFormatter.format(book.title) + "加入书架",
            color = NovelColors.sheetSubtitle,
            fontSize = 13.sp
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The button is disabled once the book is on the shelf, so a second tap cannot fire
        // onAddToShelf again, and it then uses the grey disabled container colour.
        Button(
            onClick = onAddToShelf,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = !addedToShelf,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFFD463),
                disabledContainerColor = Color(0xFFE7E7E7)
            )
        ) {
            AddToShelfLabel(addedToShelf)
        }

        Spacer(modifier = Modifier.height(14.dp))

        // This button is always enabled; it only calls onDismiss and leaves closing the sheet to
        // the caller.
        Button(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFF1F1F1)
            )
        ) {
            FooterActionLabel()
        }
    }
}
