/*
 * Draws the food diary's pages: the home summary, the full record list, search and its results,
 * and the dialogs over them. FoodLibraryPage holds the remembered page, form and dialog type and
 * hands them to FoodScreenContent, which picks what to show. The pages only read FoodUiState and
 * report taps through their lambdas, so every change of data goes back through the view model.
 * Amounts are shown through kcal, which drops a zero fraction and otherwise rounds to one decimal.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.hilt.navigation.compose.hiltViewModel
import com.zq.zqbao.data.remote.model.FoodHotCategoryData
import com.zq.zqbao.data.remote.model.FoodItemData
import com.zq.zqbao.data.remote.model.FoodRecordData
import kotlinx.coroutines.CoroutineScope

/** The food route: the diary's pages and dialogs over FoodScreenContent. */
@Composable
fun FoodLibraryPage(showBack: Boolean, onBack: () -> Unit, viewModel: FoodSearchViewModel = hiltViewModel()) {
    // Collected as State and passed on whole, so FoodScreenContent and the toast effect read the
    // latest value at each recomposition.
    val uiState = viewModel.uiState.collectAsState()
    // The page, form and open dialog live here for as long as the route is composed;
    // FoodScreenContent switches them by writing these states.
    val screenState = remember { mutableStateOf(FoodPage.Home) }
    val formState = remember { mutableStateOf(FoodFormState()) }
    // Null means no dialog is open.
    val dialogType = remember { mutableStateOf<FoodDialogType?>(null) }
    // A picked photo is uploaded (FoodSearchCallback mode 0) and its url put into the open form.
    @Suppress("UNCHECKED_CAST")
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(),
        FoodSearchCallback(viewModel, formState as MutableState<Any?>, 0))
    // Each new error of the state is shown as a short toast.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(uiState.value.errorMessage,
        ShowErrorToastEffect(uiState, LocalContext.current, null) as suspend CoroutineScope.() -> Unit)
    // FoodScreenContent answers a content lambda over the box scope, so it can size itself from
    // the constraints of the box below.
    val content = FoodScreenContent(showBack, onBack, uiState, viewModel, uiState.value.pageData?.config, picker,
        screenState, formState, dialogType)
    // The light grey background shows around the white cards of each page.
    BoxWithConstraints(Modifier.fillMaxSize().background(Color(0xFFF8F8F8))) { content(this) }
}

/**
 * The back button is drawn only when onBack is non-null; FoodHomePage passes null when showBack is
 * false.
 */
@Composable
private fun TopBar(density: DensityHelper, title: String, onBack: (() -> Unit)?) {
    Row(Modifier.fillMaxWidth().padding(density.dp(8f)), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) TextButton(onClick = onBack) { Text("返回", color = titleColor) }
        Text(title, color = titleColor, fontSize = density.sp(18f), fontWeight = FontWeight.W500,
            modifier = Modifier.padding(start = density.dp(8f)))
    }
}

@Composable
private fun Card(density: DensityHelper, content: @Composable () -> Unit) {
    // The outer padding comes before the background, so it acts as a margin between cards, and the
    // second padding spaces the content inside the white rounded area.
    Column(Modifier.fillMaxWidth().padding(horizontal = density.dp(16f), vertical = density.dp(6f))
        .background(Color.White, RoundedCornerShape(density.dp(12f))).padding(density.dp(14f))) { content() }
}

/**
 * A whole value loses its fraction and any other is rounded to one decimal: 150.0 shows as "150",
 * 12.34 as "12.3". Grams, kilocalories, height and weight all go through it.
 */
private fun kcal(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else "%.1f".format(value)

@Composable
private fun RecordRow(density: DensityHelper, record: FoodRecordData, onClick: () -> Unit, trailing: @Composable () -> Unit = {}) {
    // The whole row is the edit target; the trailing slot holds extra controls such as the delete
    // button.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = density.dp(8f)), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(record.foodName, color = titleColor, fontSize = density.sp(15f))
            // The meal label comes from FoodCategory.from, so an unknown or missing category shows
            // as lunch.
            Text("${FoodCategory.from(record.category).label} · ${kcal(record.grams)}g", color = emptyColor, fontSize = density.sp(12f))
        }
        Text("${kcal(record.totalKcal)} kcal", color = FoodAccentColor, fontSize = density.sp(14f))
        trailing()
    }
}

@Composable
fun FoodHomePage(
    density: DensityHelper, state: FoodUiState, showBack: Boolean, onBack: () -> Unit, onRecords: () -> Unit,
    onSearch: () -> Unit, onAdd: () -> Unit, onEdit: (FoodRecordData) -> Unit, onTarget: () -> Unit, onHealth: () -> Unit
) {
    val page = state.pageData
    val summary = page?.summary
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopBar(density, "饮食记录", if (showBack) onBack else null)
        Card(density) {
            // With no summary the line reads 0 eaten of a 2000 kcal target, the same default
            // fromTarget puts in the target form.
            Text("今日摄入 ${kcal(summary?.totalKcal ?: 0.0)} / ${summary?.dailyTargetKcal ?: 2000} kcal", color = titleColor,
                fontSize = density.sp(16f), fontWeight = FontWeight.W500)
            // A remaining value from the server wins; otherwise it falls back to the whole target,
            // 2000 when there is no summary.
            Text("还可摄入 ${kcal(summary?.remainingKcal ?: (summary?.dailyTargetKcal ?: 2000).toDouble())} kcal", color = emptyColor, fontSize = density.sp(13f))
            TextButton(onClick = onTarget) { Text("修改目标", color = FoodAccentColor) }
        }
        Card(density) {
            val metric = page?.bodyMetric
            // The line uses the server's BMI as given; only height and weight pass through kcal.
            Text(if (metric == null) "尚未录入身高体重" else "身高 ${kcal(metric.heightCm)}cm · 体重 ${kcal(metric.weightKg)}kg · BMI ${metric.bmi}",
                color = titleColor, fontSize = density.sp(14f))
            TextButton(onClick = onHealth) { Text("录入体征", color = FoodAccentColor) }
        }
        Card(density) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The test tag lets UI tests find the add button; its text comes from the page
                // config when the server sends one.
                TextButton(onClick = onAdd, modifier = Modifier.testTag("food_add")) { Text(page?.config?.recordButtonText ?: "记录饮食", color = FoodAccentColor) }
                TextButton(onClick = onSearch) { Text("搜索食物", color = FoodAccentColor) }
                TextButton(onClick = onRecords) { Text("全部记录", color = FoodAccentColor) }
            }
            // A null page counts as empty too, so the empty line shows while the page is loading.
            if (page?.records.isNullOrEmpty()) Text("今天还没有记录", color = emptyColor, fontSize = density.sp(13f))
            page?.records?.forEach { record -> RecordRow(density, record, { onEdit(record) }) }
        }
    }
}

@Composable
fun FoodRecordList(
    density: DensityHelper, state: FoodUiState, onBack: () -> Unit, onEdit: (FoodRecordData) -> Unit,
    onLoadMore: () -> Unit, onRefresh: () -> Unit, onDelete: (Long) -> Unit
) {
    // Runs once when the list enters composition and loads the first page only if no records are
    // held yet, so coming back keeps the loaded pages.
    LaunchedEffect(Unit) { if (state.recordsData == null) onRefresh() }
    // Newest day first, as the server lists them: a page loaded later is put before the list (loadMoreRecords).
    val records = state.recordsData?.list.orEmpty().sortedWith(compareByDescending<FoodRecordData> { it.mealDate }.thenByDescending { it.id })
    Column(Modifier.fillMaxSize()) {
        TopBar(density, "全部记录", onBack)
        LazyColumn(Modifier.fillMaxSize()) {
            if (records.isEmpty()) item { FoodEmptyItem(state, density) }
            // groupBy keeps the order of each date's first record, so after the sort the day
            // groups stay newest first; records with no date gather under an empty date.
            records.groupBy { it.mealDate.orEmpty() }.forEach { (date, day) ->
                item(key = "date-$date") { FoodDateItem(density, date, state.selectedDate) }
                day.forEach { record ->
                    item(key = record.id) {
                        Box(Modifier.padding(horizontal = density.dp(16f))) {
                            RecordRow(density, record, { onEdit(record) }) {
                                // The button is disabled while its record's delete is in flight,
                                // so a second tap cannot send the same delete again.
                                TextButton(onClick = { onDelete(record.id) }, enabled = record.id !in state.deletingRecordIds) {
                                    Text("删除", color = Color(0xFFE53935))
                                }
                            }
                        }
                    }
                }
            }
            // The footer shows only while fewer records are loaded than the server's total: with
            // 45 in total and 20 loaded it shows; at 45 it goes away.
            if (records.isNotEmpty() && records.size < (state.recordsData?.total ?: 0)) {
                item(key = "more") {
                    // Keyed by the loaded count, this asks for the next page each time the footer
                    // comes into view after the list grows, so scrolling to the end loads more
                    // without a tap; the click does the same by hand.
                    LaunchedEffect(records.size) { onLoadMore() }
                    Text(if (state.loadingMoreRecords) "加载中..." else "加载更多", color = emptyColor,
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onLoadMore).padding(density.dp(16f)))
                }
            }
            // Leaves room at the end of the list below the last row.
            item { FoodSpacerItem(density) }
        }
    }
}

@Composable
private fun Chip(density: DensityHelper, text: String, onClick: () -> Unit) {
    // The padding before the background spaces the chips apart; the click area is only the white
    // pill, because clickable comes after that padding.
    Text(text, color = titleColor, fontSize = density.sp(13f), modifier = Modifier.padding(density.dp(4f))
        .background(Color.White, RoundedCornerShape(density.dp(14f))).clickable(onClick = onClick)
        .padding(horizontal = density.dp(12f), vertical = density.dp(6f)))
}

@Composable
fun FoodSearchHome(
    density: DensityHelper, placeholder: String, history: List<String>, suggestions: List<String>,
    hotCategories: List<FoodHotCategoryData>, onBack: () -> Unit, onClearHistory: () -> Unit,
    onDeleteKeyword: (String) -> Unit, onSearch: (String) -> Unit, onCategory: (Long, String) -> Unit
) {
    // The typed query is local to this page, and the text is sent as typed when the search button
    // is tapped.
    val query = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopBar(density, "搜索食物", onBack)
        Row(Modifier.padding(horizontal = density.dp(16f)), verticalAlignment = Alignment.CenterVertically) {
            // A blank placeholder from the server falls back to the page's own hint.
            FoodTextField(density, query.value, placeholder.ifBlank { "搜索食物" }, { query.value = it }, Modifier.weight(1f).testTag("food_search_input"))
            TextButton(onClick = { onSearch(query.value) }) { Text("搜索", color = FoodAccentColor) }
        }
        // Each section is left out while its list is empty, so a new user sees only the search
        // field.
        if (history.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = density.dp(16f)), verticalAlignment = Alignment.CenterVertically) {
                Text("历史搜索", color = titleColor, fontSize = density.sp(15f), modifier = Modifier.weight(1f))
                TextButton(onClick = onClearHistory) { Text("清空", color = emptyColor) }
            }
            FlowRow(Modifier.padding(horizontal = density.dp(12f))) {
                history.forEach { keyword ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Chip(density, keyword) { onSearch(keyword) }
                        // The cross removes just that keyword; tapping the chip itself searches it
                        // again.
                        Text("×", color = emptyColor, modifier = Modifier.clickable { onDeleteKeyword(keyword) })
                    }
                }
            }
        }
        if (suggestions.isNotEmpty()) {
            Text("猜你想搜", color = titleColor, fontSize = density.sp(15f), modifier = Modifier.padding(density.dp(16f)))
            FlowRow(Modifier.padding(horizontal = density.dp(12f))) { suggestions.forEach { Chip(density, it) { onSearch(it) } } }
        }
        if (hotCategories.isNotEmpty()) {
            Text("热门分类", color = titleColor, fontSize = density.sp(15f), modifier = Modifier.padding(density.dp(16f)))
            // The category's id and name both go up, so the caller can search by id and still show
            // the name.
            FlowRow(Modifier.padding(horizontal = density.dp(12f))) { hotCategories.forEach { c -> Chip(density, c.name) { onCategory(c.id, c.name) } } }
        }
        Spacer(Modifier.height(density.dp(30f)))
    }
}

@Composable
fun FoodSearchScreen(density: DensityHelper, state: FoodUiState, onBack: () -> Unit, onHome: () -> Unit, onSelect: (FoodItemData) -> Unit) {
    val result = state.searchData
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title quotes the searched keyword once a result is held, else a generic title.
            Box(Modifier.weight(1f)) { TopBar(density, result?.keyword?.let { "“$it”的结果" } ?: "搜索结果", onBack) }
            // "完成" leaves the results through onHome rather than going back one step like the back
            // button.
            TextButton(onClick = onHome) { Text("完成", color = FoodAccentColor) }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // The empty message needs a result that came back empty; before any result the list
            // shows nothing.
            if (result != null && result.list.isEmpty()) item { Text("没有找到相关食物", color = emptyColor, modifier = Modifier.padding(density.dp(24f))) }
            result?.list?.forEach { food ->
                item(key = food.id) {
                    Row(Modifier.fillMaxWidth().clickable { onSelect(food) }.padding(horizontal = density.dp(16f), vertical = density.dp(10f))) {
                        Text(food.name, color = titleColor, fontSize = density.sp(15f), modifier = Modifier.weight(1f))
                        // A food with no per-100 g energy shows 0 kcal.
                        Text("${kcal(food.kcalPer100g ?: 0.0)} kcal/100g", color = emptyColor, fontSize = density.sp(13f))
                    }
                }
            }
        }
    }
}

/** A dialog card centred over a dim layer, as FoodScreenContent draws its dialogs. */
@Composable
fun FoodDialogScrim(content: @Composable () -> Unit) {
    // A black layer at 0x99 alpha dims the page, and the card is centred over it.
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickable(enabled = false) {}, contentAlignment = Alignment.Center) { content() }
}

/**
 * Draws the target dialog inside the same scrim as the other dialogs.
 */
@Composable
fun FoodDialogScrim(dialog: FoodTargetDialog) = FoodDialogScrim { dialog() }

/** The add/edit dialog in FoodScreenContent's terms; the footer text cancels. */
@Composable
fun FoodDialog(
    density: DensityHelper, title: String, isEdit: Boolean, form: FoodFormState, confirmText: String, cancelText: String,
    saving: Boolean, uploading: Boolean, onChange: (FoodFormState) -> Unit, onImage: () -> Unit, onSave: () -> Unit, onCancel: () -> Unit
) = FoodDialogScrim {
    // The changed form goes up through onChange and is handed back to the content as well; note
    // that the cancel text comes before the confirm text here.
    FoodAddEditDialogContent(density, form, isEdit, saving, uploading, cancelText, confirmText,
        { onChange(it); it }, onImage, onSave, onCancel)
}

/** The body-metric dialog; the estimate shows the BMI of what is typed, else [hint]. */
@Composable
fun FoodHealthDialog(
    density: DensityHelper, form: FoodFormState, hint: String, saving: Boolean,
    onChange: (FoodFormState) -> Unit, onSave: () -> Unit, onCancel: () -> Unit
) = FoodDialogScrim {
    // A height or weight that does not parse, or is zero or negative, counts as missing.
    val h = form.height.trim().toDoubleOrNull()?.takeIf { it > 0 }
    val w = form.weight.trim().toDoubleOrNull()?.takeIf { it > 0 }
    // BMI is weight over height in metres squared: 65 kg at 170 cm gives 65 / 1.7 / 1.7 = 22.49,
    // shown as "BMI 22.5".
    val estimate = if (h != null && w != null) "BMI %.1f".format(w / (h / 100) / (h / 100)) else hint
    HealthDialogContent(density, form, onChange, onCancel, saving, onSave, estimate)
}
