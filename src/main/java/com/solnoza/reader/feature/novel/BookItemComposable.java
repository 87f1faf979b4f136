/*
 * Holds every argument of NovelScreensKt.drawReaderControls and replays that call when it is
 * invoked with a Composer. The call uses the same settings, labels, score, source count, filtered
 * list, flags and callbacks each time. It carries two change-flag words. Both words pass through
 * updateChangedFlags, but only the first gets bit 0 set.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookItemComposable implements Function2 {
    public final ReaderSettings $settings;
    public final String $title;
    public final String $subtitle;
    public final float $score;
    public final int $sourceCount;
    public final ArrayList $filtered;
    public final boolean $showSwipeHint;
    public final boolean $sortMenuExpanded;
    public final Function0 $onUpdate;
    public final Function0 $onDelete;
    public final Function0 $onAddToFavorite;
    public final Function0 $onCacheAll;
    public final Function0 $onCacheMore;
    public final Function0 $onCacheSelected;
    public final Function1 $onHideSwipeHint;
    public final Function1 $onShowSwipeHint;
    public final Function1 $onAddToBookshelf;
    public final Function1 $onExpand;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Arguments are stored in the order given, and invoke forwards them by position. The field
     * order must therefore stay in line with drawReaderControls's parameter order, or values of
     * the same type, such as the Function0 callbacks, would land in the wrong slots.
     */
    public BookItemComposable(ReaderSettings readerSettings, String str, String str2, float f, int i, ArrayList arrayList, boolean z, boolean z2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function1 function1, Function1 function12, Function1 function13, Function1 function14, boolean z3, Modifier modifier, int i2, int i3) {
        this.$settings = readerSettings;
        this.$title = str;
        this.$subtitle = str2;
        this.$score = f;
        this.$sourceCount = i;
        this.$filtered = arrayList;
        this.$showSwipeHint = z;
        this.$sortMenuExpanded = z2;
        this.$onUpdate = function0;
        this.$onDelete = function02;
        this.$onAddToFavorite = function03;
        this.$onCacheAll = function04;
        this.$onCacheMore = function05;
        this.$onCacheSelected = function06;
        this.$onHideSwipeHint = function1;
        this.$onShowSwipeHint = function12;
        this.$onAddToBookshelf = function13;
        this.$onExpand = function14;
        this.$enabled = z3;
        this.$modifier = modifier;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is ORed into the first flag word only; $$changed1 is passed on without it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // The Composer goes after all twenty saved arguments, followed by the two flag words in
        // order.
        NovelScreensKt.drawReaderControls(this.$settings, this.$title, this.$subtitle, this.$score, this.$sourceCount, this.$filtered, this.$showSwipeHint, this.$sortMenuExpanded, this.$onUpdate, this.$onDelete, this.$onAddToFavorite, this.$onCacheAll, this.$onCacheMore, this.$onCacheSelected, this.$onHideSwipeHint, this.$onShowSwipeHint, this.$onAddToBookshelf, this.$onExpand, this.$enabled, this.$modifier, it, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
