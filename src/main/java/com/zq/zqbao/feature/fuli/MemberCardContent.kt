/*
 * Draws a member header card as a stack of layers inside a Box whose size comes from the
 * constraints of the surrounding BoxWithConstraints. The layers are a background image, a level
 * badge row, a corner tag, a corner image, a two-part coin and cash bar, and a rank line. Every
 * size and offset comes from the constructor fields, from getFlipCardDimen values and from
 * maxWidth. Data arrives only through the FuliHeader and the other fields, and the two callbacks
 * are the only way taps leave the card.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.theme.AppFonts
import app.widget.AppText
import com.zq.zqbao.data.remote.model.FuliHeader

/**
 * Holds the layout measurements, colors, images, text and tap callbacks for one card, so Content
 * only arranges them and computes nothing except four derived sizes.
 */
class MemberCardContent(
    val startPadding: Dp,
    val imageWidth: Dp,
    val barStartX: Dp,
    val textOffsetY: Dp,
    val bottomPadding: Dp,
    val imageOffsetY: Dp,
    val onHeaderClick: () -> Unit,
    val resources: ImageResources,
    val avatarOffsetY: Dp,
    val rowHeight: Dp,
    val iconOffsetY: Dp,
    val iconHeight: Dp,
    val barOffsetY: Dp,
    val sectionHeight: Dp,
    val rankText: String,
    val textColor: Color,
    val header: FuliHeader,
    val levelRateColor: Color,
    val onCoinClick: () -> Unit,
    val dividerColor: Color,
    val coinColor: Color,
    val badgeLevel: Int
) {
    /**
     * Declared as an extension on BoxWithConstraintsScope so it can read maxWidth, which means it
     * can only be called inside a BoxWithConstraints block.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        val contentWidth = maxWidth - getFlipCardDimen(28)
        // Width left for the bar after the start padding, the corner image width and the bar start
        // are removed. With maxWidth 360dp, startPadding 16dp, imageWidth 100dp and barStartX
        // 20dp, the bar gets 224dp.
        val remainingWidth1 = maxWidth - startPadding - imageWidth - barStartX
        // The card height grows with textOffsetY so the rank line, placed at that offset, stays
        // inside the Box. For example, a 15dp base, textOffsetY 80dp and bottomPadding 10dp give
        // 105dp.
        val backgroundHeight = getFlipCardDimen(15) + textOffsetY + bottomPadding
        // The image is shifted down by imageOffsetY and shortened by the same amount, so its
        // bottom edge lands on the Box bottom. With 105dp and an offset of 20dp, the image is 85dp
        // tall.
        val imageHeight = backgroundHeight - imageOffsetY
        // The Box stacks its children in declaration order, so the background is drawn first and
        // the rank text last, on top. Taps anywhere outside the bar halves go to onHeaderClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(backgroundHeight)
                .clickable(onClick = onHeaderClick),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the background to the computed width and height without keeping
            // its aspect ratio.
            Image(
                painter = painterResource(resources.backgroundRes),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
                    .offset(y = imageOffsetY)
                    .clip(RoundedCornerShape(getFlipCardDimen(12))),
                contentScale = ContentScale.FillBounds
            )
            // Bottom alignment makes the badge and the rate text share the bottom edge of
            // rowHeight. The rate text is then lifted 8 units by its own offset.
            Row(
                modifier = Modifier
                    .offset(x = getFlipCardDimen(14), y = avatarOffsetY)
                    .height(rowHeight),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // The header's levelText serves as the accessibility label, so the badge is
                // announced even though it has no visible text.
                Image( painter = painterResource(resources.levelBadgeRes), contentDescription = header.levelText,
                    modifier = Modifier
                        .width (getFlipCardDimen(124))
                        .height(getFlipCardDimen(48)),
                    contentScale = ContentScale.Fit
                )
                // The spacer and rate text are skipped when levelRateText is empty or whitespace,
                // so the badge then stands alone with no gap after it.
                if (header.levelRateText.isNotBlank()) {
                    widthSpacer(4)
                    AppText(
                        text = header.levelRateText,
                        modifier = Modifier
                            .offset(y = getFlipCardDimen(-(8)))
                        ,
                        style = TextStyle(
                            fontSize = getFuliSp(12),
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.fontFamily
                        ),
                        color = levelRateColor,
                        overflow = TextOverflow.Ellipsis
                        )
                }
            }
            // Tag in the top-right corner
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = getFlipCardDimenFloat(12.5f))
                    .clip(
                        RoundedCornerShape(
                            topEnd = getFlipCardDimen(14),
                            bottomStart = getFlipCardDimen(14)
                        )
                    )
                    .background(resources.tagColor)
                    .padding(horizontal = getFlipCardDimen(6), vertical = getFlipCardDimen(4)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tag text is empty, so the visible tag is the colored rounded background with
                // its small icon.
                AppText(
                    text = "",
                    style = TextStyle(
                        fontSize = getFuliSp(12),
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.fontFamily
                    ),
                    color = Color.White,
                    maxLines = 1
                )
                Image(
                    painter = painterResource(2131231323),
                    contentDescription = null,
                    modifier = Modifier.size(getFlipCardDimen(12)),
                    contentScale = ContentScale.Fit
                )
            }
            // The corner image is pulled 6 units in from the right edge, and its width is
            // imageWidth, the same value removed from the bar width in remainingWidth1.
            Image(
                painter = painterResource(resources.cornerImageRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = getFlipCardDimen(-6), y = iconOffsetY)
                    .width(imageWidth)
                    .height(iconHeight),
                contentScale = ContentScale.Fit
            )
            // Bar with the coin and cash amounts
            Row(
                modifier = Modifier
                    .offset(x = barStartX, y = barOffsetY)
                    .width(remainingWidth1)
                    .height(sectionHeight),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each half takes weight 1f, so the two halves split whatever remainingWidth1
                // leaves after the thin divider. Each half has its own remembered interaction
                // source, and indication is null, so taps show no ripple.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(sectionHeight)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onCoinClick
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AssetIcon(2131231395)
                    widthSpacer(6)
                    val coinText = header.coinText
                    // A blank coinText is shown as an empty string, so whitespace is never drawn
                    // as the amount.
                    AssetAmountText(if (coinText.isBlank()) "" else coinText, coinColor)
                    widthSpacer(4)
                    LevelBadge(badgeLevel)
                }
                // The divider is 0.5 units wide and 8 tall, and it is centered vertically by the
                // outer Row.
                Box(
                    modifier = Modifier
                        .width(getFlipCardDimenFloat(0.5f))
                        .height(getFlipCardDimen(8))
                        .background(dividerColor)
                )
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(sectionHeight)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onCoinClick
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The leading spacer keeps the cash icon away from the divider. The coin half
                    // has no such spacer because it starts at barStartX.
                    Spacer(modifier = Modifier.width(getFlipCardDimen(14)))
                    AssetIcon(2131231403)
                    widthSpacer(6)
                    val cashText = header.cashText
                    AssetAmountText(if (cashText.isBlank()) "" else cashText, coinColor)
                    widthSpacer(4)
                    // The same badgeLevel is shown after the cash amount as after the coin amount.
                    LevelBadge(badgeLevel)
                }
            }
            // With softWrap off, one line and Visible overflow, a long rankText is neither wrapped
            // nor ellipsized and can draw past contentWidth.
            Text(
                text = rankText,
                modifier = Modifier
                    .offset(x = getFlipCardDimen(14), y = textOffsetY)
                    .width(contentWidth),
                color = textColor,
                overflow = TextOverflow.Visible,
                softWrap = false,
                maxLines = 1,
                style = TextStyle(
                    fontSize = getFuliSp(11),
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = getFuliSp(15)
                )
            )
        }
    }
}
