/*
 * One Function0 class whose variant picks one of four navigation actions. Variants 0 and 1 open
 * "RedbagRain" or "LuckyWheel", set the tab to "Main" and refresh the data. Variant 2 logs event
 * 10032 and switches the tab to "LuckyPrize" without opening a destination. Any other value opens
 * "LuckyPrize" and sets the tab to "LuckyWheel".
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardNavigationAction implements Function0 {
    public final FuliViewModel owner;
    public final MutableState tabState;
    public final int variant;

    // Primary constructor
    public RewardNavigationAction(FuliViewModel owner, MutableState tabState, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.tabState = tabState;
    }

    @Override
    public final Object invoke() {
        // Any variant outside 0 to 2 falls to default; for example, 7 opens "LuckyPrize".
        switch (variant) {
            case 0: {
                FuliViewModel fuliViewModel = owner;
                fuliViewModel.openDestination("RedbagRain");
                tabState.setValue("Main");
                // Only variants 0 and 1 refresh, and they do it after the tab change.
                fuliViewModel.refreshData();
                return Unit.INSTANCE;
            }
            case 1: {
                FuliViewModel fuliViewModel = owner;
                fuliViewModel.openDestination("LuckyWheel");
                tabState.setValue("Main");
                fuliViewModel.refreshData();
                return Unit.INSTANCE;
            }
            case 2: {
                FuliViewModel fuliViewModel = owner;
                // Variant 2 changes only the tab and calls no openDestination.
                fuliViewModel.logEvent(10032, "source=lucky_wheel");
                tabState.setValue("LuckyPrize");
                return Unit.INSTANCE;
            }
            default: {
                FuliViewModel fuliViewModel = owner;
                fuliViewModel.openDestination("LuckyPrize");
                tabState.setValue("LuckyWheel");
                return Unit.INSTANCE;
            }
        }
    }
}
