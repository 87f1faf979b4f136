package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FuliText

/** A welfare figure: [value] over its [title]. (Called by the novel package's ComposableDelegate.) */
@Composable
fun FuliButton(title: String, value: String) {
    Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        FuliText(text = value, style = TextStyle(fontSize = 16.sp))
        FuliText(text = title, style = TextStyle(fontSize = 12.sp))
    }
}

/** A two-state button: [label] on the welfare orange while [selected], else on white. */
@Composable
fun ToggleButton(modifier: Modifier, label: String, onClick: () -> Unit, selected: Boolean) =
    FuliText(
        text = label,
        modifier = modifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(14.dp))
            .background(if (selected) androidx.compose.ui.graphics.Color(0xFFFF5A2D) else androidx.compose.ui.graphics.Color.White)
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        style = TextStyle(fontSize = 13.sp, color = if (selected) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color(0xFF333333))
    )

/** [ToggleButton] as the first commit's restart lambda (FeedbackButtonLambda) calls it: its flags and composer first. */
fun ToggleButton(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Modifier, label: String, onClick: () -> Unit, selected: Boolean) {
    val content: @Composable () -> Unit = { ToggleButton(modifier, label, onClick, selected) }
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
}

/** An account-detail tab ([tab] 0 金币明细, 1 现金明细) as a [ToggleButton], marked while [selected]; a tap runs [onClick]
 *  ([viewModel] is the page's). (Called by the novel package's NovelScreenLambda2, kind 2.) */
@Composable
fun FuliButton(modifier: Modifier = Modifier, onClick: () -> Unit, tab: Int, selected: Boolean,
               @Suppress("UNUSED_PARAMETER") viewModel: FuliAccountDetailViewModel) =
    ToggleButton(modifier, if (tab == 1) "现金明细" else "金币明细", onClick, selected)
