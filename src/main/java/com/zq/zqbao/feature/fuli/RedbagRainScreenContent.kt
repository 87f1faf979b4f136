/*
 * Composable content for the red-envelope rain game screen, invoked with a BoxWithConstraintsScope
 * so it can read the available width. It scales a fixed 375 by 812 design canvas to the screen
 * width, then draws the background, the game layer and the effects layer from the shared items
 * list. On top of that it shows one overlay chosen from the current phase. Button callbacks go to
 * the view model, and the exit and claim paths also call onClose so the host can dismiss the
 * screen.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zq.zqbao.R

/**
 * 屏幕内容：包含背景、游戏层、各种 Overlay。
 */
class RedbagRainScreenContent(
    private val soundEnabled: Boolean,
    private val hapticsEnabled: Boolean,
    private val haptic: HapticFeedback,
    private val viewModel: FuliRedbagRainViewModel,
    private val context: Context,
    private val items: SnapshotStateList<FrameTimer>,
    private val onClose: () -> Unit,
    private val speed: Double,
    private val uiState: State<RewardAdState>,
    private val appContext: Context,
    private val elapsedMillis: MutableLongState,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        with(scope) {
        val screenWidthDp = maxWidth
        // 背景图是 375x812：保持比例，统一按屏幕宽度缩放规格，再按同一比例铺满渲染出画面
        val baseWidth = 375f
        val baseHeight = 812f

        // Example: a 390 dp wide screen gives a scale of 1.04, so the outer box is 844.48 dp tall.
        val scale = screenWidthDp.value / baseWidth
        val fullScreenHeight = (baseHeight * scale).dp

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(fullScreenHeight)
                .align(Alignment.TopCenter),
        ) {
            // The graphics layer scales only the drawing, not the layout, and its top-left origin
            // keeps the scaled canvas pinned to the outer box's corner rather than its centre.
            Box(
                modifier = Modifier
                    .size(baseWidth.dp, baseHeight.dp)
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                        transformOrigin = TransformOrigin(0f, 0f)
                    },
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bg_game),
                    contentDescription = "金币红包雨背景",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )

                // The state is read once here so that every branch below works on the same
                // snapshot, and the read also subscribes this composable to state changes.
                val uiStateValue = uiState.value
                // The handler is kept across recompositions and is rebuilt only when haptic,
                // viewModel or context change.
                val tapFeedbackHandler = remember(haptic, viewModel, context) {
                    FuliTapFeedbackHandler(haptic, viewModel, context, items)
                }
                LevelCard.RedbagGameLayer(Modifier.fillMaxSize(), uiStateValue.roundStartMillis, elapsedMillis.longValue, soundEnabled, hapticsEnabled, tapFeedbackHandler)
                // Remembered with no keys, so the same callback is passed on every recomposition;
                // it removes a finished effect from the shared items list.
                val onEffectFinished: (Any?) -> Unit = remember { { item -> items.remove(item) } }
                LevelCard.RedbagEffectsLayer(items, onEffectFinished)

                // 游戏中和确认退出时显示退出按钮
                if (uiStateValue.phase == AdPhase.Playing || uiStateValue.phase == AdPhase.ExitConfirm) {
                    LevelCard.RedbagExitButton(viewModel::requestExitConfirm, uiStateValue.remainingMillis)
                }

                // 按阶段序号渲染覆盖层
                when (uiStateValue.phase.ordinal) {
                    0 -> {
                        LevelCard.RedbagReadyOverlay(
                            {
                                viewModel.requestExit()
                                onClose()
                            },
                            {
                                // Clearing items before startGame drops effects left over from an
                                // earlier round.
                                items.clear()
                                viewModel.startGame(context)
                            },
                        )
                    }
                    1 -> {
                        val seconds = uiStateValue.countdownSeconds
                        LevelCard.RedbagCountdownOverlay({ viewModel.onCountdownFinished() }, seconds)
                    }
                    2 -> { /* 无覆盖层 */ }
                    3 -> {
                        LevelCard.RedbagExitConfirmDialog(
                            viewModel::continueRound,
                            {
                                viewModel.requestExit()
                                onClose()
                            },
                        )
                    }
                    4 -> {
                        // A set finalScore takes precedence, and a null finalScore falls back to
                        // the live score.
                        val score = uiStateValue.finalScore ?: uiStateValue.score
                        LevelCard.RedbagResultOverlay(
                            score,
                            speed,
                            uiStateValue.rewardClaimed,
                            uiStateValue.claimInProgress,
                            {
                                // uiState.value is read at click time rather than reusing
                                // uiStateValue, so the claim gets the latest state; onClose runs
                                // once claimReward returns.
                                viewModel.claimReward(appContext, uiState.value)
                                onClose()
                            },
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        }
    }

}
