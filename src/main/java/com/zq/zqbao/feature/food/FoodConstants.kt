package com.zq.zqbao.feature.food

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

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

    // Called by name from the package's Java restart lambdas, hence @JvmStatic.

    /** The page title, large. */
    @JvmStatic @Composable
    fun FoodTitleBar(dimens: DensityHelper, title: String) {
        Text(title, modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.dp(16f), vertical = dimens.dp(12f)),
            color = titleColor, fontSize = dimens.sp(18f), fontWeight = FontWeight.W600)
    }

    /** The page title in a narrower bar. */
    @JvmStatic @Composable
    fun FoodTitleBarCompact(dimens: DensityHelper, title: String) {
        Text(title, modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.dp(16f), vertical = dimens.dp(8f)),
            color = titleColor, fontSize = dimens.sp(16f), fontWeight = FontWeight.W500, maxLines = 1)
    }

    /** The title alone, without a bar's padding. */
    @JvmStatic @Composable
    fun FoodTitleBarSimple(dimens: DensityHelper, title: String) {
        Text(title, color = titleColor, fontSize = dimens.sp(15f), fontWeight = FontWeight.W500, maxLines = 1)
    }

    /** A white card showing [text]; a tap runs [action] while [enabled]. */
    @JvmStatic @Composable
    fun FoodComposableCard(dimens: DensityHelper, text: String, action: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean) {
        Box(modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(dimens.dp(12f)))
            .clickable(enabled = enabled, onClick = action).padding(dimens.dp(16f))) {
            Text(text, color = if (enabled) titleColor else subtitleColor, fontSize = dimens.sp(15f))
        }
    }

    /** [header] (a composable lambda as the caller holds it) above the accent button labelled [text], which runs [action] while [enabled]. */
    @JvmStatic @Composable
    fun FoodActionButton(dimens: DensityHelper, text: String, enabled: Boolean = true, action: () -> Unit, header: @Composable () -> Any?) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            header()
            ActionButton(dimens, text, action, enabled)
        }
    }

    /** [label] over a field holding [value], [hint] while it is empty. */
    @JvmStatic @Composable
    fun FoodField(dimens: DensityHelper, label: String, value: String, hint: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
        Column(modifier) {
            FormLabel(dimens, label, Modifier.padding(bottom = dimens.dp(8f)))
            FormTextField(dimens, value, hint, onValueChange, Modifier.fillMaxWidth())
        }
    }

    /** [icon] tinted [tint] on a round [background] raised by [elevation]; a tap runs [action]. */
    @JvmStatic @JvmName("FoodIconButton") @Composable
    fun FoodIconButton(dimens: DensityHelper, icon: ImageVector, action: () -> Unit, tint: Color, background: Color, elevation: Dp) {
        Surface(shape = RoundedCornerShape(50), color = background, shadowElevation = elevation) {
            IconButton(onClick = action, modifier = Modifier.size(dimens.dp(40f))) {
                Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(dimens.dp(22f)))
            }
        }
    }

    /** A place: its [name] and, under it, its coordinates. */
    @JvmStatic @Composable
    fun FoodLocation(dimens: DensityHelper, name: String, latitude: Double, longitude: Double, modifier: Modifier) {
        Column(modifier) {
            Text(name, color = titleColor, fontSize = dimens.sp(15f), maxLines = 1)
            Text("%.6f, %.6f".format(latitude, longitude), color = subtitleColor, fontSize = dimens.sp(12f))
        }
    }

    /** The day's intake against its target from the loaded page, and the record button running [onAction]. */
    @JvmStatic @Composable
    fun FoodPanel(dimens: DensityHelper, state: FoodUiState, onAction: () -> Unit) {
        val summary = state.pageData?.summary
        Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(dimens.dp(16f))).padding(dimens.dp(16f)),
            horizontalAlignment = Alignment.CenterHorizontally) {
            SectionTitle(dimens, "今日摄入")
            Text("${(summary?.totalKcal ?: 0.0).toInt()} / ${summary?.dailyTargetKcal ?: 0} 千卡", color = titleColor,
                fontSize = dimens.sp(22f), fontWeight = FontWeight.W600, modifier = Modifier.padding(vertical = dimens.dp(8f)))
            Text("还可摄入 ${(summary?.remainingKcal ?: 0.0).toInt()} 千卡", color = subtitleColor, fontSize = dimens.sp(13f))
            Box(Modifier.padding(top = dimens.dp(12f))) {
                ActionButton(dimens, recordText(state), onAction, !state.saving)
            }
        }
    }

    /** The panel on one line: intake against target and the record button. */
    @JvmStatic @Composable
    fun FoodPanelCompact(dimens: DensityHelper, state: FoodUiState, onAction: () -> Unit) {
        val summary = state.pageData?.summary
        Row(Modifier.fillMaxWidth().padding(horizontal = dimens.dp(16f)), verticalAlignment = Alignment.CenterVertically) {
            Text("${(summary?.totalKcal ?: 0.0).toInt()} / ${summary?.dailyTargetKcal ?: 0} 千卡", color = titleColor,
                fontSize = dimens.sp(15f), modifier = Modifier.weight(1f))
            TextButton(onClick = onAction, enabled = !state.saving) {
                Text(recordText(state), color = FoodAccentColor, fontSize = dimens.sp(14f))
            }
        }
    }

    private fun recordText(state: FoodUiState) =
        state.pageData?.config?.recordButtonText?.takeUnless { it.isBlank() } ?: "添加今日新饮食"

    // The composables of the Java restart lambdas FoodBarUpdate, FoodFormUpdate, FoodSectionUpdate and
    // FoodRecomposeDispatcher (kind 0), written plainly from their parameters; unused by the running page.

    /** A bar, shown while [visible]: 返回 runs [onClose]; [title] over [subtitle], whose tap hands [onClick] the title and whose long press runs [onLongClick] while [enabled]. */
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @JvmStatic @Composable
    fun FoodBar(dimens: DensityHelper, title: String, subtitle: String, visible: Boolean, onClick: (String) -> Unit,
                onLongClick: () -> Unit, onClose: () -> Unit, enabled: Boolean = true) {
        if (!visible) return
        Row(Modifier.fillMaxWidth().padding(horizontal = dimens.dp(8f), vertical = dimens.dp(8f)), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text("返回", color = titleColor) }
            Column(Modifier.weight(1f).combinedClickable(enabled = enabled, onLongClick = onLongClick, onClick = { onClick(title) })) {
                Text(title, color = titleColor, fontSize = dimens.sp(17f), fontWeight = FontWeight.W600, maxLines = 1)
                if (subtitle.isNotBlank()) Text(subtitle, color = subtitleColor, fontSize = dimens.sp(12f), maxLines = 1)
            }
        }
    }

    /**
     * One form field: [label] (starred when [required]) over a field holding [value] ([hint] while empty), edited through
     * [onChange] unless [readOnly] or not [enabled]; 确定 (保存修改 for [style]'s saved record) runs [onConfirm], 取消
     * [onDismiss], and 重试 [onRetry] while the field is not [enabled].
     */
    @JvmStatic @Composable
    fun FoodForm(dimens: DensityHelper, label: String, enabled: Boolean, style: FoodFormState, hint: String, value: String,
                 required: Boolean, readOnly: Boolean, onChange: (String) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit,
                 onRetry: () -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            FormLabel(dimens, if (required) "*$label" else label, Modifier.padding(bottom = dimens.dp(8f)))
            FormTextField(dimens, value, hint, { if (enabled && !readOnly) onChange(it) }, Modifier.fillMaxWidth())
            Row(Modifier.fillMaxWidth().padding(top = dimens.dp(12f)), verticalAlignment = Alignment.CenterVertically) {
                if (!enabled) TextButton(onClick = onRetry) { Text("重试", color = iconColor) }
                CancelButton(dimens, onDismiss, Modifier.weight(1f), false)
                SaveButton(dimens, if (style.recordId != null) "保存修改" else "确定", onConfirm, Modifier.weight(1f), enabled)
            }
        }
    }

    /** The record list's header. */
    @JvmStatic @Composable
    fun FoodSectionHeader(dimens: DensityHelper) {
        Box(Modifier.fillMaxWidth().padding(horizontal = dimens.dp(16f), vertical = dimens.dp(12f))) { SectionTitle(dimens, "饮食记录") }
    }

    /** The record list's footer. */
    @JvmStatic @Composable
    fun FoodSectionFooter(dimens: DensityHelper) {
        Box(Modifier.fillMaxWidth().padding(dimens.dp(16f)), contentAlignment = Alignment.Center) {
            Text("没有更多了", color = subtitleColor, fontSize = dimens.sp(12f))
        }
    }

    /** The food pages' ground: [content] on the page colour. */
    @JvmStatic @Composable
    fun FoodRecompose(content: @Composable () -> Any?) {
        Box(Modifier.fillMaxWidth().background(Color(0xFFF6F6F6))) { content() }
    }

    /** The open record form as the record save's request (TargetSaveAction's 保存): the record's own day, numbers as typed (0 when not). */
    @JvmStatic
    fun toSaveRequest(form: FoodFormState) = com.zq.zqbao.data.remote.model.SaveFoodRecordRequest(
        id = form.recordId, foodName = form.name.trim(), grams = form.grams.trim().toDoubleOrNull() ?: 0.0,
        totalKcal = form.calories.trim().toDoubleOrNull() ?: 0.0, targetDate = form.recordDate, category = form.category.name,
        imageUrl = form.imageUrl.ifBlank { null }, protein = form.protein.trim().toDoubleOrNull() ?: 0.0,
        carbs = form.carbs.trim().toDoubleOrNull() ?: 0.0, fat = form.fat.trim().toDoubleOrNull() ?: 0.0
    )

    // --- The food pieces ComposableThunk's kinds 2-5 call. ---

    /** A food card labelled [title], shaded while [pressed]; a tap runs [onClick]. */
    @JvmStatic @Composable
    fun foodCard(dimens: DensityHelper, title: String, pressed: Boolean, onClick: () -> Unit) {
        Box(Modifier.fillMaxWidth().background(if (pressed) Color(0xFFEDEDED) else Color.White, RoundedCornerShape(dimens.dp(12f)))
            .clickable(onClick = onClick).padding(dimens.dp(16f))) {
            Text(title, color = titleColor, fontSize = dimens.sp(15f))
        }
    }

    /** The search panel while [visible]: back ([onBack]) and the stored keywords of [viewModel]; a keyword tapped is searched ([onSearch]). */
    @JvmStatic @Composable
    fun foodSearchPanel(onBack: () -> Unit, visible: Boolean, onSearch: (String) -> Unit, viewModel: FoodViewModel) {
        if (!visible) return
        val state = viewModel.uiState.collectAsState()
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            TextButton(onClick = onBack) { Text("返回", color = subtitleColor) }
            state.value.localHistoryKeywords.forEach { word ->
                Text(word, Modifier.fillMaxWidth().clickable { onSearch(word) }.padding(vertical = 8.dp), color = titleColor)
            }
        }
    }

    /** The record list's header ([FoodSectionHeader]) on [modifier], tappable ([onClick]) while [enabled]. */
    @JvmStatic @Composable
    fun foodSectionHeader(dimens: DensityHelper, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
        Box(modifier.clickable(enabled = enabled, onClick = onClick)) { FoodSectionHeader(dimens) }
    }

    /** An [icon] over its [text], in the title colour while [selected]. */
    @JvmStatic @Composable
    fun foodIconItem(dimens: DensityHelper, icon: ImageVector, text: String, selected: Boolean) {
        val color = if (selected) titleColor else subtitleColor
        Column(Modifier.padding(dimens.dp(8f)), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, contentDescription = text, tint = color)
            Text(text, color = color, fontSize = dimens.sp(12f))
        }
    }

    /**
     * The food home page (FoodHomePage) as NovelItemWrapper's kind 1 calls it, its callbacks in the same order. It
     * takes the composer and its changed flags itself: as a composable of this object it would take a second flags
     * int (the object counts as an eleventh parameter), where the first commit's call passes one.
     */
    @JvmStatic
    fun FoodFormContent(
        density: DensityHelper, state: FoodUiState, showBack: Boolean, onBack: () -> Unit, onRecords: () -> Unit,
        onSearch: () -> Unit, onAdd: () -> Unit, onEdit: (com.zq.zqbao.data.remote.model.FoodRecordData) -> Unit,
        onTarget: () -> Unit, onHealth: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int
    ) {
        val page: @Composable () -> Unit = { FoodHomePage(density, state, showBack, onBack, onRecords, onSearch, onAdd, onEdit, onTarget, onHealth) }
        @Suppress("UNCHECKED_CAST")
        (page as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, changed)
    }

    // The pieces the novel package's ComposeLambdaWrapper (kinds 3 and up) and FoodRecordCallback call.
    /** The form's text field for [value] (the typed text goes to [onValueChange]) while [enabled]; 清除 runs [onClear], 完成 [onDone]. */
    @JvmStatic @Composable
    fun FoodTextInputField(dimens: DensityHelper, @Suppress("UNUSED_PARAMETER") form: FoodFormState, value: String, enabled: Boolean,
                           onValueChange: (String) -> Unit, onClear: () -> Unit, onDone: () -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            FormTextField(dimens, value, "", { if (enabled) onValueChange(it) }, Modifier.weight(1f))
            if (value.isNotEmpty()) TextButton(onClick = onClear) { Text("清除", color = subtitleColor, fontSize = dimens.sp(13f)) }
            TextButton(onClick = onDone, enabled = enabled) { Text("完成", color = iconColor, fontSize = dimens.sp(13f)) }
        }
    }

    /** The choices of [options] as lines, shown while [visible]; a tapped one goes to [onSelect], 取消 runs [onDismiss]. */
    @JvmStatic @Composable
    fun FoodChoiceList(dimens: DensityHelper, @Suppress("UNUSED_PARAMETER") form: FoodFormState, options: List<Any?>, visible: Boolean,
                       onSelect: (Any?) -> Unit, onDismiss: () -> Unit, onMore: () -> Unit) {
        if (!visible) return
        Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(dimens.dp(10f)))) {
            options.forEach { option ->
                Text(option.toString(), color = titleColor, fontSize = dimens.sp(15f),
                    modifier = Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(dimens.dp(12f)))
            }
            Row(Modifier.fillMaxWidth()) {
                TextButton(onClick = onMore) { Text("更多", color = iconColor, fontSize = dimens.sp(13f)) }
                TextButton(onClick = onDismiss) { Text("取消", color = subtitleColor, fontSize = dimens.sp(13f)) }
            }
        }
    }

    /** A record's meal type ("早餐", "Lunch", ...) as its category: [FoodCategory.from]. */
    @JvmStatic
    fun parseMealType(value: String): FoodCategory = FoodCategory.from(value)

    /** An amount as the form shows it: 150.0 as "150", 65.5 as "65.5". */
    @JvmStatic
    fun formatAmount(value: Double): String = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    // The pieces the restart lambdas l and o call (kinds 11, 12 and 3), drawn plainly.
    /** A section titled [title]; a tap runs [onClick]. */
    @JvmStatic @Composable
    fun FoodSection(dimens: DensityHelper, title: String, modifier: Modifier, onClick: () -> Unit) {
        Column(modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = dimens.dp(8f))) { SectionTitle(dimens, title) }
    }

    /** A food's card: [name] over the day's [targets]. */
    @JvmStatic @Composable
    fun FoodItemCard(dimens: DensityHelper, item: FoodItemState, name: String, targets: FoodNutrientTargets) {
        Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(dimens.dp(12f))).padding(dimens.dp(16f))) {
            Text(name, color = titleColor, fontSize = dimens.sp(15f), fontWeight = FontWeight.W500)
            Text(targets.toString(), color = subtitleColor, fontSize = dimens.sp(12f))
        }
    }

    /** The search results for [query]: one row a result (a tap runs [onSelect], + runs [onAdd]); 清除 hands [onQueryChange] "". */
    @JvmStatic @Composable
    fun FoodSearchResults(dimens: DensityHelper, results: List<*>, query: String, onSelect: (Any?) -> Unit, onAdd: (Any?) -> Unit, onQueryChange: (String) -> Unit) {
        Column(Modifier.fillMaxWidth().padding(horizontal = dimens.dp(16f))) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(query, Modifier.weight(1f), color = titleColor, fontSize = dimens.sp(15f))
                TextButton(onClick = { onQueryChange("") }) { Text("清除", color = subtitleColor) }
            }
            results.forEach { result ->
                Row(Modifier.fillMaxWidth().clickable { onSelect(result) }, verticalAlignment = Alignment.CenterVertically) {
                    Text(result.toString(), Modifier.weight(1f), color = titleColor, fontSize = dimens.sp(14f))
                    TextButton(onClick = { onAdd(result) }) { Text("+", color = iconColor) }
                }
            }
        }
    }
}
