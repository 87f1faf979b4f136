package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The welfare dialogs' scale: their width over the 375dp design width (1 where nothing provides it). */
val LocalFuliDensity = compositionLocalOf { 1f }

/** A design-width dp scaled by [LocalFuliDensity]. */
@Composable
fun getFlipCardDimen(value: Int): Dp = (value * LocalFuliDensity.current).dp

/** A design-width sp scaled by [LocalFuliDensity]. */
@Composable
fun getFuliSp(value: Int): TextUnit = (value * LocalFuliDensity.current).sp

/** [getFlipCardDimen] for a fractional design dp (a 0.5dp divider, a 12.5dp offset). */
@Composable
fun getFlipCardDimenFloat(value: Float): Dp = (value * LocalFuliDensity.current).dp
