package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

import com.zq.zqbao.feature.fuli.WithdrawViewModel;
import com.zq.zqbao.feature.fuli.WithdrawViewModel2;

import app.events.AnalyticsEvent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Dismiss callback whose behaviour is picked by mode; any mode other than 0 or 1 takes the last
 * branch. The type expected in state depends on mode, and a mismatch throws ClassCastException.
 */
public final class DialogDismissAction implements Function0 {
    public final boolean showConfirm;
    public final ViewModel viewModel;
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
                // Mode 0 acts only when showConfirm is false: it sets the flag, logs event 9009
                // and requests a flush.
                if (!this.showConfirm) {
                    MutableState mutableState = (MutableState) this.state;
                    mutableState.setValue(Boolean.TRUE);
                    MainViewModel mainViewModel = (MainViewModel) this.viewModel;
                    mainViewModel.eventTracker.trackEvent(9009, null);
                    mainViewModel.eventTracker.requestFlush(AnalyticsEvent.EXIT_CONFIRM_SHOW);
                }
                return Unit.INSTANCE;
            case 1:
                if (this.showConfirm) {
                    WithdrawViewModel withdrawViewModel = (WithdrawViewModel) this.viewModel;
                    withdrawViewModel.trackEvent(10048, "page=AccountDetail");
                }
                ((Function0) this.state).invoke();
                return Unit.INSTANCE;
            default:
                if (this.showConfirm) {
                    WithdrawViewModel2 withdrawViewModel2 = (WithdrawViewModel2) this.viewModel;
                    withdrawViewModel2.trackEvent("member_confirm_cancel", "");
                }
                ((MutableState) this.state).setValue(null);
                return Unit.INSTANCE;
        }
    }
}
