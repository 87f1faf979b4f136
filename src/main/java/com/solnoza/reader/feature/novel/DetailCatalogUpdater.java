/*
 * Replays one of five composables with arguments held since creation, chosen by kind. Kind 0 draws
 * a catalog group row, 1 a bookshelf tab text, 2 a catalog preview, 3 a welfare list item, and any
 * other value a withdraw amount option. Because content and label are stored as Object and cast in
 * each branch, whoever builds this must pair each kind with matching types. Every branch sets the
 * low bit of the saved flags and runs them through updateChangedFlags; the int from the composer
 * is ignored.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.ActivityUtils;
import com.zq.zqbao.feature.fuli.WelfareItem;
import com.zq.zqbao.feature.fuli.WelfareListContent;
import com.zq.zqbao.feature.fuli.WithdrawAmountOption;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailCatalogUpdater implements Function2 {
    public final int kind;
    /**
     * Cast to NovelGroup, BookCategory, BookItem, WelfareItem or WithdrawAmountOption by kind. A
     * wrong type throws ClassCastException only when invoked, not when constructed.
     */
    public final Object content;
    public final boolean isSelected;
    /**
     * Holds a Function0 for kinds 0 and 1, a Function1 for kind 2, and a Modifier for every other
     * kind.
     */
    public final Object label;
    public final int changedFlags;

    public DetailCatalogUpdater(Object obj, boolean z, Object obj2, int i, int i2) {
        // The last constructor argument is the kind, and i just before it is the saved changed
        // mask.
        this.kind = i2;
        this.content = obj;
        this.isSelected = z;
        this.label = obj2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (kind) {
            case 0: {
                final Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                NovelScreensKt.detailCatalogGroupRow((NovelGroup) this.content, this.isSelected, (Function0) this.label, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }

            case 1: {
                final Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                final int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                NovelScreensKt.BookshelfTabText((BookCategory) this.content, this.isSelected, (Function0) this.label, composer2, changedFlags2);
                return kotlin.Unit.INSTANCE;
            }

            case 2: {
                final Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                final int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                NovelScreensKt.DetailCatalogPreview((BookItem) this.content, this.isSelected, (Function1) this.label, composer3, changedFlags3);
                return kotlin.Unit.INSTANCE;
            }

            case 3: {
                final Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                final int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                WelfareListContent.Content((WelfareItem) this.content, this.isSelected, (Modifier) this.label, composer4, changedFlags4);
                return kotlin.Unit.INSTANCE;
            }

            // Any kind outside 0 to 3, negatives included, ends up here.
            default: {
                final Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                final int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                ActivityUtils.OptionItem((WithdrawAmountOption) this.content, this.isSelected, (Modifier) this.label, composer5, changedFlags5);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
