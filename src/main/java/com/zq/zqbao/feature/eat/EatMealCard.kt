/*
 * Draws one meal slot as a pressable card that sits 446 units down and offsetX units across. The
 * card is an icon image with three texts layered over it: the slot label, the amount inside a
 * circle, and the footer. The meal's visual state picks the text colours, the circle geometry and
 * the icon, and Claimed cards are also drawn slightly transparent. One interaction source feeds
 * both the click handling and the pressed flag, and the pressed flag drives the shrink effect.
 */
package com.zq.zqbao.feature.eat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zq.zqbao.R

private val mealColorReady = Color(0xFFA76911)
private val mealColorClaimed = Color(0xFFA76911)
private val mealColorLocked = Color(0xFFFF6D2D)
private val mealColorFaded = Color(0xFF999999)

@Composable
fun EatMealCard(
    meal: EatMealUiState,
    dimens: EatDimens,
    offsetX: Int,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // This is true only while the clickable below holds this same interaction source, so the
    // shrink in graphicsLayer depends on passing interactionSource there.
    val pressed by interactionSource.collectIsPressedAsState()
    // Faded is the only state that uses the grey for both text colours and its own circle numbers
    // (27, 36); the other three share 26 and 38.
    val visual = when (meal.visualState) {
        EatVisualState.Ready -> EatMealVisualStyle(mealColorReady, Color.White, 26, 38)
        EatVisualState.Claimed -> EatMealVisualStyle(mealColorClaimed, Color.White, 26, 38)
        EatVisualState.Locked -> EatMealVisualStyle(mealColorLocked, Color.White, 26, 38)
        EatVisualState.Faded -> EatMealVisualStyle(mealColorFaded, mealColorFaded, 27, 36)
    }
    val iconRes = when (meal.visualState) {
        EatVisualState.Ready -> R.drawable.img_eat_icon_ready
        // Claimed and Locked use the same icon, so on screen they differ only by their first
        // colour and the Claimed alpha.
        EatVisualState.Claimed, EatVisualState.Locked -> R.drawable.img_eat_icon_main
        EatVisualState.Faded -> R.drawable.img_eat_icon_faded
    }
    val cardBoxModifier = Modifier
        .offset(x = dimens.dp(offsetX), y = dimens.dp(446))
        .size(dimens.dp(72), dimens.dp(88))
        .graphicsLayer {
            // Slightly shrink the card while it is pressed
            val pressScale = if (pressed) 0.96f else 1f
            // graphicsLayer scales only the drawing, not the layout, so the neighbouring cards do
            // not move while this one shrinks.
            scaleX = pressScale
            scaleY = pressScale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Button,
            onClickLabel = meal.footer,
            onClick = onClick
        )
        .alpha(if (meal.visualState == EatVisualState.Claimed) 0.94f else 1f)

    // TopStart stacks the children from the card's top-left corner, so each one places itself with
    // its own offset or align.
    Box(modifier = cardBoxModifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
        Text(
            text = meal.slot.label,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimens.dp(16))
                .offset(y = dimens.dp(0)),
            style = TextStyle(fontSize = dimens.sp(10), fontWeight = FontWeight.Bold),
            color = visual.titleColor,
            textAlign = TextAlign.Center
        )
        // The x offset is the leftover width split in half: with a circle of 26, (72 - 26) / 2 =
        // 23 design units, times dimens.scale.
        Box(
            modifier = Modifier
                .size(dimens.dp(visual.amountCircleSize))
                .offset(
                    x = Dp((72 - visual.amountCircleSize) / 2f * dimens.scale),
                    y = dimens.dp(visual.amountCircleTop)
                ),
            contentAlignment = Alignment.Center
        ) {
            // A single line at a 12-sp line height keeps long amounts from wrapping out of the
            // circle.
            Text(
                text = meal.amount,
                style = TextStyle(
                    fontSize = dimens.sp(12),
                    fontWeight = FontWeight.Bold,
                    lineHeight = dimens.sp(12)
                ),
                color = Color.White,
                maxLines = 1,
                textAlign = TextAlign.Center
            )
        }
        // With a 16-unit height and y = 66, the footer spans units 66 to 82 of the 88-unit card.
        Text(
            text = meal.footer,
            modifier = Modifier
                .width(dimens.dp(72))
                .height(dimens.dp(16))
                .offset(y = dimens.dp(66))
                .align(Alignment.TopCenter),
            style = TextStyle(fontSize = dimens.sp(10), fontWeight = FontWeight.SemiBold),
            color = visual.footerColor,
            textAlign = TextAlign.Center
        )
    }
}
