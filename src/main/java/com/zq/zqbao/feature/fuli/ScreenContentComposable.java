/*
 * Restart lambda for FuliScreenKt.FuliScreen. It captures every argument of one call (screen
 * callbacks, destination and duration, five flags, the selection callback, the detail source and
 * the view model) and re-issues the call with a new Composer when the recompose scope asks. The
 * three changed bitmasks and the default mask come from the original call and are sent back with
 * it; only the first bitmask gets the forced-recompose bit.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function2 content;
    public final Function1 onTab;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final Function0 onAction5;
    public final Function0 onAction6;
    public final Function0 onAction7;
    public final Function0 onAction8;
    /**
     * Holds a FuliDestination despite its name and is forwarded in the slot right after onAction8.
     */
    public final FuliDestination style;
    public final long duration;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    public final Function1 onSelect;
    public final DetailSource state;
    public final FuliViewModel owner;
    /**
     * Compose packs $changed state into several ints when a call has many parameters: the 24
     * screen arguments here need three words (10, 10 and 4 slots), held in changedFlags,
     * changedFlags1 and changedFlags2.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    /**
     * The $default bitmask of the original call, forwarded as is with no updateChangedFlags.
     */
    public final int mask;

    // Primary constructor
    public ScreenContentComposable(Function0 onBack, Function0 onRefresh, Function2 content, Function1 onTab, Function0 onAction1, Function0 onAction2, Function0 onAction3, Function0 onAction4, Function0 onAction5, Function0 onAction6, Function0 onAction7, Function0 onAction8, FuliDestination style, long duration, Function0 onDismiss, Function0 onConfirm, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, Function1 onSelect, DetailSource state, FuliViewModel owner, int changedFlags, int changedFlags1, int changedFlags2, int mask) {
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.content = content;
        this.onTab = onTab;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.onAction6 = onAction6;
        this.onAction7 = onAction7;
        this.onAction8 = onAction8;
        this.style = style;
        this.duration = duration;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.onSelect = onSelect;
        this.state = state;
        this.owner = owner;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object element, Object second) {
        Composer composer = (Composer) element;
        ((Integer) second).getClass();
        Function0 onBack = this.onBack;
        Function0 onRefresh = this.onRefresh;
        Function2 content = this.content;
        Function1 onTab = this.onTab;
        Function0 onAction1 = this.onAction1;
        Function0 onAction2 = this.onAction2;
        Function0 onAction3 = this.onAction3;
        Function0 onAction4 = this.onAction4;
        Function0 onAction5 = this.onAction5;
        Function0 onAction6 = this.onAction6;
        Function0 onAction7 = this.onAction7;
        Function0 onAction8 = this.onAction8;
        FuliDestination fuliDestination = this.style;
        long duration = this.duration;
        Function0 onDismiss = this.onDismiss;
        Function0 onConfirm = this.onConfirm;
        boolean flag1 = this.flag1;
        boolean flag2 = this.flag2;
        boolean flag3 = this.flag3;
        boolean flag4 = this.flag4;
        boolean flag5 = this.flag5;
        Function1 onSelect = this.onSelect;
        DetailSource detailSource = this.state;
        FuliViewModel fuliViewModel = this.owner;
        // Arguments are passed in field order, Composer last before the masks; reordering them
        // would feed values into the wrong parameters.
        FuliScreenKt.FuliScreen(
            onBack,
            onRefresh,
            content,
            onTab,
            onAction1,
            onAction2,
            onAction3,
            onAction4,
            onAction5,
            onAction6,
            onAction7,
            onAction8,
            fuliDestination, duration,
            onDismiss,
            onConfirm,
            flag1, flag2, flag3, flag4, flag5,
            onSelect,
            detailSource,
            fuliViewModel,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
            RecomposeScopeImplKt.updateChangedFlags(changedFlags1),
            RecomposeScopeImplKt.updateChangedFlags(changedFlags2),
            mask
        );
        return Unit.INSTANCE;
    }
}
