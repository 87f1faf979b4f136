/*
 * Renders the home discovery topic section as a header followed by a wrapping row of topic chips,
 * and passes clicks straight to the caller.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/*
 * 首页发现区的题材速览：标题栏加流式排列的分类标签。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NovelTopicBoardContent(
    topics: List<NovelTagItem>,
    onItemClick: (NovelTagItem) -> Unit
) {
    HomeSectionHeader(
        title = "题材速览",
        subtitle = "按线上分类进入榜单",
        accent = NovelColors.accent
    )
    // FlowRow wraps chips onto new lines with 8 dp gaps both ways, so any number of topics fits
    // the width without horizontal scrolling.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        DiscoveryTagChips(tags = topics, onItemClick = onItemClick)
    }
}
