/*
 * Holds prebuilt composable lambdas as JVM static fields, so each button label, list header,
 * divider and search status slot is one shared instance. RowScope lambdas fill button content and
 * LazyItemScope lambdas fill lazy-list items.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object NovelComposableLambda2 {
    @JvmField val CONFIRM_TEXT: @Composable RowScope.() -> Unit = { Text("确认") }
    @JvmField val CANCEL_TEXT: @Composable RowScope.() -> Unit = { Text("取消") }
    @JvmField val ALL_TEXT: @Composable RowScope.() -> Unit = { Text("全部", color = NovelColors.accent) }
    @JvmField val indicatorItem: @Composable LazyItemScope.() -> Unit = { BookshelfRecommendHeader() }
    @JvmField val indicatorItemAlt: @Composable LazyItemScope.() -> Unit = { BookshelfRecommendHeader() }
    @JvmField val cancelTextAlt: @Composable RowScope.() -> Unit = { Text("取消") }
    /**
     * Unlike the scoped lambdas, this one takes its color from the caller and forwards it to
     * categoryGlyph with two fixed dp sizes.
     */
    @JvmField val dividerItem: @Composable (Color) -> Unit = { color -> categoryGlyph(color, 3.5f.dp, 1.4f.dp) }
    @JvmField val searchingItem: @Composable LazyItemScope.() -> Unit = { SearchStatusCard(true, "正在搜索作品...") }
    @JvmField val emptyResultItem: @Composable LazyItemScope.() -> Unit = {
        SearchStatusCard(false, "暂无匹配作品，换个关键词试试")
    }
}
