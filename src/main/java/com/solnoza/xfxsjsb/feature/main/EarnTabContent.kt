package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zq.zqbao.feature.fuli.DetailSource
import com.zq.zqbao.feature.fuli.FuliScreen
import com.zq.zqbao.feature.fuli.FuliViewModel

/**
 * The earn tab (tab 2): the welfare page without its top bar, with the main route's callbacks in
 * FuliScreen's order; [earnState] is a welfare page asked for (a deep link), cleared once it is open.
 * The tab reports itself ready once composed; it is already the earn tab, so "go to the earn tab" does nothing.
 */
@Composable
fun EarnTabContent(
    viewModel: MainViewModel,
    onRefresh: () -> Unit,
    onOpenPage: (String?, String?) -> Unit,
    onOpenLink: (String?) -> Unit,
    onWallet: () -> Unit,
    onLogin: () -> Unit,
    onShare: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onNavigate: () -> Unit,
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
        onRefresh,
        onOpenPage,
        onOpenLink,
        {},
        onWallet,
        onLogin,
        onShare,
        onCancel,
        onConfirm,
        onNavigate,
        { context.openFuliRules() },
        destination = if (isSelected) earnState.destination else null,
        destinationTimestamp = earnState.timestamp,
        onDestinationHandled = {
            if (viewModel.drawerState.value.currentDialog != 0L) viewModel.drawerState.value = MainUiState2()
        },
        popupController = popupController,
        fuliViewModel = fuliViewModel,
    )
}
