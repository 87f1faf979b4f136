/*
 * Replays one of two bookshelf layouts using the same nine saved arguments. classId 0 draws
 * BookshelfListSection, and any other value draws BookshelfGridSection. The arguments are the
 * items, a long key prefix, an add-all callback, the selection-mode flag, the selected-id set, and
 * four callbacks for toggle, edit, more and tag filter. Both paths forward the Composer from
 * invoke and the saved flags with bit 0 set, and both return Unit.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelListContent implements Function2 {
    public final int classId;
    public final List $items;
    public final long $cardKeyPrefix;
    public final Function1 $onAddAll;
    public final boolean $selectionMode;
    public final Set $selectedIds;
    public final Function1 $onToggle;
    public final Function1 $onEdit;
    public final Function1 $onMore;
    public final Function1 $onTagFilter;
    public final int $$changed;

    /**
     * Parameters are stored in order, with the flags and classId last. The two layouts share one
     * argument list, so changing either signature needs the same change in both branches.
     */
    public NovelListContent(List list, long j, Function1 function1, boolean z, Set set, Function1 function12, Function1 function13, Function1 function14, Function1 function15, int i, int i2) {
        this.classId = i2;
        this.$items = list;
        this.$cardKeyPrefix = j;
        this.$onAddAll = function1;
        this.$selectionMode = z;
        this.$selectedIds = set;
        this.$onToggle = function12;
        this.$onEdit = function13;
        this.$onMore = function14;
        this.$onTagFilter = function15;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer it = (Composer) obj;
                ((Integer) obj2).intValue();
                NovelScreensKt.BookshelfListSection(this.$items, this.$cardKeyPrefix, this.$onAddAll, this.$selectionMode, this.$selectedIds, this.$onToggle, this.$onEdit, this.$onMore, this.$onTagFilter, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer it = (Composer) obj;
                ((Integer) obj2).intValue();
                // Any classId other than 0, including negative values, reaches the grid layout.
                NovelScreensKt.BookshelfGridSection(this.$items, this.$cardKeyPrefix, this.$onAddAll, this.$selectionMode, this.$selectedIds, this.$onToggle, this.$onEdit, this.$onMore, this.$onTagFilter, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
