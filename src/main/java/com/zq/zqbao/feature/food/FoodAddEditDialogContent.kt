/*
 * Renders the add-or-edit food card as a fixed 327×618 box, with every child placed by an absolute
 * offset from its top-left corner and all sizes scaled through density.dp and density.sp. The
 * composable keeps no state of its own: each edit copies form with one property replaced and
 * passes the copy to onFieldChange, so the caller must store that form and recompose with it
 * before the input shows the change. While either isSaving or isUploading is true, image picking,
 * saving and footer taps are disabled, but the text fields stay editable.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.zq.zqbao.R

/**
 * 添加 / 编辑 饮食的卡片本体
 */
@Composable
fun FoodAddEditDialogContent(
    density: DensityHelper,
    form: FoodFormState,
    isEditMode: Boolean,
    isSaving: Boolean,
    isUploading: Boolean,
    footerText: String,
    editButtonText: String,
    onFieldChange: (FoodFormState) -> FoodFormState,
    onImageClick: () -> Unit,
    onSaveClick: () -> Unit,
    onFooterClick: () -> Unit
) {
    // 容器: w327 h618 圆角20 白底 描边
    Box(
        modifier = Modifier.width(density.dp(327f)).height(density.dp(618f)).clip(RoundedCornerShape(density.dp(20f)))
            .background(Color.White)
            .border(density.dp(0.5f), FoodA_bdr, RoundedCornerShape(density.dp(20f)))
    ) {
        // ── 图片占位 / 上传 ─────────────────────────────────────
        Box(
            modifier = Modifier
                    .offset(x = density.dp(24f), y = density.dp(20f))
                    .width(density.dp(279f))
                    .height(density.dp(118f))
            .clip(RoundedCornerShape(density.dp(12f)))
                .background(Color(0xFFC9C9C9))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isSaving && !isUploading,
                    onClick = { onImageClick() }
                ),
            contentAlignment = Alignment.Center
        ) {
            // isBlank means an empty URL and a whitespace-only URL both count as no image, so the
            // grey placeholder text is shown instead of StdImage.
            if (form.imageUrl.isBlank()) {
                // With no image yet, uploading only swaps the placeholder wording; no overlay is
                // needed because there is nothing underneath to dim.
                Text(
                    text = if (isUploading) "上传中..." else "上传菜品图片",
                    color = Color(0xFF3D3D3D),
                    fontSize = density.sp(18f),
                    fontWeight = FontWeight.W400,
                    lineHeight = density.sp(24f)
                )
            } else {
                // R.drawable.ic_add_photo is passed to StdImage alongside the URL, and fillMaxSize
                // makes the image cover the whole 279×118 rounded area clipped by the parent.
                StdImage(form.imageUrl, R.drawable.ic_add_photo, null, Modifier.fillMaxSize())
                // A re-upload over an existing image keeps the old picture visible and only dims
                // it, so the user still sees what is being replaced.
                if (isUploading) {
                    // 0x66000000 is black at alpha 0x66, which is 102/255 or about 40%, laid over
                    // the full image area.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0x66000000)),
                        contentAlignment = Alignment.Center
                    ) {
                        // White text in weight W500 on the dark overlay, versus the dark grey W400
                        // placeholder used when there is no image.
                        Text("上传中...", color = Color.White, fontSize = density.sp(18f), fontWeight = FontWeight.W500, lineHeight = density.sp(24f))
                    }
                }
            }
        }

        // ── 食物名称 label + 输入 ───────────────────────────────
        FieldLabel(density = density, text = "食物名称", modifier = Modifier.offset(x = density.dp(24f), y = density.dp(154f)))
        // The label sits at y=154 and the field at y=186, so each field starts 32 units below its
        // label; the category label and pills use the same gap (250 to 282).
        FoodTextField(
            density = density,
            value = form.name,
            placeholder = "请输入食物名称",
            onValueChange = { onFieldChange(form.copy(name = it)) },
            modifier = Modifier
                .offset(x = density.dp(24f), y = density.dp(186f))
                .width(density.dp(279f))
        )

        // ── 分类 label + 3 pill ─────────────────────────────────
        FieldLabel(density = density, text = "分类", modifier = Modifier.offset(x = density.dp(24f), y = density.dp(250f)))
        // Pills are laid out in a Row with a fixed 16-unit gap and no set width, so the row grows
        // with the label lengths.
        Row(
            modifier = Modifier.offset(x = density.dp(24f), y = density.dp(282f)),
            horizontalArrangement = Arrangement.spacedBy(density.dp(16f)),
            verticalAlignment = Alignment.Top
        ) {
            // The order of this list fixes the on-screen order. A pill is highlighted only when it
            // equals form.category, so if form.category matches none of the three, no pill appears
            // selected.
            listOf(FoodCategory.Lunch, FoodCategory.Dinner, FoodCategory.Snack).forEach { cat ->
                CategoryPill(
                    density = density,
                    name = cat.label,
                    isSelected = cat == form.category,
                    onClick = { onFieldChange(form.copy(category = cat)) }
                )
            }
        }

        // ── 克数 / 单位 + 预估热量 label 行 ────────────────────
        Row(
            modifier = Modifier
                .offset(x = density.dp(24f), y = density.dp(330f))
                .width(density.dp(279f)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each label has the same width as the input below it (140) and uses the same
            // SpaceBetween row, so label and field columns line up.
            FieldLabel(density = density, text = "克数/单位", modifier = Modifier.width(density.dp(140f)))
            // This label row sits at y=330 and the inputs at y=359, a 29-unit gap, which is
            // tighter than the 32 units used for the name and category.
            FieldLabel(density = density, text = "预估热量", modifier = Modifier.width(density.dp(140f)))
        }

        // ── 输入框行 ────────────────────────────────────────────
        Row(
            modifier = Modifier
                .offset(x = density.dp(24f), y = density.dp(359f))
                .width(density.dp(279f)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // grams and calories share UnitNumberField and differ only in the unit text shown next
            // to the value.
            UnitNumberField(
                density = density,
                value = form.grams,
                placeholder = "0",
                unit = "g",
                onValueChange = { onFieldChange(form.copy(grams = it)) },
                modifier = Modifier.width(density.dp(140f))
            )
            // Calories are entered by hand like the other fields; nothing in this card derives
            // them from grams or from the macros.
            UnitNumberField(
                density = density,
                value = form.calories,
                placeholder = "0",
                unit = "Kcal",
                onValueChange = { onFieldChange(form.copy(calories = it)) },
                modifier = Modifier.width(density.dp(140f))
            )
        }

        // ── 蛋白质 / 碳水 / 脂肪 label ─────────────────────────
        Row(
            modifier = Modifier
                .offset(x = density.dp(24f), y = density.dp(427f))
                .width(density.dp(279f)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // With three 86-wide labels in a 279-wide row, SpaceBetween leaves 279 − 258 = 21
            // units, which gives two gaps of 10.5 each.
            FieldLabel(density = density, text = "蛋白质", modifier = Modifier.width(density.dp(86f)))
            // It keeps the same 86 width as the carbs input at y=456, so both end up in the middle
            // column.
            FieldLabel(density = density, text = "碳水", modifier = Modifier.width(density.dp(86f)))
            // It is the right-hand column; SpaceBetween pins its right edge to the row's right
            // edge at x = 24 + 279.
            FieldLabel(density = density, text = "脂肪", modifier = Modifier.width(density.dp(86f)))
        }

        // ── 蛋白质 / 碳水 / 脂肪 输入 ───────────────────────────
        Row(
            modifier = Modifier
                .offset(x = density.dp(24f), y = density.dp(456f))
                .width(density.dp(279f)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The three macro inputs repeat the label row's widths and arrangement, so each value
            // sits directly under its heading.
            UnitNumberField(
                density = density,
                value = form.protein,
                placeholder = "0",
                unit = "g",
                onValueChange = { onFieldChange(form.copy(protein = it)) },
                modifier = Modifier.width(density.dp(86f))
            )
            // Each callback copies the form captured in this composition, so a second edit made
            // before the caller recomposes starts from that same older form.
            UnitNumberField(
                density = density,
                value = form.carbs,
                placeholder = "0",
                unit = "g",
                onValueChange = { onFieldChange(form.copy(carbs = it)) },
                modifier = Modifier.width(density.dp(86f))
            )
            // The fat input follows the same "0" placeholder and "g" unit pattern as protein and
            // carbs; nothing here sums or checks the three values.
            UnitNumberField(
                density = density,
                value = form.fat,
                placeholder = "0",
                unit = "g",
                onValueChange = { onFieldChange(form.copy(fat = it)) },
                modifier = Modifier.width(density.dp(86f))
            )
        }

        // ── 底部按钮 ────────────────────────────────────────────
        PrimaryButton(
            density = density,
            text = if (isSaving) "保存中" else (if (isEditMode) editButtonText else "确认添加"),
            onClick = onSaveClick,
            modifier = Modifier
                .offset(x = density.dp(24f), y = density.dp(526f))
                .width(density.dp(279f)),
            enabled = !isSaving && !isUploading
        )

        // ── 底部文字 ────────────────────────────────────────────
        Text(
            text = footerText,
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = density.dp(590f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isSaving && !isUploading,
                    onClick = { onFooterClick() }
                ),
            color = Color(0xFF666666),
            fontSize = density.sp(14f),
            fontWeight = FontWeight.W400,
            lineHeight = density.sp(20f),
            textAlign = TextAlign.Center
        )
    }
}
