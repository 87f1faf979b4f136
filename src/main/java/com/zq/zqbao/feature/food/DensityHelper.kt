/*
 * Holds the food pages' shared scaling, colours and form pieces. DensityHelper multiplies design
 * sizes by one ratio, and every composable here takes it first to size its text, padding, heights
 * and corners. The colours keep those pieces matching: a label, a grey pill decimal field, and
 * cancel and save buttons. parseDate turns strict yyyy-MM-dd text into a Calendar, and isSameDay
 * compares two calendars by year and day of year.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Sizes of the food pages, drawn for a 375 dp wide screen and scaled by [ratio] (screen width / 375 dp). */
class DensityHelper(val ratio: Float) {
    /**
     * Example: with ratio 1.2, dp(16f) gives 19.2 dp; ratio 1 leaves design sizes unchanged.
     */
    fun dp(value: Float): Dp = (value * ratio).dp
    /**
     * Text scales by the same ratio as layout, on top of the font scale that sp already applies.
     */
    fun sp(value: Float): TextUnit = (value * ratio).sp
    /** [dp] under the name the draw lambdas call it. */
    fun scaledDp(value: Float): Dp = dp(value)
}

/** The name FoodScreenContent builds the scale under. */
typealias FoodScale = DensityHelper

/** The name the text pieces take the scale under. */
typealias TextScale = DensityHelper

/**
 * SaveButton's fill, drawn at half alpha while saving is disabled.
 */
val FoodAccentColor = Color(0xFF35C47C)
val titleColor = Color(0xFF222222)
val emptyColor = Color(0xFF999999)
val borderColor = Color(0xFFEEEEEE)
val iconColor = Color(0xFFB3A063)

/** "yyyy-MM-dd" as a calendar day in China's locale; null when blank or not a date. */
fun parseDate(text: String): Calendar? {
    if (text.isBlank()) return null
    // Non-lenient parsing rejects dates such as 2024-02-30 instead of rolling them into March. A
    // new format is built on each call, so threads never share a SimpleDateFormat instance.
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { isLenient = false }
    // parse throws on unreadable text, and runCatching turns that into null. Trailing text after a
    // valid date, such as "2024-01-05x", still parses because parse(String) reads only a prefix.
    val date = runCatching { format.parse(text.trim()) }.getOrNull() ?: return null
    return Calendar.getInstance(Locale.CHINA).apply { time = date }
}

/**
 * Matches 08:00 and 23:59 on the same day; checking YEAR keeps day 60 of different years apart.
 */
fun isSameDay(a: Calendar, b: Calendar): Boolean =
    a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

@Composable
fun DateHeader(density: DensityHelper, text: String) {
    Text(text, modifier = Modifier.padding(horizontal = density.dp(16f)), color = titleColor,
        fontSize = density.sp(15f), fontWeight = FontWeight.W500)
}

@Composable
fun FormLabel(density: DensityHelper, text: String, modifier: Modifier) {
    Text(text, modifier = modifier, color = titleColor, fontSize = density.sp(14f), fontWeight = FontWeight.W500)
}

/** A one-line number field on a grey pill, showing [placeholder] while empty. */
@Composable
fun FormTextField(density: DensityHelper, value: String, placeholder: String, onValueChange: (String) -> Unit, modifier: Modifier) {
    // Background comes before padding, so the grey fill also covers the 14-unit side padding.
    Box(modifier.height(density.dp(48f)).background(Color(0xFFF6F6F6), RoundedCornerShape(density.dp(10f)))
        .padding(horizontal = density.dp(14f)), contentAlignment = Alignment.CenterStart) {
        // The placeholder shows only while value is empty, so it disappears on the first typed
        // character.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            textStyle = TextStyle(color = titleColor, fontSize = density.sp(16f)),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
            decorationBox = { inner ->
                if (value.isEmpty()) Text(placeholder, color = Color(0xFFB9B9B9), fontSize = density.sp(16f))
                inner()
            }
        )
    }
}

@Composable
fun CancelButton(density: DensityHelper, onClick: () -> Unit, modifier: Modifier, busy: Boolean) {
    // Disabled while busy. The border width, the 44 height and the 22 corner all scale by the
    // ratio; a corner of half the height gives a pill.
    TextButton(onClick = onClick, enabled = !busy, modifier = modifier.height(density.dp(44f)),
        shape = RoundedCornerShape(density.dp(22f)), border = BorderStroke(density.dp(1f), borderColor)) {
        Text("取消", color = Color(0xFF666666), fontSize = density.sp(15f))
    }
}

@Composable
fun SaveButton(density: DensityHelper, text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    // The background is a modifier rather than the button's own colours, so the disabled state is
    // shown only by halving the accent's alpha.
    TextButton(onClick = onClick, enabled = enabled, modifier = modifier.height(density.dp(44f))
        .background(if (enabled) FoodAccentColor else FoodAccentColor.copy(alpha = 0.5f), RoundedCornerShape(density.dp(22f)))) {
        Text(text, color = Color.White, fontSize = density.sp(15f), fontWeight = FontWeight.W500)
    }
}
