/*
 * Replays NovelScreensKt.readerDragPagePreview with two saved NovelPage values, a ReaderSettings,
 * two float widths and a Modifier. Both branches of the classId switch make the same call, so any
 * classId draws the same preview. Each call passes the Composer from invoke and the saved $$dirty
 * flags with bit 0 set, through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionComposable implements Function2 {
    public final int classId;
    public final NovelPage $data;
    public final NovelPage $category;
    public final ReaderSettings $onTagClick;
    public final float $itemWidth;
    public final float $cardWidth;
    public final Modifier $innerModifier;
    public final int $$dirty;

    /**
     * The ReaderSettings argument is stored in the field named $onTagClick and forwarded third.
     * The dirty flags come before classId.
     */
    public SectionComposable(NovelPage novelPage, NovelPage novelPage2, ReaderSettings readerSettings, float f, float f2, Modifier modifier, int i, int i2) {
        this.classId = i2;
        this.$data = novelPage;
        this.$category = novelPage2;
        this.$onTagClick = readerSettings;
        this.$itemWidth = f;
        this.$cardWidth = f2;
        this.$innerModifier = modifier;
        this.$$dirty = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Arguments go in constructor order: the first page, the second page, the
                // settings, $itemWidth, $cardWidth and then the modifier.
                NovelScreensKt.readerDragPagePreview(this.$data, this.$category, this.$onTagClick, this.$itemWidth, this.$cardWidth, this.$innerModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                NovelScreensKt.readerDragPagePreview(this.$data, this.$category, this.$onTagClick, this.$itemWidth, this.$cardWidth, this.$innerModifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1));
                return Unit.INSTANCE;
        }
    }
}
