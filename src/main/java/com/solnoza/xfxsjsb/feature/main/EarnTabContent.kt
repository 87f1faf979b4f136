package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.di.WidgetToastAction
import com.zq.zqbao.feature.fuli.DetailSource
import com.zq.zqbao.feature.fuli.FuliScreen
import com.zq.zqbao.feature.fuli.FuliViewModel

/**
 * The earn tab (tab 2): the welfare page without its top bar, with the main route's callbacks in
 * FuliScreen's order; [earnState] is a welfare page asked for (a deep link), cleared once it is open.
 * The tab reports itself ready once composed; it is already the earn tab, so "go to the earn tab" does nothing.
 * A desktop-widget task asks for the widget as MainScreenContent's WidgetToastAction kind 5 does.
 */
@Composable
fun EarnTabContent(
    viewModel: MainViewModel,
    onVipLevel: () -> Unit,
    onOpenPage: (String?, String?) -> Unit,
    onOpenLink: (String?) -> Unit,
    onWechatGroup: () -> Unit,
    onWalker: () -> Unit,
    onEat: () -> Unit,
    onSleep: () -> Unit,
    onQuestion: () -> Unit,
    onInviteFriend: () -> Unit,
    context: Context,
    popupController: DetailSource,
    fuliViewModel: FuliViewModel,
    earnState: MainUiState2,
    isSelected: Boolean,
    onOpenFuliPage: () -> Unit,
    onReadyChange: (Boolean) -> Unit,
) {
    LaunchedEffect(Unit) { onReadyChange(true) }
    FuliScreen(
        {},
        onVipLevel,
        onOpenPage,
        onOpenLink,
        {},
        onWechatGroup,
        onWalker,
        onEat,
        onSleep,
        onQuestion,
        onInviteFriend,
        { WidgetToastAction(context, 5).invoke() },
        destination = if (isSelected) earnState.destination else null,
        destinationTimestamp = earnState.timestamp,
        onDestinationHandled = {
            if (viewModel.drawerState.value.currentDialog != 0L) viewModel.drawerState.value = MainUiState2()
        },
        popupController = popupController,
        fuliViewModel = fuliViewModel,
    )
}
