/*
 * A recompose callback that redraws readerFeedAdPlaceholder from the visibility flag, long token
 * and text it holds. It forces recomposition by setting bit 0 on the stored changed flags before
 * updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NovelTokenLambda implements Function2 {
    public final boolean visible;
    public final long token;
    public final String text;
    public final int changedFlags;

    /**
     * The constructor takes changedFlags first and token last, an order different from the call in
     * invoke.
     */
    public NovelTokenLambda(int changedFlags, String text, boolean visible, long token) {
        this.visible = visible;
        this.token = token;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String text = this.text;
        NovelScreensKt.readerFeedAdPlaceholder(this.visible, this.token, text, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
