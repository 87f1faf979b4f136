/*
 * Lays out a category picker inside a sheet's column: a title row with an All button, then either
 * a hint for empty data or a fixed-height three-column grid of category cells. The All button and
 * every cell report the pick through the same onSelect callback, so the caller decides what a
 * selection does. The current selection is only passed down to the cells.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * 小说分类底部弹窗内容：标题栏加三列分类网格，无数据时显示提示。
 */
@Composable
fun ColumnScope.NovelCategorySheetContent(
    categories: List<NovelCategoryItem>,
    selected: NovelCategoryItem?,
    onSelect: (NovelCategoryItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp)
            .padding(bottom = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "小说分类",
                color = NovelColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // The weight here resolves to the Row scope, so the spacer takes the free width and
            // pushes the All button to the far end of the title row.
            Spacer(modifier = Modifier.weight(1f))
            // All is built as a new NovelCategoryItem on every click rather than taken from the
            // list, so it is never the same instance as a grid item.
            TextButton(onClick = { onSelect(NovelCategoryItem("", "全部", "")) }) {
                Text(text = "全部", fontSize = 14.sp)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // An empty list shows the hint text instead of the grid, while the All button above stays
        // usable.
        if (categories.isEmpty()) {
            Text(
                text = "分类接口暂无数据",
                modifier = Modifier.padding(vertical = 28.dp),
                color = NovelColors.textHint,
                fontSize = 14.sp
            )
        } else {
            // The 310 dp height caps the grid, so lists taller than that scroll inside it rather
            // than growing the sheet.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(310.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each cell receives the whole selected value and the shared onSelect, not a
                // per-cell flag.
                items(categories) { category ->
                    NovelCategoryItemCell(
                        category = category,
                        selected = selected,
                        onSelect = onSelect
                    )
                }
            }
        }
    }
}
