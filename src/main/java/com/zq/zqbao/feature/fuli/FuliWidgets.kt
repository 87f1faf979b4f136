package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Room of [width] by [height] between the welfare cards' pieces. */
@JvmName("sizedContent")
@Composable
fun sizedContent(width: Dp, height: Dp) = Spacer(Modifier.size(width, height))
