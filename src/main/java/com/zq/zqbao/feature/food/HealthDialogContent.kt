/*
 * Lays out the body of a fixed-size dialog for entering height and weight, placing each child by
 * absolute offsets inside a rounded white Box. The caller owns the form state. Each text field
 * reports an edit by passing onFieldChange a copy of form with one field replaced, so the caller
 * must pass the updated form back in. The estimate text is displayed as given.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

@Composable
fun HealthDialogContent(
    density: DensityHelper,
    form: FoodFormState,
    onFieldChange: (FoodFormState) -> Unit,
    onCancel: () -> Unit,
    saving: Boolean,
    onSave: () -> Unit,
    estimate: String,
) {
    // Local shorthand so every layout number below passes through density.dp.
    fun d(value: Float): Dp = density.dp(value)
    // The Box is 299 by 401 with TopStart alignment, so every child sits at the top-left corner
    // unless its offset moves it. Dropping an offset would stack children on top of each other.
    Box(
        modifier = Modifier.width(d(299f))
                .height(d(401f))
            .clip(RoundedCornerShape(density.dp(20f)))
            .background(Color.White)
            .border(d(1f), borderColor, RoundedCornerShape(d(20f))),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = "录入体征数据",
            modifier = Modifier.fillMaxWidth().offset(y = d(24f)),
            color = titleColor,
            fontSize = density.sp(16f),
            fontWeight = FontWeight.W500,
            lineHeight = density.sp(24f),
            textAlign = TextAlign.Center,
        )
        // Each label sits 28 above its field (66 to 94 and 160 to 188), and the weight block is 94
        // lower than the height block. The fields are 267 wide, which is 299 minus 16 on each
        // side.
        FormLabel(density, "身高（cm）", Modifier.offset(d(16f), d(66f)))
        // copy replaces only height, so a weight already typed into the same form is kept.
        FormTextField(
            density,
            form.height,
            "例如172",
            { onFieldChange(form.copy(height = it)) },
            Modifier.offset(d(16f), d(94f))
                .width(d(267f)),
        )
        FormLabel(density, "体重（kg）", Modifier.offset(d(16f), d(160f)))
        FormTextField(
            density,
            form.weight,
            "例如65.0",
            { onFieldChange(form.copy(weight = it)) },
            Modifier.offset(d(16f), d(188f))
                .width(d(267f)),
        )
        // The estimate panel starts at 254, below the weight field, and is 59 tall. The
        // zero-radius clip gives it square corners.
        Box(
            modifier = Modifier.offset(d(16f), d(254f))
                    .width(d(267f))
                    .height(d(59f))
            .clip(RoundedCornerShape(density.dp(0f)))
                .background(Color(0xFFFFF0B5)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Row centres the 34-square icon and the two text lines vertically within the
            // 59-high panel.
            Row(
                modifier = Modifier.fillMaxSize().padding(start = d(14f), end = d(11f)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Box(
                    modifier = Modifier.size(d(34f)).clip(RoundedCornerShape(density.dp(0f)))
                        .background(Color.White),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("▥", color = iconColor, fontSize = density.sp(18f), fontWeight = FontWeight.W700)
                }
                Spacer(Modifier.width(d(10f)))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        "预估指数",
                        color = Color(0xFFB3A063),
                        fontSize = density.sp(14f),
                        fontWeight = FontWeight.W500,
                        lineHeight = density.sp(15f),
                    )
                    // maxLines = 1 stops a long estimate from adding lines beyond the panel's
                    // fixed height.
                    Text(
                        estimate,
                        color = titleColor,
                        fontSize = density.sp(12f),
                        fontWeight = FontWeight.W400,
                        lineHeight = density.sp(20f),
                        maxLines = 1,
                    )
                }
            }
        }
        // Cancel runs from 16 to 120 and save from 139 to 283. That leaves a 19 gap between them,
        // and both buttons line up with the fields' right edge at 283.
        CancelButton(
            density,
            onCancel,
            Modifier.offset(d(16f), d(329f)).width(d(104f)),
            false,
        )
        // While saving is true, the label changes and the button receives enabled = false until
        // the caller sets saving back to false.
        SaveButton(
            density, if (saving) "保存中" else "确认保存", onSave,
            Modifier.offset(d(139f), d(329f)).width(d(144f)),
            enabled = !saving,
        )
    }
}
