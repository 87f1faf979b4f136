/*
 * Renders the bottom bar shown in bookshelf edit mode: a select-all toggle label, a count of
 * selected items, and an action button aligned to the right. The caller owns the selection and
 * passes in counts and callbacks. The bar only picks labels and enabled states from those counts
 * and the deleteMode flag.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip

/**
 * 编辑模式下的底部操作栏（全选/取消全选、删除/移出书架）
 */
@Composable
fun BookshelfEditActionBar(
    selectedCount: Int,
    totalCount: Int,
    onSelectAll: () -> Unit,
    onDelete: () -> Unit,
    deleteMode: Boolean
) {
    // navigationBarsPadding keeps the row above the system navigation bar, and the inner padding
    // is applied inside it.
    Row(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = 22.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label says "取消全选" only when every item is selected and at least one exists. With
        // totalCount 0 and selectedCount 0 it shows "全选", and the click is disabled.
        Text(
            text = if (selectedCount == totalCount && totalCount > 0) "取消全选" else "全选",
            color = Color(4281545523),
            fontSize = 16.sp,
            modifier = Modifier.clip(RoundedCornerShape(18.dp)).clickable(enabled = totalCount > 0, onClick = onSelectAll).padding(horizontal = 10.dp, vertical = 8.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = "已选 $selectedCount", color = NovelColors.secondaryText, fontSize = 14.sp)
        // The weighted spacer takes all leftover width, which pushes the button to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // Enabled only when selectedCount > 0. onDelete takes no ids, so the caller must read its
        // own selection.
        Button(
            onClick = onDelete,
            enabled = selectedCount > 0,
            colors = ButtonDefaults.buttonColors(containerColor = Color(4294956635), disabledContainerColor = Color(4293388263)),
            shape = RoundedCornerShape(24.dp),
            modifier = Modifier.height(44.dp)
        ) {
            // The text color switches on the same selectedCount > 0 test that enables the button,
            // so color and enabled state stay in step.
            Text(
                text = if (deleteMode) "删除" else "移出书架",
                color = Color(if (selectedCount > 0) 4280295456 else 4288256409),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
