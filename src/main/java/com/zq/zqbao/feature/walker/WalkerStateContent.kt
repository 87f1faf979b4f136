/*
 * Draws the walker screen as one full-size composable: a black, navigation-bar-padded frame whose
 * width sets a scale for a 375dp-wide design, a stretched background image, the title bar, action
 * rail and main state content, and on top an overlay chosen from state.overlay. The computed
 * WalkerDesignMetrics goes to every child so their sizes follow the same scale, and WalkerActions
 * supplies all callbacks.
 */
package com.zq.zqbao.feature.walker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun WalkerStatePage(
    state: WalkerUiState,
    actions: WalkerActions,
    modifier: Modifier = Modifier,
    rules: List<GoalRuleItem> = emptyList()
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .navigationBarsPadding()
    ) {
        // Layout is designed for a 375dp wide screen and scaled to the actual width.
        val scale = maxWidth / 375.dp
        // Height is passed in design units, maxHeight.value divided by scale; e.g. a 750dp-wide,
        // 1500dp-tall screen gives scale 2 and design height 750.
        val metrics = WalkerDesignMetrics(scale, maxHeight.value / scale)
        Box(modifier = Modifier
                    .width(maxWidth)
                    .height(maxHeight)
                    .align(Alignment.TopCenter),
               contentAlignment = Alignment.TopStart){
                    // FillBounds stretches the image to the box in both directions, ignoring its
                    // aspect ratio, so it covers the screen exactly.
                    Image(
                        painter = painterResource(id = com.zq.zqbao.R.drawable.step_thousand),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // Children of a Box are drawn in order, so later ones sit on top and the
                    // overlay, drawn last, covers the rest.
                    titleBar(metrics, onBack = actions.onBack)
                            actionRail(
                                metrics = metrics,
                                actions = actions
                            )
                            mainState(state = state, metrics = metrics, actions = actions)
                    // Each overlay case shows one dialog and null shows nothing; the reward popup
                    // takes its adEnabled argument from overlay.amount.
                    when (val overlay = state.overlay) {
                                is DoubleRewardState -> rewardPopup(
                                    adEnabled = overlay.amount,
                                    order = state.order,
                                    showAmount = state.showAmount,
                                    metrics = metrics,
                                    onClick = actions.onRewardVideoClick,
                                    onNoThanksClick = actions.onRewardDismissClick
                                )

                                // The rules list comes from the page parameter, empty by default,
                                // while the dialog's state comes from state.rulesState.
                                WalkerOverlay.Empty -> rulesDialog(
                                    rules = rules,
                                    state = state.rulesState,
                                    metrics = metrics,
                                    onDismiss = actions.onOverlayDismiss
                                )

                                // The rules dialog and the income sheet both close through the
                                // same onOverlayDismiss callback.
                                WalkerOverlay.Open -> incomeSheet(
                                    state = state.incomeState,
                                    metrics = metrics,
                                    onDismiss = actions.onOverlayDismiss
                                )

                                null -> Unit
                            }
               }
    }
}
