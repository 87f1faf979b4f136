/*
 * Re-runs the composable WalkerStepEvent.ActionButton with the arguments captured at construction,
 * which is the shape Compose uses for a restart lambda that a recompose scope calls when this call
 * must run again. Every captured value is forwarded unchanged and in the same order, and the
 * Composer comes from the invoke call.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final BoxScope scope;
    public final int style;
    public final boolean enabled;
    public final boolean visible;
    public final float width;
    public final float height;
    public final float padding;
    public final float radius;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * The $changed bitmask of the original call; invoke sets its lowest bit and passes it through
     * updateChangedFlags instead of using the value Compose hands to invoke.
     */
    public final int changedFlags;

    public ActionButtonContent(BoxScope boxScope, int style, boolean enabled, boolean visible, float width, float height, float padding, float radius, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.scope = boxScope;
        this.style = style;
        this.enabled = enabled;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.radius = radius;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object element, Object second) {
        Composer composer = (Composer) element;
        Integer changed = (Integer) second;
        // The second argument is the $changed value from the recompose scope; it is only unboxed
        // and never used, so a null here would throw.
        changed.intValue();
        BoxScope scope = this.scope;
        int style = this.style;
        boolean enabled = this.enabled;
        boolean visible = this.visible;
        float width = this.width;
        float height = this.height;
        float padding = this.padding;
        float radius = this.radius;
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        // The Composer comes from this invoke, while every other argument is the value stored at
        // construction, so each restart draws the button with the same inputs.
        WalkerStepEvent.ActionButton(scope, style, enabled, visible, width, height, padding, radius, onClick, onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
