/*
 * Zero-argument callback whose behavior depends on mode. Mode 0 opens an exit confirmation and
 * records it. Mode 1 records an event and then runs a wrapped callback. Any other mode records an
 * event and clears a state holder. Each branch casts viewModel and state, so their types must
 * match the mode.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

import com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel;
import com.zq.zqbao.feature.fuli.FuliWithdrawViewModel;

import app.events.FlushReason;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DialogDismissAction implements Function0 {
    public final boolean showConfirm;
    public final ViewModel viewModel;
    /**
     * Holds a MutableState in mode 0 and in modes 2 and above, and a Function0 in mode 1.
     */
    public final Object state;
    public final int mode;

    public DialogDismissAction(boolean z, ViewModel mainViewModel, Object obj, int i) {
        this.mode = i;
        this.showConfirm = z;
        this.viewModel = mainViewModel;
        this.state = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Acts only when no confirmation is already showing, and setting the flag true
                // shows it. The flush is requested after the event is tracked, so it follows that
                // event.
                if (!this.showConfirm) {
                    MutableState mutableState = (MutableState) this.state;
                    mutableState.setValue(Boolean.TRUE);
                    MainViewModel mainViewModel = (MainViewModel) this.viewModel;
                    mainViewModel.eventTracker.trackEvent(9009, null);
                    mainViewModel.eventTracker.requestFlush(FlushReason.EXIT_CONFIRM_SHOW);
                }
                return Unit.INSTANCE;
            case 1:
                if (this.showConfirm) {
                    FuliAccountDetailViewModel withdrawViewModel = (FuliAccountDetailViewModel) this.viewModel;
                    withdrawViewModel.trackEvent(10048, "page=AccountDetail");
                }
                ((Function0) this.state).invoke();
                return Unit.INSTANCE;
            default:
                if (this.showConfirm) {
                    FuliWithdrawViewModel withdrawViewModel2 = (FuliWithdrawViewModel) this.viewModel;
                    withdrawViewModel2.trackEvent("member_confirm_cancel", "");
                }
                ((MutableState) this.state).setValue(null);
                return Unit.INSTANCE;
        }
    }
}
