/*
 * Renders the food feature inside a BoxWithConstraints: it shows one page chosen by screenState,
 * then at most one dialog chosen by dialogType, then a dimming spinner while loading. Pages and
 * dialogs don't talk to each other directly. They write shared MutableState holders: screenState
 * for navigation, formState for the form being edited and dialogType for the open dialog. Data
 * actions go to viewModel. Each callback that opens a dialog first seeds formState, so the dialog
 * starts from those values. Each confirm handler passes the current formState to the view model
 * and closes the dialog by setting dialogType to null.
 */
package com.zq.zqbao.feature.food

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zq.zqbao.data.remote.model.FoodConfigData

/**
 * Holds no state of its own: every MutableState here belongs to the caller, and this class only
 * reads and writes it, so the values survive recomposition wherever the caller keeps them.
 */
class FoodScreenContent(
    val showBack: Boolean,
    val onBack: () -> Unit,
    val uiState: State<FoodUiState>,
    val viewModel: FoodSearchViewModel,
    val config: FoodConfigData?,
    val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    val screenState: MutableState<FoodPage>,
    val formState: MutableState<FoodFormState>,
    val dialogType: MutableState<FoodDialogType?>
) {
    /**
     * Emits the page, the dialog and the loading overlay in that order into the caller's box, so
     * each later item draws on top of the earlier ones.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Layout is scaled relative to a 375dp design width
        val density = FoodScale(scope.maxWidth / 375.dp)
        when (screenState.value) {
            FoodPage.Home -> FoodHomePage(
                density,
                uiState.value,
                showBack,
                onBack,
                { screenState.value = FoodPage.Records },
                { screenState.value = FoodPage.Search },
                {
                    // Adding starts from a fresh FoodFormState, so edits left from an earlier
                    // dialog don't leak into a new record.
                    formState.value = FoodFormState()
                    dialogType.value = FoodDialogType.AddRecord
                },
                { record ->
                    formState.value = FoodFormState.fromRecord(record)
                    dialogType.value = FoodDialogType.EditRecord
                },
                {
                    // Reads uiState at click time, so the target form opens with the latest values
                    // rather than those from the last composition.
                    formState.value = FoodFormState.fromTarget(uiState.value)
                    dialogType.value = FoodDialogType.Target
                },
                {
                    formState.value = FoodFormState.fromHealth(uiState.value)
                    dialogType.value = FoodDialogType.Health
                }
            )

            // Paging, refresh and deletion go straight to the view model; this page changes only
            // screenState, and only to go back Home.
            FoodPage.Records -> FoodRecordList(
                density,
                uiState.value,
                { screenState.value = FoodPage.Home },
                { record ->
                    formState.value = FoodFormState.fromRecord(record)
                    dialogType.value = FoodDialogType.EditRecord
                },
                { viewModel.loadMore() },
                { viewModel.refresh() },
                viewModel::deleteRecord
            )

            FoodPage.Search -> FoodSearchHome(
                density,
                uiState.value.pageData?.config?.searchPlaceholder ?: "",
                uiState.value.localHistoryKeywords,
                uiState.value.pageData?.config?.suggestKeywords ?: emptyList(),
                uiState.value.pageData?.config?.hotCategories ?: emptyList(),
                { screenState.value = FoodPage.Home },
                { viewModel.clearSearchHistory() },
                viewModel::deleteSearchHistoryKeyword,
                { keyword ->
                    viewModel.search(keyword)
                    // The search is dispatched before the page switches, and the result page reads
                    // its results from uiState.
                    screenState.value = FoodPage.SearchResult
                },
                { categoryId, categoryName ->
                    viewModel.searchCategory(categoryId, categoryName)
                    screenState.value = FoodPage.SearchResult
                }
            )

            FoodPage.SearchResult -> FoodSearchScreen(
                density,
                uiState.value,
                {
                    // Back from results returns to the search page. The next handler clears the
                    // results and returns Home, and picking a food also returns Home.
                    viewModel.closeSearchResult(uiState.value)
                    screenState.value = FoodPage.Search
                },
                {
                    viewModel.clearSearchResult()
                    screenState.value = FoodPage.Home
                },
                { food ->
                    viewModel.selectFood(food)
                    screenState.value = FoodPage.Home
                }
            )
        }

        val cancelDefault = "取消"
        when (dialogType.value) {
            // Configured texts that are blank, such as "  ", count as missing and fall back to the
            // built-in defaults.
            FoodDialogType.AddRecord -> FoodDialog(
                density,
                config?.recordButtonText?.takeUnless { it.isBlank() } ?: "添加今日新饮食",
                false,
                formState.value,
                config?.confirmButtonText?.takeUnless { it.isBlank() } ?: "确认保存",
                config?.cancelButtonText?.takeUnless { it.isBlank() } ?: cancelDefault,
                uiState.value.saving,
                uiState.value.uploadingImage,
                { formState.value = it },
                { imagePicker.launch("image/*") },
                {
                    viewModel.addRecord(formState.value)
                    // The dialog closes as soon as the save is dispatched, so the saving flag
                    // passed above only matters while the dialog is still open.
                    dialogType.value = null
                },
                { dialogType.value = null }
            )

            // Same as AddRecord except that the third argument is true and confirm calls
            // updateRecord; both use recordButtonText as their title.
            FoodDialogType.EditRecord -> FoodDialog(
                density,
                config?.recordButtonText?.takeUnless { it.isBlank() } ?: "添加今日新饮食",
                true,
                formState.value,
                config?.confirmButtonText?.takeUnless { it.isBlank() } ?: "确认保存",
                config?.cancelButtonText?.takeUnless { it.isBlank() } ?: cancelDefault,
                uiState.value.saving,
                uiState.value.uploadingImage,
                { formState.value = it },
                { imagePicker.launch("image/*") },
                {
                    viewModel.updateRecord(formState.value)
                    dialogType.value = null
                },
                { dialogType.value = null }
            )

            FoodDialogType.Target -> FoodDialogScrim(FoodTargetDialog(
                density,
                formState.value,
                { formState.value = it },
                config?.targetPresets ?: emptyList(),
                uiState.value.saving,
                {
                    viewModel.saveTarget(formState.value)
                    dialogType.value = null
                },
                { dialogType.value = null }
            ))

            FoodDialogType.Health -> FoodHealthDialog(
                density,
                formState.value,
                config?.healthHintText?.takeUnless { it.isBlank() } ?: "录入后将自动更新您的 BMI 趋势图表",
                uiState.value.saving,
                { formState.value = it },
                {
                    viewModel.saveHealth(formState.value)
                    dialogType.value = null
                },
                { dialogType.value = null }
            )

            // Null means no dialog is open, so nothing is drawn over the page.
            null -> {}
        }

        // 0x33000000 is black at alpha 0x33, about 20%, so the spinner dims the page and any open
        // dialog without hiding them.
        if (uiState.value.loading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x33000000)),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator(color = FoodAccentColor) }
        }
    }
}
