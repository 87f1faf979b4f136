/*
 * Handles taps on a withdraw bottom button as a no-argument callback, with the behaviour picked by
 * variant. Variant 0 is the non-member path: it may log the tap, then refuses to submit while a
 * submission is in flight or when the ui state lists no payment methods, and otherwise looks for
 * the hosting Activity and asks the view model for a NonMember withdrawal. Any other variant is
 * the member confirm path: it may log, sets the state it was given to null, and submits a Member
 * withdrawal. Analytics calls run only when enableAnalytics was true at construction.
 */
package com.zq.zqbao.feature.fuli;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.solnoza.reader.feature.novel.NovelScreensKt;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomButtonClick implements Function0 {
    public final int variant;
    public final boolean $enableAnalytics;
    public final FuliWithdrawViewModel viewModel;
    public final Context context;
    /**
     * Variant 0 reads this as a WithdrawUiState; other variants cast it to MutableState and write
     * to it, so there it must be a MutableState.
     */
    public final State uiState;

    public BottomButtonClick(final boolean enableAnalytics, final FuliWithdrawViewModel alipayWithdrawViewModel, final Context context, final State state, final int variant) {
        this.variant = variant;
        this.$enableAnalytics = enableAnalytics;
        this.viewModel = alipayWithdrawViewModel;
        this.context = context;
        this.uiState = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                boolean userStatsEnabled = this.$enableAnalytics;
                FuliWithdrawViewModel viewModel = this.viewModel;
                if (userStatsEnabled) {
                    // The detail string records whether any payment method exists and the
                    // submitting flag, e.g.
                    // "page=non_member,hasPaymentMethods=true,isSubmitting=false".
                    viewModel.trackAction("bottom_button_click", "page=non_member,hasPaymentMethods=" + !((Collection) ((WithdrawUiState) this.uiState.getValue()).getPaymentMethods()).isEmpty() + ",isSubmitting=" + ((WithdrawUiState) this.uiState.getValue()).isSubmitting());
                }
                // The submitting check comes first, so a second tap during a request is dropped
                // with at most a log entry and never reaches the empty-list toast.
                if (((WithdrawUiState) this.uiState.getValue()).isSubmitting()) {
                    if (userStatsEnabled) {
                        viewModel.trackAction("submit_blocked", "source=non_member,reason=submitting");
                    }
                } else if (((WithdrawUiState) this.uiState.getValue()).getPaymentMethods().isEmpty()) {
                    if (userStatsEnabled) {
                        viewModel.trackAction("submit_blocked", "source=non_member,reason=no_payment_methods");
                    }
                    // Duration 0 is Toast.LENGTH_SHORT; this toast appears only when the list of
                    // payment methods is empty.
                    Toast.makeText(this.context, "\u6682\u65e0\u53ef\u63d0\u73b0\u91d1\u989d\u6863\u4f4d", 0).show();
                } else {
                    // Unwrap the context chain to reach the hosting Activity, if any
                    Context current = this.context;
                    Activity activity;
                    while (true) {
                        // Leaving the wrapper chain gives null, e.g. for a plain base context. An
                        // Activity is itself a ContextWrapper, so it passes this test and is
                        // caught by the next one.
                        if (!(current instanceof ContextWrapper)) {
                            activity = null;
                            break;
                        }
                        if (current instanceof Activity) {
                            activity = (Activity) current;
                            break;
                        }
                        current = ((ContextWrapper) current).getBaseContext();
                    }
                    // activity may be null here and is still passed to submitWithdraw.
                    viewModel.submitWithdraw(WithdrawSource.NonMember, activity);
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean userStatsEnabled = this.$enableAnalytics;
                FuliWithdrawViewModel viewModel = this.viewModel;
                if (userStatsEnabled) {
                    viewModel.trackAction("member_confirm_confirm", "");
                }
                ((MutableState) this.uiState).setValue(null);
                // The member path finds the Activity with findActivity instead of the inline loop
                // used in variant 0.
                Activity activity = NovelScreensKt.findActivity(this.context);
                viewModel.submitWithdraw(WithdrawSource.Member, activity);
                return Unit.INSTANCE;
            }
        }
    }
}
