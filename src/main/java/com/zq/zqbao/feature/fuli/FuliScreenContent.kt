/*
 * Draws a full-screen page in a white Box. While a load is running and no task items exist yet, it
 * shows only a centred spinner. Otherwise it shows a status-bar-padded column with a fixed header
 * bar above a scrolling body: header card, entry row, optional banners, task section and footer. A
 * bottom bar and dialogs are declared after that column in the same Box, so they stack on top of
 * it. The function keeps no state of its own: it reads the hoisted State arguments and forwards
 * each click to FuliViewModel, passing along the MutableState flags and navigation callbacks the
 * view model needs to open dialogs or pages.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zq.zqbao.data.remote.model.FuliHeader
import com.zq.zqbao.data.remote.model.FuliTaskItem

/**
 * Built once at file level so every recomposition reuses the same chain; the white background
 * fills the whole Box behind both the spinner and the content.
 */
private val contentModifier = Modifier
    .fillMaxSize()
    .background(color = Color.White)

/**
 * Every argument is hoisted, so the caller owns all state; reading a State's value in this body
 * subscribes the composable to it, so any change to those values triggers recomposition.
 */
@Composable
internal fun FuliScreenContent(
    showBottomBar: Boolean,
    viewModel: FuliViewModel,
    uiState: State<FuliUiState>,
    showHeaderAction: Boolean,
    onHeaderAction: (() -> Unit)?,
    navigator: DetailSource,
    rewardPopup: State<FuliReward?>,
    dialogState: State<FuliDialogState>,
    accountState: State<*>,
    walletState: State<*>,
    loginDialogVisible: MutableState<Boolean>,
    ruleDialogVisible: MutableState<Boolean>,
    shareDialogVisible: MutableState<Boolean>,
    withdrawDialogVisible: MutableState<Boolean>,
    onExit: () -> Unit,
    headerProgress: State<Double>,
    scrollState: ScrollState,
    pendingDialog: MutableState<Any?>,
    onHeaderCardClick: () -> Unit,
    adState: State<*>,
    rewardState: State<*>,
    context: Context,
    taskHandler: FuliTaskHandler,
    onNavigateToDetail: (DetailSource, FuliTaskItem) -> Unit,
    onOpenPage: (String, String) -> Unit,
    onOpenWallet: () -> Unit,
    onOpenInvite: () -> Unit,
    onOpenRank: () -> Unit,
    onOpenShop: () -> Unit,
    onOpenSettings: () -> Unit,
    taskDialogVisible: MutableState<Boolean>,
    taskSubtitle: String,
    onOpenNovel: () -> Unit,
    onOpenGame: (String) -> Unit,
    onOpenDrama: () -> Unit,
    selectedTask: MutableState<FuliTaskItem?>,
    hideBanners: State<Boolean>,
    taskListState: State<FuliListState>,
    videoState: MutableState<FuliVideoState>,
    rewardCount: MutableState<Int>,
    countdownMillis: MutableState<Long>,
) {
    Box(modifier = contentModifier) {
        // Both conditions must hold: a refresh that starts with 5 items already loaded keeps
        // showing the list instead of blanking it to a spinner.
        if (uiState.value.isLoading && uiState.value.taskItems.isEmpty()) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFFFF8E28)
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
            ) {
                val header: FuliHeader = uiState.value.header
                // The bar sits outside the scrolling column, so it stays fixed while the body
                // scrolls. Its action is enabled only when the flag is true and a callback exists,
                // so a null onHeaderAction hides it even when showHeaderAction is true.
                FuliHeaderBar(
                    header,
                    showHeaderAction && onHeaderAction != null,
                    {
                        viewModel.onHeaderClick(
                            navigator, onHeaderAction, onExit, rewardPopup, dialogState,
                            accountState, walletState, pendingDialog, ruleDialogVisible,
                            loginDialogVisible, shareDialogVisible, withdrawDialogVisible
                        )
                    },
                    {
                        // The progress value is read when the click happens, not when the lambda
                        // is created.
                        viewModel.onHeaderProgressClick(
                            headerProgress.value, ruleDialogVisible, loginDialogVisible
                        )
                    }
                )
                // weight(1f) gives this column only the height left below the header bar, so the
                // scroll area is bounded and the bar is not pushed off screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(scrollState)
                ) {
                    // Progress below 1.0 shows the card and 1.0 or more shows the completed
                    // variant; for example, 0.75 shows the card and 1.0 shows the completed view.
                    if (headerProgress.value < 1.0) {
                        FuliHeaderCard(
                            uiState.value.header,
                            onHeaderCardClick,
                            { viewModel.onHeaderCardAction(ruleDialogVisible, loginDialogVisible) }
                        )
                    } else {
                        FuliHeaderCompleted(
                            uiState.value.header,
                            { viewModel.onHeaderCompletedAction(ruleDialogVisible, loginDialogVisible) }
                        )
                    }
                    // uiState.value is read inside the click lambda, so the view model receives
                    // the state current at click time.
                    FuliEntryRow(uiState.value.entries) { entry ->
                        viewModel.onEntryClick(
                            entry, context, taskHandler, onNavigateToDetail, onOpenPage,
                            onOpenWallet, onOpenInvite, onOpenRank, onOpenShop, onOpenSettings,
                            uiState.value, adState, rewardState, selectedTask, taskDialogVisible,
                            loginDialogVisible
                        )
                    }
                    // Banners appear only if the caller has not hidden them, the list is non-empty
                    // and bannersClosed is false; the close action goes to viewModel.closeBanners.
                    if (!hideBanners.value && uiState.value.banners.isNotEmpty() &&
                        !uiState.value.bannersClosed
                    ) {
                        FuliBannerSection(uiState.value.banners) { viewModel.closeBanners() }
                    }
                    // The section receives plain values rather than State objects, so it is
                    // redrawn whenever this function recomposes after any of them changes. The
                    // video-progress callback passes videoState itself so the view model can write
                    // to it.
                    FuliTaskSection(
                        Modifier.fillMaxWidth(),
                        uiState.value.taskTitle,
                        uiState.value.taskItems,
                        taskSubtitle,
                        taskListState.value,
                        videoState.value,
                        rewardCount.value,
                        countdownMillis.value,
                        { viewModel.onTabSelected(it) },
                        { first, second -> viewModel.onTaskButtonClick(context, first, second) },
                        { viewModel.onTaskExpand(it) },
                        { viewModel.loadMoreTasks() },
                        { first, second, third -> viewModel.onVideoProgress(videoState, first, second, third) },
                        { item ->
                            viewModel.onTaskClick(
                                item, context, taskHandler, onNavigateToDetail, onOpenNovel,
                                onOpenPage, onOpenGame, onOpenWallet, onOpenInvite, onOpenRank,
                                onOpenShop, onOpenSettings, onOpenDrama, loginDialogVisible,
                                selectedTask, taskDialogVisible
                            )
                        }
                    )
                    Spacer(modifier = Modifier.height(scaledDp(6)))
                    FuliFooter({ viewModel.onFooterClick(onOpenPage) })
                    // Leave room for the bottom bar when it is shown
                    Spacer(modifier = Modifier.height(if (showBottomBar) scaledDp(108) else scaledDp(32)))
                }
            }
        }
        if (showBottomBar) {
            // Aligned to the bottom of the Box over the scroll content; the taller trailing spacer
            // lets the last items scroll clear of it.
            FuliBottomBar(Modifier.align(Alignment.BottomCenter))
        }
        // Copying the value into a local lets the null check smart-cast it, and hands the same
        // instance to shareReward.
        val reward = rewardPopup.value
        if (reward != null) {
            FuliRewardDialog(
                reward,
                { viewModel.onRewardAction(it) },
                { viewModel.dismissReward() },
                { viewModel.shareReward(reward, context) },
                { viewModel.watchRewardVideo() },
                { viewModel.doubleReward() }
            )
        }
        // Visibility comes from the visible flag on the dialog state, not from whether a state
        // object is present.
        if (dialogState.value.visible) {
            FuliDialog(
                dialogState.value,
                { viewModel.dismissDialog() },
                { viewModel.onDialogConfirm(it) }
            )
        }
        // No pending dialog type can be shown here
        if (pendingDialog.value != null) {
            throw ClassCastException()
        }
    }
}
