/*
 * Holds every argument for rendering one book, either as a bookshelf card (classId 0) or as a list
 * row (classId 1). When invoked with a Composer, it calls the matching NovelScreensKt composable
 * with those captured values. The two constructors differ in argument order and in what
 * summaryOrModifier holds, and invoke casts that field by classId.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCall implements Function2 {
    // 0: book card, 1: book list row
    public final int classId;
    /**
     * The change mask given at construction. invoke passes it to updateChangedFlags with its
     * lowest bit set.
     */
    public final int changedBits;
    public final BookItem item;
    public final boolean showBottomDivider;
    public final boolean showImmersiveImage;
    // Summary text for the list row, modifier for the card
    public final Object summaryOrModifier;
    public final String title;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onAction;

    /**
     * Builds the list-row form. The summary string goes into summaryOrModifier, which the row
     * branch casts back to String.
     */
    public ComposableCall(BookItem item, String title, String summary, boolean showImmersiveImage, boolean showBottomDivider, Function0 onClick, Function0 onLongClick, Function0 onAction, int changedBits) {
        this.classId = 1;
        this.item = item;
        this.title = title;
        this.summaryOrModifier = summary;
        this.showImmersiveImage = showImmersiveImage;
        this.showBottomDivider = showBottomDivider;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        BookItem bookItem = this.item;
        int changedBits = this.changedBits;
        String title = this.title;
        switch (classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The card takes the Modifier last, before the composer, while the row takes the
                // summary third.
                NovelScreensKt.bookshelfBookCard(bookItem, title, this.showImmersiveImage, this.showBottomDivider, this.onClick, this.onLongClick, this.onAction, (Modifier) this.summaryOrModifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            default:
                Composer rowComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The shared mask handling means both forms set the lowest bit the same way.
                NovelScreensKt.bookshelfBookListRow(bookItem, title, (String) this.summaryOrModifier, this.showImmersiveImage, this.showBottomDivider, this.onClick, this.onLongClick, this.onAction, rowComposer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the card form. The Modifier is stored in summaryOrModifier, which the card branch
     * casts back.
     */
    public ComposableCall(BookItem item, String title, boolean showImmersiveImage, boolean showBottomDivider, Function0 onClick, Function0 onLongClick, Function0 onAction, Modifier modifier, int changedBits) {
        this.classId = 0;
        this.item = item;
        this.title = title;
        this.showImmersiveImage = showImmersiveImage;
        this.showBottomDivider = showBottomDivider;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onAction = onAction;
        this.summaryOrModifier = modifier;
        this.changedBits = changedBits;
    }
}
