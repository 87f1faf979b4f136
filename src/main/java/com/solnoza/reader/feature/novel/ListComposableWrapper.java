/*
 * Restart lambda that re-runs one of three list composables, each taking the same list and a
 * callback. Id 0 runs the search tag rank card, id 1 runs the Fuli list section's items, and any
 * other id runs the Fuli selectable items. Each branch sets the forced-recompose bit in the
 * captured changed flags before calling its composable.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.fuli.FuliListSection;
import com.zq.zqbao.feature.fuli.FuliScreens;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposableWrapper implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    /**
     * Handed unchanged to whichever composable runs; the element type it needs depends on the
     * branch chosen.
     */
    public final List $categoryOptions;
    public final Function1 $onCategorySelected;

    /**
     * The arguments go in the order changed flags, id, list, callback. Swapping the two ints would
     * pick the wrong composable and pass the wrong flags.
     */
    public ListComposableWrapper(int i, int i2, List list, Function1 function1) {
        this.$r8$classId = i2;
        this.$categoryOptions = list;
        this.$onCategorySelected = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.$r8$classId) {
            case 0:
                composer = (Composer) obj;
                int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                NovelScreensKt.SearchTagRankCard(this.$categoryOptions, this.$onCategorySelected, composer, $composer);
                return kotlin.Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                FuliListSection.listItems(this.$categoryOptions, this.$onCategorySelected, composer, $composer2);
                return kotlin.Unit.INSTANCE;
            // Any id other than 0 or 1 lands here, including negative values.
            default:
                composer = (Composer) obj;
                int $composer3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                FuliScreens.selectableItems(this.$categoryOptions, this.$onCategorySelected, composer, $composer3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
