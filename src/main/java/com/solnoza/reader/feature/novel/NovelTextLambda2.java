/*
 * A recompose callback that redraws HomeSectionHeader from three strings, a click handler, a long
 * text size and a trailing int it holds. The stored changed flags get bit 0 set to force
 * recomposition and are mapped through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NovelTextLambda2 implements Function2 {

    public final String title;
    public final String subtitle;
    public final String description;
    public final Function0 onClick;
    public final long textSize;
    public final int changedFlags;
    public final int maxLines;

    /**
     * changedFlags and maxLines are both ints and sit next to each other. A swap compiles but
     * changes both the recompose flags and the last argument of the header call.
     */
    public NovelTextLambda2(String title, String subtitle, String description, Function0 onClick, long textSize, int changedFlags, int maxLines) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.onClick = onClick;
        this.textSize = textSize;
        this.changedFlags = changedFlags;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String title = this.title;
        String subtitle = this.subtitle;
        String description = this.description;
        Function0 onClick = this.onClick;
        long textSize = this.textSize;
        int maxLines = this.maxLines;
        // The last int goes after the updated flags and is passed unchanged, without
        // updateChangedFlags.
        NovelScreensKt.HomeSectionHeader(title, subtitle, description, onClick, textSize, composer, updateChangedFlags, maxLines);
        return Unit.INSTANCE;
    }
}
