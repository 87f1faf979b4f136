package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import app.widget.AppText

/** The member card's pictures for the member's level ([MemberCardContent]): its background, level badge, tag colour and corner picture. */
data class ImageResources(val backgroundRes: Int, val levelBadgeRes: Int, val tagColor: Color, val cornerImageRes: Int)

/** A gap of [value] design dp in a row. */
@Composable
fun widthSpacer(value: Int) = Spacer(modifier = Modifier.width(getFlipCardDimen(value)))

/** The coin or cash icon before an amount of the card's balance bar. */
@Composable
fun AssetIcon(res: Int) = Image(painterResource(res), contentDescription = null, modifier = Modifier.size(getFlipCardDimen(16)),
    contentScale = ContentScale.Fit)

/** An amount of the card's balance bar. */
@Composable
fun AssetAmountText(text: String, color: Color) = AppText(text = text, color = color, maxLines = 1,
    style = TextStyle(fontSize = getFuliSp(16), fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily))

/** The member's level after an amount; nothing below level 1. */
@Composable
fun LevelBadge(level: Int) {
    if (level > 0) AppText(text = "LV$level", color = Color(0xFFFF8E28), maxLines = 1,
        style = TextStyle(fontSize = getFuliSp(10), fontWeight = FontWeight.Medium, fontFamily = AppFonts.fontFamily))
}
