/*
 * Opens or closes the share dialog by writing a shared MutableState flag after tracking an event.
 * Mode 0 tracks home_invite_click and writes true; any other mode tracks share_dialog_close and
 * writes false.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ShareDialogAction implements Function0 {
    public final int mode;
    public final AgentHomeViewModel state;
    public final MutableState showDialog;

    public ShareDialogAction(AgentHomeViewModel agentDialogState, MutableState mutableState, int i) {
        this.mode = i;
        this.state = agentDialogState;
        this.showDialog = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only mode 0 opens the dialog, so any mode value other than 0 closes it.
        switch (this.mode) {
            case 0:
                AgentHomeViewModel.track(this.state, "home_invite_click");
                this.showDialog.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                AgentHomeViewModel.track(this.state, "share_dialog_close");
                this.showDialog.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
