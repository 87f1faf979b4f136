/*
 * Hands the header keys, section items, extras and keys from the UI state to HomeDiscoveryBoard,
 * turning its two callbacks into calls on the three-argument sectionItems callback.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.HomeSectionItemContent(
    headerKeys: List<String>,
    sections: NovelRemoteUiState,
    sectionKeys: List<String>,
    sectionItems: Function3<@ParameterName(name = "categoryName") String?, List<NovelRankingData>, Boolean, Unit>,
    onShowWorksFeedAd: (String) -> Unit
): Unit{
    HomeDiscoveryBoard(
        headerKeys,
        sections.sectionItems,
        sections.sectionExtras,
        sectionKeys,
        { categoryName: String? ->
            sectionItems(categoryName, emptyList(), false)
        },
        onShowWorksFeedAd,
        {
            // This second callback has no category, so it passes null, an empty list and true.
            sectionItems(null, emptyList(), true)
        }
    )
}
