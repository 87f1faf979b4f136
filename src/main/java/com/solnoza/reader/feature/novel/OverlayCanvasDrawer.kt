/*
 * Runs one of many single-argument callbacks, chosen by variant. The variants cover key and id
 * extraction for lists, map-entry formatting, navigation builder setup, state mapping,
 * graphics-layer setup, canvas drawing and building a lazy-list section. Each variant casts its
 * argument to the type it expects, so any other type throws ClassCastException. Variants 5 and 16
 * ignore the argument and return Unit, and 26 returns it unchanged. The drawing variants size
 * their shapes from the scope size or from dp converted to pixels, so they scale with the canvas.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType

import com.zq.zqbao.data.remote.model.AgentDailyIncomeRecord
import com.zq.zqbao.data.remote.model.AgentWalletDetailItem
import com.zq.zqbao.data.remote.model.CaipuRecipeCard
import com.zq.zqbao.data.remote.model.EatSlotData
import com.zq.zqbao.feature.agent.AgentScreenKt
import com.zq.zqbao.feature.agent.RecordItemContent
import com.zq.zqbao.feature.eat.RewardAdDisposable
import com.zq.zqbao.feature.food.FoodConstants
import com.zq.zqbao.feature.fuli.AccountDetailState
import com.zq.zqbao.feature.fuli.FuliRecord

import lambdas.ListItemLambda

/**
 * Shared single-argument lambda bodies; [variant] selects which one runs.
 */
class OverlayCanvasDrawer(val variant: Int) : (Any?) -> Any? {

    /**
     * Dispatch is on the exact variant number. Any value not matched above, including negative
     * ones, falls to the last branch, which expects a record with an id.
     */
    override fun invoke(o: Any?): Any? {
        return when (variant) {
            0 -> {
                val keyProvider = o as KeyProvider
                keyProvider.key
            }
            1 -> {
                val novelCategoryItem = o as NovelCategoryItem
                // Builds a key from id and name, so id 7 with name "A" gives "7_A". Two items with
                // the same id and name produce the same key.
                novelCategoryItem.id.toString() + "_" + novelCategoryItem.name
            }
            2 -> {
                val novelCategoryItem2 = o as NovelCategoryItem
                novelCategoryItem2.id.toString() + "_" + novelCategoryItem2.name
            }
            3 -> {
                val pair = o as Pair<*, *>
                (pair.first as NovelInMemoryCacheData).name
            }
            4 -> (o as NovelRankingTypeItem).type
            5 -> Unit
            6 -> {
                // Captures the values that survive a save/restore of the UI state
                val novelUiState = o as NovelUiState
                // Only the index, offset and enabled values are carried into the saved form.
                NovelUiSavedState(novelUiState.index, novelUiState.offset, novelUiState.enabled)
            }
            7 -> {
                with(o as DrawScope) {
                    // Dashes are 16 px on and 14 px off in raw pixels, not dp.
                    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(16.0f, 14.0f), 0.0f)
                    val top = size.height * 0.13f
                    val bottom = size.height * 0.82f
                    // Draws two dashed vertical lines at 28% and 72% of the width, from 13% to 82%
                    // of the height. On a 400 by 200 canvas they sit at x = 112 and x = 288 and
                    // run from y = 26 to y = 164.
                    for (fraction in listOf(0.28f, 0.72f)) {
                        val x = size.width * fraction
                        drawLine(
                            color = Color.White.copy(alpha = 0.78f),
                            start = Offset(x, top),
                            end = Offset(x, bottom),
                            strokeWidth = 2.dp.toPx(),
                            pathEffect = pathEffect
                        )
                    }
                }
                Unit
            }
            8 -> {
                val list = o as List<*>
                // Returns null for an empty list instead of throwing.
                list.firstOrNull()
            }
            9 -> {
                val entry = o as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }
            10 -> {
                val (key, value) = o as Map.Entry<*, *>
                "$key=$value"
            }
            11 -> {
                val navArgument = o as NavArgumentBuilder
                navArgument.type = NavType.StringType
                // A string argument with an empty default can be left out of the route.
                navArgument.defaultValue = ""
                Unit
            }
            12 -> {
                val navOptions = o as NavOptionsBuilder
                // Navigating to the destination already on top reuses it instead of stacking a
                // copy.
                navOptions.launchSingleTop = true
                Unit
            }
            13 -> {
                val agentWalletDetailItem = o as AgentWalletDetailItem
                var stringId = agentWalletDetailItem.id
                // A non-blank id is returned as is. Otherwise a key is built from the first
                // non-blank of createdAt and time, falling back to createTime even if blank. Then
                // come the amount, asset type, sourceUid (or source when that is blank) and
                // commission type, joined by "_". For example, time "t1", amount 5, asset "A",
                // source "S" and commission "C" give "t1_5_A_S_C".
                if (stringId.isBlank()) {
                    var createdAt = agentWalletDetailItem.createdAt
                    if (createdAt.isBlank()) {
                        createdAt = agentWalletDetailItem.time
                        if (createdAt.isBlank()) {
                            createdAt = agentWalletDetailItem.createTime
                        }
                    }
                    val amount = agentWalletDetailItem.amount.toString()
                    val assetType = agentWalletDetailItem.assetType
                    val sourceUid = agentWalletDetailItem.sourceUid
                    stringId = listOf(
                        createdAt,
                        amount,
                        assetType,
                        if (sourceUid.isBlank()) agentWalletDetailItem.source else sourceUid,
                        agentWalletDetailItem.commissionType
                    ).joinToString("_")
                }
                stringId
            }
            14 -> {
                val graphicsLayerScope = o as GraphicsLayerScope
                // Offscreen compositing draws the layer into its own buffer, so blend modes such
                // as the DstIn in variant 15 act only on that layer's pixels.
                graphicsLayerScope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            15 -> {
                val contentDrawScope = o as ContentDrawScope
                contentDrawScope.drawContent()
                // DstIn keeps the content only where the gradient is opaque. The top 4% fades in
                // from transparent, so on a 500 px tall area the first 20 px fade.
                contentDrawScope.drawRect(
                    brush = Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.04f to Color.Black,
                        1.0f to Color.Black
                    ),
                    blendMode = BlendMode.DstIn
                )
                Unit
            }
            16 -> Unit
            17 -> {
                val lazyListScope = o as LazyListScope
                // Records are read once when the section is built, and the same list gives the
                // item count and feeds both item lambdas.
                val records: List<AgentDailyIncomeRecord> = AgentScreenKt.recordState.records
                lazyListScope.items(
                    records.size,
                    null,
                    ListItemLambda(records, 13) as (Int) -> Any?,
                    composableLambdaInstance(-632812321, true, RecordItemContent(records, 3))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            18 -> {
                val caipuRecipeCard = o as CaipuRecipeCard
                caipuRecipeCard.id
            }
            19 -> {
                val caipuRecipeCard2 = o as CaipuRecipeCard
                caipuRecipeCard2.id
            }
            20 -> RewardAdDisposable(0)
            21 -> {
                val eatSlotData = o as EatSlotData
                // An exact, case-sensitive match, so any other spelling counts as started.
                eatSlotData.state == "NOT_STARTED"
            }
            22 -> {
                FoodConstants.initFlag
                Unit
            }
            23 -> {
                with(o as DrawScope) {
                    // Stroke width is 9% of the shorter side, so a 100 by 80 scope gives 7.2 px.
                    // Both arcs start at 145°. The 188° arc is drawn after the 250° track, so it
                    // sits on top and fills about three quarters of it.
                    val strokeWidth = size.minDimension * 0.09f
                    drawArc(
                        Color(0xFFDCECB2),
                        145.0f,
                        250.0f,
                        false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                    drawArc(
                        Color(0xFF98D22F),
                        145.0f,
                        188.0f,
                        false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                }
                Unit
            }
            24 -> {
                with(o as DrawScope) {
                    // Draws a 1 dp dashed border with 6 dp dashes, 4 dp gaps and 8 dp corners
                    // around the whole scope.
                    val stroke = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 4.dp.toPx()))
                    )
                    drawRoundRect(
                        color = Color(0xFF999999),
                        topLeft = Offset.Zero,
                        size = Size(size.width, size.height),
                        cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx()),
                        style = stroke
                    )
                }
                Unit
            }
            25 -> {
                val str = o as String
                // Kotlin's uppercase() uses the invariant locale, so the result does not depend on
                // the device language.
                val upperCase = str.uppercase()
                upperCase
            }
            26 -> o
            27 -> {
                val accountDetailState = o as AccountDetailState
                // Variants 27 and 28 differ only in the two Boolean arguments and the final number
                // given to copyWith.
                AccountDetailState.copyWith(accountDetailState, false, true, null, 15)
            }
            28 -> {
                val accountDetailState2 = o as AccountDetailState
                AccountDetailState.copyWith(accountDetailState2, true, false, null, 7)
            }
            else -> (o as FuliRecord).id
        }
    }
}
