package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The stateless bodies that the novel screens' singleton holder (ComposableSingletons) names by their
// holders' INSTANCE; each draws what its name says.

private val readerHintsBody: @Composable () -> Unit = { ReaderHintsColumn() }
private val loadingRankingBody: @Composable LazyItemScope.() -> Unit = { LoadingRankingItem() }

/** The reader hints' column ([ReaderHintsColumn]) as one body (its constructor unlike the function's call). */
class ReaderHintsColumn private constructor(@Suppress("UNUSED_PARAMETER") unused: Unit) {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = readerHintsBody
    }
}

/** The ranking's loading row ([LoadingRankingItem]) as one list-item body. */
class LoadingRankingItem private constructor() {
    companion object {
        @JvmField val INSTANCE: @Composable LazyItemScope.() -> Unit = loadingRankingBody
    }
}

/** A menu entry's icon. */
class MenuItemContent private constructor() {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = {
            Icon(Icons.Outlined.Menu, contentDescription = "菜单", modifier = Modifier.size(22.dp), tint = NovelColors.textPrimary)
        }
    }
}

/** A popup's close icon. */
class ClosePasswordTask private constructor() {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = {
            Icon(Icons.Outlined.Close, contentDescription = "关闭", modifier = Modifier.size(20.dp), tint = NovelColors.textSecondary)
        }
    }
}

/** The exit-reading button's label. */
class ExitReadButtonContent private constructor() {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = { Text("退出阅读", fontSize = 14.sp) }
    }
}
