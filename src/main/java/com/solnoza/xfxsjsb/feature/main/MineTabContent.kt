/*
 * Lets the main route pass the mine tab's callbacks by name and forwards them all by position to
 * CaipuMineScreen.MineScreen. The selection flag goes first and a trailing null goes last.
 */
package com.solnoza.xfxsjsb.feature.main

import androidx.compose.runtime.Composable
import com.zq.zqbao.feature.caipumine.CaipuMineScreen

/**
 * The main screen's mine tab (AppNavHost): the main route's callbacks handed to
 * CaipuMineScreen.MineScreen in its order, with the graph's MineViewModel.
 */
@Composable
fun MineTabContent(
    onInviteFriend: () -> Unit,
    onIncomeStats: () -> Unit,
    onLevelDesc: () -> Unit,
    onWithdraw: () -> Unit,
    onAccountDetail: (Int) -> Unit,
    onReserve: () -> Unit,
    onOpenWeb: (String?, String?) -> Unit,
    onFeedback: () -> Unit,
    onCollection: () -> Unit,
    onThemeSettings: () -> Unit,
    onTeenMode: () -> Unit,
    onAboutUs: () -> Unit,
    onWalker: () -> Unit,
    onSleep: () -> Unit,
    onEat: () -> Unit,
    onFood: () -> Unit,
    onQuestion: () -> Unit,
    onExtraFirst: () -> Unit,
    onExtraSecond: () -> Unit,
    onWechatGroup: () -> Unit,
    onLogin: () -> Unit,
    isSelected: Boolean,
) {
    // The argument order must match MineScreen's parameters exactly. Most callbacks share the ()
    // -> Unit type, so swapping two would still compile but wire a button to the wrong action.
    // isSelected is last in this function's list but first here.
    CaipuMineScreen.MineScreen(
        isSelected, onInviteFriend, onIncomeStats, onLevelDesc, onWithdraw, onAccountDetail, onReserve, onOpenWeb,
        onFeedback, onCollection, onThemeSettings, onTeenMode, onAboutUs, onWalker, onSleep, onEat, onFood, onQuestion,
        onExtraFirst, onExtraSecond, onWechatGroup, onLogin, null,
    )
}
