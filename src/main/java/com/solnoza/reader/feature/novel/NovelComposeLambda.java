/*
 * Replays NovelScreensKt.NovelGoodBooksFeedAdCard with a saved feed-ad state, a title, a subtitle
 * and two three-argument content slots. Both branches of the classId switch make the identical
 * call, so classId does not change what is drawn. Each call passes the Composer from invoke and
 * the saved flags with bit 0 set, through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NovelComposeLambda implements Function2 {
    public final int classId;
    public final GoodBooksFeedAdState $state;
    public final String $title;
    public final String $subtitle;
    public final Function3 $content;
    public final Function3 $footer;
    public final int $$changed;

    /**
     * The change flags are the sixth argument and classId the seventh. Any value of classId gives
     * the same result.
     */
    public NovelComposeLambda(GoodBooksFeedAdState goodBooksFeedAdState, String str, String str2, Function3 function3, Function3 function32, int i, int i2) {
        this.classId = i2;
        this.$state = goodBooksFeedAdState;
        this.$title = str;
        this.$subtitle = str2;
        this.$content = function3;
        this.$footer = function32;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer it = (Composer) obj;
                ((Integer) obj2).intValue();
                // The content slot is passed before the footer slot. The caller's Int argument
                // matters only through its type check.
                NovelScreensKt.NovelGoodBooksFeedAdCard(this.$state, this.$title, this.$subtitle, this.$content, this.$footer, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer it = (Composer) obj;
                ((Integer) obj2).intValue();
                NovelScreensKt.NovelGoodBooksFeedAdCard(this.$state, this.$title, this.$subtitle, this.$content, this.$footer, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
