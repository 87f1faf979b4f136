package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FuliText

/** Small welfare pieces the novel package's Java restart lambdas call (ComposableDelegate). */
object ActivityUtils {
    /** A [label] and its [value] at the two ends of a line. */
    @JvmStatic
    @Composable
    fun Render(label: String, value: String) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            FuliText(text = label, style = TextStyle(fontSize = 14.sp))
            FuliText(text = value, style = TextStyle(fontSize = 14.sp))
        }
    }

    /** The page's dialog (FuliDialog) for ComposeCallAdapter's kind 3: [onConfirm] runs on its confirm button. */
    @JvmStatic
    @Composable
    fun FuliDialog(state: FuliDialogState, onDismiss: () -> Unit, onConfirm: () -> Unit) =
        com.zq.zqbao.feature.fuli.FuliDialog(state, onDismiss) { _ -> onConfirm() }

    // The pieces the novel package's restart lambdas call (DetailCatalogUpdater's default kind, ComposeLambdaWrapper's kind 5).
    /** A withdraw amount, [option]'s yuan, marked while [selected] ([ToggleButton]'s look, no click of its own). */
    @JvmStatic
    @Composable
    fun OptionItem(option: WithdrawAmountOption, selected: Boolean, modifier: Modifier) =
        ToggleButton(modifier, option.amount + "元", {}, selected)

    /** The withdraw panel over [viewModel]'s page: the balances, then 立即提现 ([onWithdraw], while [enabled]),
     *  账户明细 ([onOpenDetail]), 提现规则 ([onOpenRules]) and 关闭 ([onClose]). */
    @JvmStatic
    @Composable
    fun WithdrawPanel(modifier: Modifier, onWithdraw: () -> Unit, onOpenDetail: () -> Unit, onOpenRules: () -> Unit, onClose: () -> Unit,
                      enabled: Boolean, viewModel: FuliWithdrawViewModel) {
        val state = viewModel.uiStateFlow.collectAsState().value
        Column(modifier.fillMaxWidth().padding(16.dp)) {
            Render("现金余额", state.cashText + "元")
            Render("金币", state.coinText)
            ToggleButton(Modifier.fillMaxWidth(), "立即提现", { if (enabled) onWithdraw() }, enabled)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                ToggleButton(Modifier, "账户明细", onOpenDetail, false)
                ToggleButton(Modifier, "提现规则", onOpenRules, false)
                ToggleButton(Modifier, "关闭", onClose, false)
            }
        }
    }
}
