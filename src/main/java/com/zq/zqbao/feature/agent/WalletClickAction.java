/*
 * Wallet screen click handler. It tracks wallet_back for mode 0, or wallet_detail_click for any
 * other mode, then runs the supplied callback.
 */
package com.zq.zqbao.feature.agent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import tracking.TrackingKt;

public final class WalletClickAction implements Function0 {
    public final int mode;
    public final AgentWalletViewModel viewModel;
    public final Function0 onClick;

    public WalletClickAction(AgentWalletViewModel agentViewModel, Function0 function0, int i) {
        this.mode = i;
        this.viewModel = agentViewModel;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The empty string is the event detail. Tracking comes before the callback, so the
                // event is recorded even if the callback throws.
                TrackingKt.trackEvent(this.viewModel.tracker, "wallet_back", "");
                this.onClick.invoke();
                return Unit.INSTANCE;
            default:
                TrackingKt.trackEvent(this.viewModel.tracker, "wallet_detail_click", "");
                this.onClick.invoke();
                return Unit.INSTANCE;
        }
    }
}
