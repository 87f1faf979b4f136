/*
 * Shows or hides the income-statistics explanation by writing a shared MutableState flag after
 * tracking an event. Mode 0 tracks income_stats_explain_close and writes false; any other mode
 * tracks income_stats_explain_click and writes true.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import tracking.TrackingKt;

public final class IncomeExplainToggle implements Function0 {
    public final int mode;
    public final AgentIncomeViewModel state;
    /**
     * The flag is written false by the close branch and true by the click branch. Whatever
     * composable reads it decides what is displayed.
     */
    public final MutableState showExplain;

    public IncomeExplainToggle(AgentIncomeViewModel incomeStatsState, MutableState mutableState, int i) {
        this.mode = i;
        this.state = incomeStatsState;
        this.showExplain = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Both branches track with an empty detail string before they change the state.
                TrackingKt.trackEvent(this.state.tracker, "income_stats_explain_close", "");
                this.showExplain.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                TrackingKt.trackEvent(this.state.tracker, "income_stats_explain_click", "");
                float f = AgentScreenKt.explainSpacing;
                this.showExplain.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
