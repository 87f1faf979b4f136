/*
 * A coroutine body that reads a pending flag, two State values, the enabled flag and the tab
 * index, and shows the red-bag popup through detailSource only when every check passes and the
 * view model's shouldOpenApp state is true. After showing the popup it clears the pending flag and
 * records the handling on the view model. create copies the captured values into a fresh instance
 * tied to a new continuation, and invoke runs that instance's body at once. The body has no
 * suspension point, so each run finishes in one pass.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zq.zqbao.feature.fuli.DetailSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

// Opens the app entry once when the first tab is shown and all conditions are met.
public final class AutoAppEntryEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final int tabIndex;
    public final MainViewModel viewModel;
    public final DetailSource detailSource;
    public final MutableState autoEntryPending;
    public final State isReady;
    public final State isBlocked;

    public AutoAppEntryEffect(boolean enabled, int tabIndex, MainViewModel viewModel, DetailSource detailSource,
            MutableState autoEntryPending, State isReady, State isBlocked, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.tabIndex = tabIndex;
        this.viewModel = viewModel;
        this.detailSource = detailSource;
        this.autoEntryPending = autoEntryPending;
        this.isReady = isReady;
        this.isBlocked = isBlocked;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        State isReady = this.isReady;
        State isBlocked = this.isBlocked;
        return new AutoAppEntryEffect(enabled, tabIndex, viewModel, detailSource, autoEntryPending, isReady, isBlocked,
                completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Builds a new instance instead of reusing this one, runs its body directly and returns
        // Unit, discarding what invokeSuspend returned.
        AutoAppEntryEffect effect = (AutoAppEntryEffect) create((CoroutineScope) o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value handed in carries a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        MutableState autoEntryPending = this.autoEntryPending;
        boolean booleanValue = (Boolean) autoEntryPending.getValue();
        Unit unit = Unit.INSTANCE;
        // All five must hold: pending true, ready true, not blocked, enabled, and tab 0. For
        // example, tabIndex 1 skips the popup even when the rest are set. Each State must hold a
        // non-null Boolean, because unboxing null throws.
        if (booleanValue && (Boolean) isReady.getValue() && !(Boolean) isBlocked.getValue() && enabled && tabIndex == 0) {
            MainViewModel viewModel = this.viewModel;
            if ((Boolean) viewModel.shouldOpenApp.getValue()) {
                // The red-bag popup, from "auto_app_entry" (the source RedBagRewardCoroutine reports for it).
                detailSource.showRedbag("auto_app_entry");
                // Setting pending to false makes the first check fail on later runs, so the popup
                // is not shown twice from here.
                autoEntryPending.setValue(Boolean.FALSE);
                viewModel.autoAppEntryHandled = true;
            }
        }
        return unit;
    }
}
