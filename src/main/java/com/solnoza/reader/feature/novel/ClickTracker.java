/*
 * Runs a menu action on one book: it logs one of two event names with the tab name and the bookId,
 * clears visibleState to null, and then calls onOpen with the book and a category derived from the
 * item's tab. The two classId branches differ only in the event name they log.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import kotlin.NoWhenBranchMatchedException;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClickTracker implements Function0 {
    // 0: continue reading, 1: open details
    public final int classId;
    public final BookMenuState item;
    public final Function2 onOpen;
    public final Function2 onTrack;
    public final MutableState visibleState;

    /**
     * classId is taken from the caller, unlike in the sibling handlers, so any value other than 0
     * selects the details branch.
     */
    public ClickTracker(BookMenuState item, Function2 onOpen, Function2 onTrack, MutableState visibleState, int classId) {
        this.classId = classId;
        this.item = item;
        this.onOpen = onOpen;
        this.onTrack = onTrack;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        int classId = this.classId;
        BookCategory bookshelfTab = this.item.tab;
        switch (classId) {
            case 0:
                BookItem book = this.item.book;
                this.onTrack.invoke("\u4e09\u70b9\u5f39\u5c42\u7ee7\u7eed\u9605\u8bfb", MapsKt.mapOf(TuplesKt.to("tab", bookshelfTab.tabName), TuplesKt.to("bookId", book.bookId)));
                // visibleState is cleared before the open call, so the state is already null if
                // onOpen or the ordinal check throws.
                this.visibleState.setValue(null);
                // The tab's ordinal picks the category: 0 opens with Shelf and 1 with History. Any
                // other ordinal throws NoWhenBranchMatchedException after tracking and clearing
                // have already happened.
                int ordinal = bookshelfTab.ordinal();
                if (ordinal == 0) {
                    this.onOpen.invoke(book, BookCategory.Shelf);
                    return Unit.INSTANCE;
                }
                if (ordinal == 1) {
                    this.onOpen.invoke(book, BookCategory.History);
                    return Unit.INSTANCE;
                }
                throw new NoWhenBranchMatchedException();
            // This branch follows the same flow as branch 0 and changes only the event name.
            default:
                BookItem detailBook = this.item.book;
                this.onTrack.invoke("\u4e09\u70b9\u5f39\u5c42\u53bb\u8be6\u60c5", MapsKt.mapOf(TuplesKt.to("tab", bookshelfTab.tabName), TuplesKt.to("bookId", detailBook.bookId)));
                this.visibleState.setValue(null);
                int detailOrdinal = bookshelfTab.ordinal();
                if (detailOrdinal == 0) {
                    this.onOpen.invoke(detailBook, BookCategory.Shelf);
                    return Unit.INSTANCE;
                }
                if (detailOrdinal == 1) {
                    this.onOpen.invoke(detailBook, BookCategory.History);
                    return Unit.INSTANCE;
                }
                throw new NoWhenBranchMatchedException();
        }
    }
}
