/*
 * Click handler for the agent home screen that records one tracking event chosen by mode and then
 * runs the navigation callback. Every branch tracks first and navigates second, so the event is
 * recorded even if navigation throws.
 */
package com.zq.zqbao.feature.agent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HomeNavClickAction implements Function0 {
    /**
     * 0 tracks home_swipe_back, 1 home_back, 2 home_wallet_click, 3 home_income_click and 4
     * home_my_invitation_click. Any other value, negative included, tracks home_rule_click.
     */
    public final int mode;
    public final AgentHomeViewModel state;
    public final Function0 onNavigate;

    public HomeNavClickAction(AgentHomeViewModel agentDialogState, Function0 function0, int i) {
        this.mode = i;
        this.state = agentDialogState;
        this.onNavigate = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AgentHomeViewModel.track(this.state, "home_swipe_back");
                this.onNavigate.invoke();
                return Unit.INSTANCE;
            case 1:
                AgentHomeViewModel.track(this.state, "home_back");
                this.onNavigate.invoke();
                return Unit.INSTANCE;
            case 2:
                AgentHomeViewModel.track(this.state, "home_wallet_click");
                this.onNavigate.invoke();
                return Unit.INSTANCE;
            case 3:
                AgentHomeViewModel.track(this.state, "home_income_click");
                this.onNavigate.invoke();
                return Unit.INSTANCE;
            case 4:
                AgentHomeViewModel.track(this.state, "home_my_invitation_click");
                this.onNavigate.invoke();
                return Unit.INSTANCE;
            // Catches every mode outside 0 to 4, so an unexpected mode still tracks an event and
            // still navigates.
            default:
                AgentHomeViewModel.track(this.state, "home_rule_click");
                this.onNavigate.invoke();
                return Unit.INSTANCE;
        }
    }
}
