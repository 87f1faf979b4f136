/*
 * Wraps a one-argument action and a BookItem as a no-argument callback: invoking it calls the
 * action once with the book and returns Unit, whatever the variant.
 */
package com.solnoza.reader.feature.novel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookActionRunner implements Function0 {
    public final int variant;
    public final Function1 $action;
    public final BookItem $book;

    /**
     * Arguments arrive as action, book, variant, unlike the field order; the variant is stored but
     * never changes the call that is made.
     */
    public BookActionRunner(Function1 function1, BookItem bookItem, int i) {
        this.variant = i;
        this.$action = function1;
        this.$book = bookItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch, 0 through 10 and the default, makes the same call, so any int, negative or
        // above 10 included, behaves alike; variant 3 and variant 99 both run action(book).
        switch (this.variant) {
            case 0:
                // A null action throws NullPointerException here; a null book is passed on as is,
                // and any exception from the action propagates to the caller.
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 1:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 2:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 3:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 4:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 5:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 6:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 7:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 8:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 9:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            case 10:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            default:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
        }
    }
}
