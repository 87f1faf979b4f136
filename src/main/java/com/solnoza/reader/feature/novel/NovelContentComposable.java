/*
 * Renders a small badge when invoked with a Composer, passing the stored title, text colour and
 * background colour to NovelScreensKt.smallBadge, with the stored change mask, its lowest bit set,
 * through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NovelContentComposable implements Function2 {
    public final long backgroundColor;
    public final int changedFlags;
    public final long textColor;
    public final String title;

    /**
     * The constructor takes the mask first and the title last, which is the reverse of the order
     * smallBadge takes them.
     */
    public NovelContentComposable(int changedFlags, long textColor, long backgroundColor, String title) {
        this.title = title;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        NovelScreensKt.smallBadge(this.title, this.textColor, this.backgroundColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
