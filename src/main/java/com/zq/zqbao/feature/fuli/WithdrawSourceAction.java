/*
 * Function0 whose variant picks a withdraw entry point. Every case logs event 10002 with its own
 * source tag, then sets the tab, the mode and the page to "AccountDetail". Variant 0 opens
 * "Withdraw"; variants 1, 2 and the default open "NonMemberWithdraw"; only the default sets mode
 * 1, and all others set 0.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WithdrawSourceAction implements Function0 {
    public final FuliViewModel owner;
    public final MutableState tabState;
    public final MutableState modeState;
    public final MutableState pageState;
    public final int variant;

    // Primary constructor
    public WithdrawSourceAction(FuliViewModel owner, MutableState tabState, MutableState modeState, MutableState pageState, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.tabState = tabState;
        this.modeState = modeState;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke() {
        // Example: variant 5 takes the default branch, logs "source=non_member_cash_income" and
        // sets mode 1.
        switch (variant) {
            case 0: {
                FuliViewModel fuliViewModel = owner;
                // The event is logged before any state changes.
                fuliViewModel.logEvent(10002, "source=member_withdraw");
                tabState.setValue("Withdraw");
                Integer num = 0;
                // modeState holds boxed Integers, 0 or 1.
                modeState.setValue(num);
                // All four branches end on the same page; they differ only in source tag, tab and
                // mode.
                pageState.setValue("AccountDetail");
                return Unit.INSTANCE;
            }
            case 1: {
                FuliViewModel fuliViewModel = owner;
                fuliViewModel.logEvent(10002, "source=non_member_withdraw_top");
                tabState.setValue("NonMemberWithdraw");
                Integer num = 0;
                modeState.setValue(num);
                pageState.setValue("AccountDetail");
                return Unit.INSTANCE;
            }
            case 2: {
                FuliViewModel fuliViewModel = owner;
                fuliViewModel.logEvent(10002, "source=non_member_coin_income");
                tabState.setValue("NonMemberWithdraw");
                Integer num = 0;
                modeState.setValue(num);
                pageState.setValue("AccountDetail");
                return Unit.INSTANCE;
            }
            default:
                FuliViewModel fuliViewModel = owner;
                fuliViewModel.logEvent(10002, "source=non_member_cash_income");
                tabState.setValue("NonMemberWithdraw");
                Integer num = 1;
                modeState.setValue(num);
                pageState.setValue("AccountDetail");
                return Unit.INSTANCE;
        }
    }
}
