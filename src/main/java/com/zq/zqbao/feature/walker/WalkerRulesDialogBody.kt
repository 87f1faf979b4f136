/*
 * Draws the walker rules dialog as a composable card. A white rounded panel is placed and sized
 * through dimens conversions and holds a centred title, the rules text and a confirm button that
 * receives the status text and the walker action. A close button is layered over that column. The
 * card's opacity is the product of a fixed alpha and an observed State value.
 */
package com.zq.zqbao.feature.walker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppFonts

/**
 * Every size and offset passes through dimens.toDp or toSp, so the numbers below are design units
 * rather than raw Dp or Sp.
 */
internal class WalkerRulesDialogBody(
    private val dimens: WalkerDesignMetrics,
    private val scrimAlpha: Float,
    private val scrimAlphaState: State<Float>,
    private val walkerState: WalkerPageAction,
    private val rules: List<String>,
    private val statusText: String,
) {
    @Composable
    fun invoke(scope: BoxScope) {
        // Modifier order matters: offset and width are set first, then alpha, then clip before
        // background, so the white fill takes the rounded corners; putting background before clip
        // would paint square corners.
        Box(
            modifier = Modifier
                .offset(x = dimens.toDp(40), y = dimens.toDp(170))
                .width(dimens.toDp(295))
                .graphicsLayer {
                    // The State value is read inside the layer lambda, so a change updates the
                    // layer without recomposing the content; for example, a fixed 0.5 and a state
                    // of 0.8 give an alpha of 0.4.
                    alpha = scrimAlpha * scrimAlphaState.value
                }
                .clip(RoundedCornerShape(dimens.toDp(20)))
                .background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            // The padding sits inside the 295-unit card, leaving the text 255 units wide
            // horizontally.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimens.toDp(20),
                        top = dimens.toDp(23),
                        end = dimens.toDp(20),
                        bottom = dimens.toDp(16),
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = "活动规则",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimens.toDp(24)),
                    color = WalkerStatePage.colorBlueAccent,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = dimens.toSp(16),
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                    ),
                )
                Spacer(modifier = Modifier.height(dimens.toDp(19)))
                // Rules are joined one per line, so ["A", "B"] is shown as "A" and "B" on separate
                // lines.
                Text(
                    // An empty rule list falls back to the built-in description.
                    text = rules.takeIf { it.isNotEmpty() }?.joinToString(
                        separator = "\n",
                        transform = { it },
                    ) ?: "走路就能赚钱，自动为您计算每日步数，步数与金币兑换比例为1：1，最高不超过5万金币。每晚19:00后可兑换金币，每日仅可兑换一次哦～",
                    modifier = Modifier.fillMaxWidth(),
                    color = WalkerStatePage.colorBlueAccent,
                    fontFamily = AppFonts.fontFamily,
                    style = TextStyle(
                        fontSize = dimens.toSp(14),
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = dimens.toSp(20),
                    ),
                )
                Spacer(modifier = Modifier.height(dimens.toDp(20)))
                // The button receives statusText and walkerState unchanged; what it shows and does
                // with them is decided inside ruleConfirmButton.
                WalkerStatePage.ruleConfirmButton(
                    status = statusText,
                    dimens = dimens,
                    walkerState
                )
            }
            // This is a sibling of the Column inside the Box, so it is drawn on top of the card
            // content, clipped and faded with it, and placed by its own modifiers against the
            // TopStart alignment.
            WalkerStatePage.overlayCloseButton(
                dimens = dimens,
                walkerState = walkerState
            )
        }
    }
}
