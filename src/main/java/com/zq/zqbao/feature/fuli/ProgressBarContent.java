/*
 * Restart lambda that re-runs WalkerStepEvent.ProgressBar with the box scope, nine captured values
 * (sizes, offsets and a click callback) and the Composer given at invoke time. Fields are
 * forwarded in declaration order, so the callee receives them in the same positions as the
 * original call.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProgressBarContent implements Function2 {
    public final BoxScope scope;
    public final float width;
    public final float height;
    public final float offsetX;
    public final float offsetY;
    public final float padding;
    public final float spacing;
    public final float start;
    public final float end;
    public final Function0 onClick;
    public final int changedFlags;

    // Primary constructor
    public ProgressBarContent(BoxScope boxScope, float trackWidth, float trackHeight, float startX, float startY, float animDuration, float radius, float segmentWidth, float fillWidth, Function0 modifier, int changedFlags) {
        this.scope = boxScope;
        this.width = trackWidth;
        this.height = trackHeight;
        this.offsetX = startX;
        this.offsetY = startY;
        this.padding = animDuration;
        this.spacing = radius;
        this.start = segmentWidth;
        this.end = fillWidth;
        this.onClick = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object element, Object second) {
        Composer composer = (Composer) element;
        Integer changed = (Integer) second;
        // The incoming $changed value is only unboxed; the stored changedFlags is what gets
        // forwarded.
        changed.intValue();
        BoxScope scope = this.scope;
        float width = this.width;
        float height = this.height;
        float offsetX = this.offsetX;
        float offsetY = this.offsetY;
        float padding = this.padding;
        float spacing = this.spacing;
        float start = this.start;
        float end = this.end;
        Function0 onClick = this.onClick;
        // The lowest bit of changedFlags is set before updateChangedFlags, which in Compose marks
        // the restarted call as forced.
        WalkerStepEvent.ProgressBar(scope, width, height, offsetX, offsetY, padding, spacing, start, end, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
