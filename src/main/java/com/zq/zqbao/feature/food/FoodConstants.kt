package com.zq.zqbao.feature.food

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType

/** Colours and small pieces the food dialogs share. */
object FoodConstants {
    /** The static the Java pieces of this package read first (an R8 class-init read; its value is unused). */
    const val value = 0

    val borderBrush: Brush = SolidColor(borderColor)
    val iconColor: Color = com.zq.zqbao.feature.food.iconColor
    val titleColor: Color = com.zq.zqbao.feature.food.titleColor
    val subtitleColor = Color(0xFF7A7A7A)
    /** The dashed outline's colour (GraphicsDrawLambda's mode 1): the dialogs' border colour. */
    val dashedBorderColor: Color = borderColor

    @Composable
    fun SectionTitle(dimens: DensityHelper, text: String) {
        Text(text, modifier = Modifier.fillMaxWidth(), color = titleColor, fontSize = dimens.sp(15f), fontWeight = FontWeight.W500)
    }

    /** A number field with [unit] written after it; [placeholder] shows while it is empty. */
    @Composable
    fun NumberInputField(dimens: DensityHelper, value: String, placeholder: String, unit: String, onValueChange: (String) -> Unit) {
        Row(Modifier.fillMaxWidth().height(dimens.dp(48f)).background(Color(0xFFF6F6F6), RoundedCornerShape(dimens.dp(10f)))
            .padding(horizontal = dimens.dp(14f)), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                BasicTextField(
                    value = value, onValueChange = onValueChange, singleLine = true,
                    textStyle = TextStyle(color = titleColor, fontSize = dimens.sp(18f)),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth(),
                    decorationBox = FilledInputPlaceholder(dimens, value, placeholder)::invoke
                )
            }
            Text(unit, color = subtitleColor, fontSize = dimens.sp(14f), modifier = Modifier.padding(start = dimens.dp(8f)))
        }
    }

    @Composable
    fun PresetButton(dimens: DensityHelper, label: String, modifier: Modifier, onClick: () -> Unit) {
        TextButton(onClick = onClick, modifier = modifier.height(dimens.dp(36f))
            .background(Color(0xFFFFF8DC), RoundedCornerShape(dimens.dp(18f)))) {
            Text(label, color = iconColor, fontSize = dimens.sp(13f), maxLines = 1)
        }
    }

    @Composable
    fun ActionButton(dimens: DensityHelper, text: String, onClick: () -> Unit, enabled: Boolean) {
        TextButton(onClick = onClick, enabled = enabled, modifier = Modifier.width(dimens.dp(259f)).height(dimens.dp(48f))
            .background(if (enabled) FoodAccentColor else FoodAccentColor.copy(alpha = 0.5f), RoundedCornerShape(dimens.dp(24f)))) {
            Text(text, color = Color.White, fontSize = dimens.sp(16f), fontWeight = FontWeight.W500)
        }
    }
}
