/*
 * Restart callback for two chip composables, chosen by which constructor built it: (String,
 * boolean, long, Function0) gives variant 0 and reruns RankingCategoryChip, while (String,
 * Function0, long, boolean) gives variant 1 and reruns READER_CHAPTER_PILL. Both pass the captured
 * text, selection flag, colour and click handler with the changed flags adjusted for a rerun.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final int variant;
    public final String $text;
    public final Function0 $onClick;
    public final long $color;
    public final boolean $selected;
    public final int $changed;

    public TextComposable(String str, boolean z, long j, Function0 function0, int i) {
        this.variant = 0;
        this.$text = str;
        this.$selected = z;
        this.$color = j;
        this.$onClick = function0;
        this.$changed = i;
    }

    public TextComposable(String str, Function0 function0, long j, boolean z, int i) {
        this.variant = 1;
        this.$text = str;
        this.$onClick = function0;
        this.$color = j;
        this.$selected = z;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 1 is set on the saved flags and updateChangedFlags applied, as Compose
                // requires when a restartable composable is recalled from its scope.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                String str = this.$text;
                long j = this.$color;
                NovelScreensKt.RankingCategoryChip(str, this.$selected, j, this.$onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                String str2 = this.$text;
                long j2 = this.$color;
                // READER_CHAPTER_PILL takes the colour first and the selection flag last, unlike
                // RankingCategoryChip.
                NovelScreensKt.READER_CHAPTER_PILL(j2, str2, this.$onClick, this.$selected, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
