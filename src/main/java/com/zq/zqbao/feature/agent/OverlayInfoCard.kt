/*
 * Lays out a scalable popup card: a bold centred title, a column of content supplied by the
 * caller, and a pill-shaped gradient button labelled with subtitle that calls onClick. Every size
 * parameter is a unitless Float multiplied by scale before it becomes dp, so a caller can give
 * design sizes once and shrink or grow the whole card evenly. textModifier applies only to the
 * content column, and the content lambda runs inside that column's ColumnScope.
 */
package com.zq.zqbao.feature.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts

@Composable
fun OverlayInfoCard(
    subtitle: String,
    onClick: () -> Unit,
    padH: Float,
    padTop: Float,
    padBottom: Float,
    scale: Float,
    title: String,
    titleGap: Float,
    btnW: Float,
    btnH: Float,
    gap: Float,
    textModifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Horizontal padding is padH on both sides. For example, padH 20 with scale 0.9 gives 18dp of
    // padding on the left and on the right.
    Column(
        modifier = Modifier.padding(
            start = (padH * scale).dp,
            top = (padTop * scale).dp,
            end = (padH * scale).dp,
            bottom = (padBottom * scale).dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title fills the padded width, so TextAlign.Center centres it across the whole card
        // and not just within the text's own bounds.
        components.FuliText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = agentTextStyle(18, androidx.compose.ui.text.font.FontWeight.Bold, 22),
            color = Color(0xFF333333),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        // The gap below the title is scaled the same way. titleGap 12 at scale 1.5 gives 18dp.
        Spacer(modifier = Modifier.height((titleGap * scale).dp))
        // The outer column centres this inner column as a whole, while its own children are
        // aligned to the start. textModifier decides how wide it is.
        Column(
            modifier = textModifier,
            horizontalAlignment = Alignment.Start,
            content = content
        )
        // The button below is btnW*scale wide. requiredHeight keeps it btnH*scale tall even when
        // the parent's constraints are smaller. Its corner radius is half that height, which gives
        // fully round ends: btnH 40 at scale 1.5 gives a 60dp button with 30dp corners.
        Spacer(modifier = Modifier.height((gap * scale).dp))

        // 按钮
        Box(
            modifier = Modifier
                .width((btnW * scale).dp)
                .requiredHeight((btnH * scale).dp)
                .clip(RoundedCornerShape(((btnH / 2.0f) * scale).dp))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color(0xFFFF4202), Color(0xFFFFB14D))
                    )
                )
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The label uses a fixed 16.sp size that is not multiplied by scale, so at small
            // scales the text does not shrink with the button around it.
            components.FuliText(
                text = subtitle,
                style = TextStyle(fontSize = 16.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Normal, fontFamily = AppFonts.defaultFamily),
                color = Color.White
            )
        }
    }
}
