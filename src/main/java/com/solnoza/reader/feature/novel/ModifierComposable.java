/*
 * Restart lambda that re-runs NovelScreensKt.ReaderStaticPage with the page, reader settings and
 * modifier captured at the first call.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ModifierComposable implements Function2 {
    public final NovelPage source;
    public final int kind;
    public final ReaderSettings state;
    public final Modifier modifier;
    public final int changedBits;

    public ModifierComposable(NovelPage source, ReaderSettings state, Modifier modifier, int changedBits, int kind) {
        this.kind = kind;
        this.source = source;
        this.state = state;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 and every other kind share one branch, so kind never changes what is drawn.
        switch (kind) {
            case 0:
            default:
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();
                // The mask saved from the first call, with bit 0 set, replaces the incoming
                // changed value, which is unboxed and ignored.
                int snapshotChanged = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                NovelScreensKt.ReaderStaticPage(source, state, modifier, c, snapshotChanged);
        }

        return kotlin.Unit.INSTANCE;
    }
}
