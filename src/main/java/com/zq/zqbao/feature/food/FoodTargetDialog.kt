/*
 * Draws a modal card for editing the daily calorie target and holds no state of its own. Every
 * edit, whether typed or picked from a preset, is sent to onValueChange as a copy of state with
 * only calorieTarget changed. The caller must pass the new state back in for the field to update.
 * Confirm and cancel only call the supplied callbacks. isSaving switches the confirm label and
 * disables the button, so saving itself happens outside this class.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.zq.zqbao.data.remote.model.FoodTargetPresetData

class FoodTargetDialog(
    val dimens: DensityHelper,
    val state: FoodFormState,
    val onValueChange: (FoodFormState) -> Unit,
    val excludedTargets: List<FoodTargetPresetData>,
    val isSaving: Boolean,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
) {
    /**
     * Built as a class whose invoke is composable, so a caller builds it with the current values
     * and calls it like a function on every recomposition.
     */
    @Composable
    operator fun invoke() {
        // The same dimens-scaled 20 radius is used for clip and border so the border follows the
        // rounded white background exactly.
        Box(
            modifier = Modifier
                .width(dimens.dp(299.0f))
                .clip(RoundedCornerShape(dimens.dp(20.0f)))
                .background(Color.White)
                .border(dimens.dp(1.0f), FoodConstants.borderBrush, RoundedCornerShape(dimens.dp(20.0f)))
                .padding(horizontal = dimens.dp(20.0f), vertical = dimens.dp(24.0f))
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(dimens.dp(56.0f))
                        .clip(CircleShape)
                        .background(Color(0xFFFFF0B5)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "\u25d4",
                        color = FoodConstants.iconColor,
                        fontSize = dimens.sp(24.0f),
                        fontWeight = FontWeight.W700
                    )
                }
                Spacer(Modifier.height(dimens.dp(4.0f)))
                Text(
                    "修改每日目标",
                    color = FoodConstants.titleColor,
                    fontSize = dimens.sp(20.0f),
                    fontWeight = FontWeight.W500
                )
                Spacer(Modifier.height(dimens.dp(6.0f)))
                Text(
                    "设置合理的摄入目标，让烹饪更有成就感",
                    color = FoodConstants.subtitleColor,
                    fontSize = dimens.sp(14.0f),
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(dimens.dp(16.0f)))
                FoodConstants.SectionTitle(dimens, "每日热量目标")
                Spacer(Modifier.height(dimens.dp(10.0f)))
                // Changes go straight to onValueChange. Nothing is cached here, so the shown text
                // is always state.calorieTarget.
                FoodConstants.NumberInputField(
                    dimens,
                    state.calorieTarget,
                    "2000",
                    "千卡 (kcal)",
                    { value -> onValueChange(state.copy(calorieTarget = value)) }
                )
                Spacer(Modifier.height(dimens.dp(10.0f)))
                // The built-in presets are the fallback, and they also fill the row when
                // excludedTargets has fewer than three distinct values.
                val defaultPresets = listOf(
                    FoodTargetPresetData("1800 减脂", 1800),
                    FoodTargetPresetData("2000 维持", 2000),
                    FoodTargetPresetData("2200 增肌", 2200)
                )
                // If the caller passes an empty list, the combined list below is the defaults
                // twice, which distinctBy collapses back to three.
                val fromServer = if (excludedTargets.isEmpty()) defaultPresets else excludedTargets
                // At most three presets, one per calorie value
                val presets = (fromServer + defaultPresets).distinctBy { it.value }.take(3)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimens.dp(8.0f)),
                    verticalAlignment = Alignment.Top
                ) {
                    for (preset in presets) {
                        // A null or blank label falls back to the number, so an entry ("",1500)
                        // shows as 1500.
                        var label = preset.label ?: ""
                        if (label.isBlank()) {
                            label = preset.value.toString()
                        }
                        // weight(1) splits the row width equally among the up to three buttons.
                        // Tapping one overwrites any typed text with the preset value as a string.
                        FoodConstants.PresetButton(
                            dimens,
                            label,
                            Modifier.weight(1.0f),
                            { onValueChange(state.copy(calorieTarget = preset.value.toString())) }
                        )
                    }
                }
                Spacer(Modifier.height(dimens.dp(20.0f)))
                // While isSaving is true the label changes and enabled is false, which keeps a
                // second confirm from being sent before the caller clears the flag.
                FoodConstants.ActionButton(
                    dimens,
                    if (isSaving) "保存中" else "确认修改",
                    onConfirm,
                    enabled = !isSaving
                )
                Spacer(Modifier.height(dimens.dp(8.0f)))
                // Remembered so the same interaction source survives recomposition instead of
                // being recreated on each pass.
                val interactionSource = remember { MutableInteractionSource() }
                // indication = null removes the press ripple, so cancel appears as plain tappable
                // text.
                Text(
                    "取消",
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onCancel() },
                    color = Color(0xFF7A7A7A),
                    fontSize = dimens.sp(16.0f),
                    fontWeight = FontWeight.W400
                )
            }
        }
    }
}
