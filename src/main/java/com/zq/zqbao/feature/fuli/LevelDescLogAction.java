/*
 * Click action that logs one event through the view model's logger and then runs the wrapped
 * function. The action value fixed at construction picks the event: 0 logs event 10048 tagged with
 * the LevelDesc page, and any other value logs 10049 tagged with the contact-service source.
 */
package com.zq.zqbao.feature.fuli;

import app.support.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LevelDescLogAction implements Function0 {
    public final int action;
    public final FuliLevelDescViewModel $this_bindFuliEventLogs;
    public final Function0 $trackUsageAndInvokePrimary;

    public LevelDescLogAction(FuliLevelDescViewModel viewModelHolder, Function0 function0, int action) {
        this.action = action;
        this.$this_bindFuliEventLogs = viewModelHolder;
        this.$trackUsageAndInvokePrimary = function0;
    }

    @Override
    public final Object invoke() {
        // Logging comes first, so the event is recorded even when the wrapped function throws;
        // each branch uses the same number for AppHelper.eventName and trackEvent.
        switch (this.action) {
            case 0: {
                FuliLevelDescViewModel viewModelHolder = this.$this_bindFuliEventLogs;
                String strConcat = AppHelper.eventName(10048).concat(": page=LevelDesc");
                viewModelHolder.logger.trackEvent(10048, strConcat);
                this.$trackUsageAndInvokePrimary.invoke();
                return Unit.INSTANCE;
            }
            default: {
                FuliLevelDescViewModel viewModelHolder = this.$this_bindFuliEventLogs;
                String strConcat = AppHelper.eventName(10049).concat(": source=level_desc_contact_service");
                viewModelHolder.logger.trackEvent(10049, strConcat);
                this.$trackUsageAndInvokePrimary.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
