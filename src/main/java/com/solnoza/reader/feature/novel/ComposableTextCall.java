/*
 * Redraws a composable that takes two strings and a modifier: BookshelfMoreMetric when flag is 0
 * and flipCardOpenedContent otherwise. The captured changed mask is passed with its lowest bit
 * forced on.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableTextCall implements Function2 {
    public final int flag;
    public final int flag2;
    public final Modifier modifier;
    public final String title;
    public final String value;

    /**
     * The first int is the changed mask and the last selects the callee. title and value keep the
     * same positions in both calls.
     */
    public ComposableTextCall(String str, String str2, Modifier modifier, int i, int i2) {
        this.flag = i2;
        this.title = str;
        this.value = str2;
        this.modifier = modifier;
        this.flag2 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.flag) {
            case 0:
                NovelScreensKt.BookshelfMoreMetric(this.title, this.value, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            default:
                FuliScreenKt.flipCardOpenedContent(this.title, this.value, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
        }
    }
}
