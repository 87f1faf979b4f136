/*
 * A suspend block that reads a Compose visibility flag and a countdown UI state. It switches the
 * flag off when the countdown is shown and either has time left or has finished. It runs once per
 * start, makes no suspending call, and writes only to $visible$delegate.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetVisibleFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $visible$delegate;
    public final State $uiState$delegate;

    /**
     * The caller supplies both states. $visible$delegate must hold a non-null Boolean, because
     * invokeSuspend unboxes it.
     */
    public ResetVisibleFlagCoroutine(final MutableState $visible$delegate, final State $uiState$delegate, final Continuation p2) {
        super(2, p2);
        this.$visible$delegate = $visible$delegate;
        this.$uiState$delegate = $uiState$delegate;
    }

    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new ResetVisibleFlagCoroutine(this.$visible$delegate, this.$uiState$delegate, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final ResetVisibleFlagCoroutine coroutine = (ResetVisibleFlagCoroutine) this.create((CoroutineScope) o, (Continuation<?>) o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final MutableState visible = this.$visible$delegate;
        final List itemList = FuliScreenKt.itemList;
        final boolean booleanValue = (Boolean) visible.getValue();
        final Unit unit = Unit.INSTANCE;
        // A flag that is already false stays false, and the countdown state is read only when the
        // flag is true.
        if (booleanValue) {
            final State uiState = this.$uiState$delegate;
            // Hide once the countdown is shown and either running or finished.
            if (((CountdownUiState) uiState.getValue()).visible && (((CountdownUiState) uiState.getValue()).remainingMillis > 0L || ((CountdownUiState) uiState.getValue()).finished)) {
                // For example, visible true with remainingMillis 0 and finished false keeps the
                // flag on. remainingMillis 1500, or finished true, turns it off.
                visible.setValue(Boolean.FALSE);
            }
        }
        return unit;
    }
}
