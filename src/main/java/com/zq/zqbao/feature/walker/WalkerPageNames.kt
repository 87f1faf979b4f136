package com.zq.zqbao.feature.walker

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The names the walk page's screen layer (WalkerScreen, WalkerStateContent, WalkerStatePage,
// WalkerPageAction) reads the view model's state and types by.

/** What the page draws over itself: [Empty] the rules dialog, [Open] the income sheet. */
sealed class WalkerOverlay {
    object Empty : WalkerOverlay()
    object Open : WalkerOverlay()
}

/** The double-reward popup over [amount] coins. */
data class DoubleRewardState(val amount: Long) : WalkerOverlay()

typealias DoubleRewardDialog = DoubleRewardState
val ClosePasswordTask: WalkerOverlay = WalkerOverlay.Empty
val IncomeDialog: WalkerOverlay = WalkerOverlay.Open

typealias GoalRuleItem = WalkerRuleItem

/** Which claim the double-reward popup settles: today's exchange, or none. */
enum class RewardAction { None, Exchange }

val WalkerUiState.overlay get() = dialog
val WalkerUiState.order get() = exchangeHintText
val WalkerUiState.showAmount get() = rewardVideoButtonText
val WalkerUiState.rulesState get() = ruleConfirmText
val WalkerUiState.incomeState get() = records
val WalkerUiState.showMotionPermissionDialog get() = showPermission
val WalkerUiState.isExchanging get() = isBusy
val WalkerUiState.stepsText get() = todayStepsText
val WalkerUiState.tipText get() = exchangeHintText
val WalkerUiState.exchangeUnavailable get() = hasStartedWalking
val WalkerUiState.buttonText get() = exchangeButtonText
val WalkerUiState.coinAmount get() = exchangeableCoins
val WalkerUiState.stepCountText get() = totalStepsText

val colorPageBackground = Color.Black

// WalkerIncomeOverlay's names: design units are `scale` dp each; its title and footnote take the page's dark and hint text colours.
val WalkerDesignMetrics.dpPerUnit get() = scale
val ColorDark get() = colorTextDark
val ColorGray get() = colorTextHint

/** The page's metrics for a [width] x [height] box: laid out for 375 wide. */
fun WalkerDesignMetrics(density: Density, width: Dp, height: Dp): WalkerDesignMetrics =
    WalkerDesignMetrics(width / 375.dp, height.value / (width / 375.dp))

val WalkerDesignMetrics.densityScale get() = scale

/** [value] design units as Dp. */
fun WalkerDesignMetrics.toDp(value: Int): Dp = Dp(toDpValue(value))

/** [value] design units as sp. */
fun WalkerDesignMetrics.toSp(value: Int): TextUnit = (value * scale).sp
