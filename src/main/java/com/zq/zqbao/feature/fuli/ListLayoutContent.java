/*
 * Restart lambda that re-runs WalkerStepEvent.ListLayout with the box scope, spacing, item list,
 * size and offsets captured at construction, together with the Composer given at invoke time.
 * Captured values are forwarded unchanged and in order.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListLayoutContent implements Function2 {
    public final BoxScope scope;
    public final float spacing;
    public final List items;
    public final float width;
    public final float height;
    public final float offsetX;
    public final float offsetY;
    public final int changedFlags;

    // Primary constructor
    public ListLayoutContent(BoxScope boxScope, float gap, List items, float itemWidth, float itemHeight, float startX, float startY, int changedFlags) {
        this.scope = boxScope;
        this.spacing = gap;
        this.items = items;
        this.width = itemWidth;
        this.height = itemHeight;
        this.offsetX = startX;
        this.offsetY = startY;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object element, Object second) {
        Composer composer = (Composer) element;
        Integer changed = (Integer) second;
        // This is the $changed value from the recompose scope; it is only unboxed and never used.
        changed.intValue();
        BoxScope scope = this.scope;
        float spacing = this.spacing;
        List items = this.items;
        float width = this.width;
        float height = this.height;
        float offsetX = this.offsetX;
        float offsetY = this.offsetY;
        // The stored changedFlags is sent with its lowest bit set, the Compose force bit, after
        // passing through updateChangedFlags.
        WalkerStepEvent.ListLayout(scope, spacing, items, width, height, offsetX, offsetY, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
