/*
 * Draws the lucky-wheel screen inside a Box: the wheel at the current Animatable angle, its
 * backdrop and overlay, the spin button and a bottom strip. It also places the back button, the
 * "我的奖品" and "规则" links and a click area at design point (138, 323). Positions are given in design
 * units; each element gets two Float scale factors and two Dp offsets. BackButton shows the rule:
 * with p2 = 1.5 and p4 = 10.dp, x = 9 × 1.5 + 10 = 23.5.dp. Click handlers are kept with remember,
 * so recomposition reuses them until their keys change.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.solnoza.reader.feature.novel.NovelClickAction
import com.zq.zqbao.feature.caipu.CaipuLambda

/** 福利转盘页画布内容：转盘、抽奖按钮、返回键以及“我的奖品”“规则”入口。 */
class FuliLuckyWheelCanvas(
    val wheelAngle: Animatable<Float, AnimationVector1D>,
    val prizes: List<Any>,
    val rewardCount: Int,
    val enabled: Boolean,
    val viewModel: FuliViewModel,
    val context: Context,
    val onItemClick: (Any?) -> Unit,
    val onBackClick: () -> Unit,
    val onMyPrizesClick: () -> Unit,
    val onRuleClick: (Any?, Any?) -> Unit,
    val isSpinningState: State<Boolean>,
    val resultState: MutableState<Any?>,
) : Function7<BoxScope, Float, Float, Dp, Dp, Composer, Int, Unit> {

    /**
     * The cast relies on the composable lambda taking a Composer and an Int flag word after its
     * five declared parameters; all seven arguments are forwarded unchanged.
     */
    override fun invoke(p1: BoxScope, p2: Float, p3: Float, p4: Dp, p5: Dp, p6: Composer, p7: Int) {
        // The body below is a composable lambda, run with the composer handed in (as TaskSheetBodyContent's).
        @Suppress("UNCHECKED_CAST")
        (content as (BoxScope, Float, Float, Dp, Dp, Composer, Int) -> Unit).invoke(p1, p2, p3, p4, p5, p6, p7)
    }

    /**
     * wheelAngle.value and isSpinningState.value are read inside this body, so a change to either
     * recomposes it with the new angle or spin flag.
     */
    private val content: @Composable (BoxScope, Float, Float, Dp, Dp) -> Unit = { p1, p2, p3, p4, p5 ->
        WalkerStepEvent.LuckyWheel(p1, wheelAngle.value, prizes, p2, p3, p4, p5)
        WalkerStepEvent.WheelBackdrop(p1, p2, p3, p4, p5)
        WalkerStepEvent.WheelOverlay(p1, p2, p3, p4, p5)
        val isSpinning = isSpinningState.value
        val onSpinClick = remember(viewModel, rewardCount, enabled, context) {
            // Spin handler for SpinButton; the final argument 0 separates it from the handler
            // built with 1 below.
            FuliSpinAction(viewModel, rewardCount, enabled, context, resultState, 0)
        }
        val onItemAction = remember(viewModel, rewardCount, onItemClick, context) {
            // Its keys include onItemClick, so a new callback rebuilds the action.
            NovelClickAction(rewardCount, 3, viewModel, onItemClick, context)
        }
        WalkerStepEvent.SpinButton(p1, rewardCount, enabled, isSpinning, p2, p3, p4, p5, onSpinClick, onItemAction)
        WalkerStepEvent.BottomBackground(
            p1,
            p3,
            Brush.verticalGradient(
                listOf(
                    Color(0xFF2354F4),
                    Color(0xFF2354F4)
                )
            ),
            Color(0xFF2354F4)
        )
        WalkerStepEvent.ClickArea(p1, 16.0f, 54.0f, 34.0f, 34.0f, p2, p3, p4, p5, onBackClick)
        PrimaryPageState.BackButton(
            Modifier.offset(Dp(9.0f * p2) + p4, Dp(47.0f * p3) + p5),
            onClick = onBackClick
        )
        WalkerStepEvent.TextClickArea(p1, "我的奖品", 0.0f, 105.0f, 72.0f, p2, p3, p4, p5, onMyPrizesClick)
        val onRuleAction = remember(onRuleClick) { CaipuLambda(onRuleClick, 4) }
        WalkerStepEvent.TextClickArea(p1, "规则", 346.0f, 111.0f, 42.0f, p2, p3, p4, p5, onRuleAction)
        val onStartClick = remember(viewModel, rewardCount, enabled, context) {
            // Same spin action with final argument 1, bound to the 98 by 98 area at (138, 323).
            FuliSpinAction(viewModel, rewardCount, enabled, context, resultState, 1)
        }
        WalkerStepEvent.ClickArea(p1, 138.0f, 323.0f, 98.0f, 98.0f, p2, p3, p4, p5, onStartClick)
    }
}
