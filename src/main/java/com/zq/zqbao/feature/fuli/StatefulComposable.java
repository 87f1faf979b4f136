/*
 * Keeps the arguments for CommentSheetKt.CommentSheet, which are a CommentTask with retry and
 * dismiss callbacks, and renders it again with the Composer passed to invoke.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatefulComposable implements Function2 {
    /**
     * Comes from the constructor's last argument. Whatever value it holds, CommentSheet is called
     * with the same arguments and flags.
     */
    public final int classId;
    public final CommentTask $state;
    public final Function0 $onRetry;
    public final Function0 $onDismiss;
    public final int $changed;

    public StatefulComposable(final CommentTask $state, final Function0 $onRetry, final Function0 $onDismiss, final int $changed, final int classId) {
        this.classId = classId;
        this.$state = $state;
        this.$onRetry = $onRetry;
        this.$onDismiss = $onDismiss;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int classId = this.classId;
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        switch (classId) {
            case 0: {
                // Bit 1 is set on $changed before updateChangedFlags, and the resulting value
                // becomes the last argument to CommentSheet.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 0x1);
                CommentSheetKt.CommentSheet(this.$state, this.$onRetry, this.$onDismiss, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 0x1);
                CommentSheetKt.CommentSheet(this.$state, this.$onRetry, this.$onDismiss, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
