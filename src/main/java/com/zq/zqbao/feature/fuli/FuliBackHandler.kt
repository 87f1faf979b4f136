/*
 * Turns a back press on the fuli screen into a no-argument callback. It captures the view model,
 * destination, both callbacks and the screen states, and invoking it forwards them unchanged to
 * handleFuliBack.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class FuliBackHandler(
    private val kind: Int,
    private val viewModel: FuliViewModel,
    private val destination: FuliDestination,
    private val onBack: () -> Unit,
    private val onDismiss: () -> Unit,
    private val cardsState: State<*>,
    private val loadingState: State<*>,
    private val errorState: State<*>,
    private val rewardState: State<*>,
    private val dialogState: MutableState<*>,
    private val selectedState: MutableState<*>,
    private val flipState: MutableState<*>,
    private val reviewState: MutableState<*>,
    private val pendingState: MutableState<*>
) : Function0<Unit> {
    /**
     * The State holders are passed rather than their values, so handleFuliBack reads what they
     * hold at the moment of the press.
     */
    public override fun invoke() {
        handleFuliBack(this.viewModel, this.destination, this.onBack, this.onDismiss, this.cardsState, this.loadingState, this.errorState, this.rewardState, this.dialogState, this.selectedState, this.flipState, this.reviewState, this.pendingState)
    }
}
