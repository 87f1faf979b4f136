package com.zq.zqbao.feature.feedback

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A feedback row's click (ComposedClickModifier kind 2): the row runs [onClick] when tapped. */
@Composable
fun FeedbackActionItem(onClick: () -> Unit): Modifier = Modifier.clickable(onClick = onClick)
