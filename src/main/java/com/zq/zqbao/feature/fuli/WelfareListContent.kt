package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** An entry of the welfare list ([WelfareListContent.Content] draws it). */
class WelfareItem

/** The welfare list's entry as the novel package's restart lambda (DetailCatalogUpdater, kind 3) calls it. */
object WelfareListContent {
    /** [item]'s place at [modifier], on the welfare orange tint while [selected], else on white. */
    @JvmStatic
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") item: WelfareItem, selected: Boolean, modifier: Modifier) {
        Box(modifier.clip(RoundedCornerShape(10.dp)).background(if (selected) Color(0x1AFF5A2D) else Color.White))
    }
}
