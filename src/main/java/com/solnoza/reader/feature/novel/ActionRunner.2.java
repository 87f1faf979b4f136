package com.solnoza.reader.feature.novel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Both variants do the same thing, calling $action with the book captured at construction. The
 * variant value only tells instances apart.
 */
public final class ActionRunner implements Function0 {
    public final int variant;
    public final Function1 $action;
    public final BookItem $book;

    public ActionRunner(Function1 function1, BookItem bookItem, int i) {
        this.variant = i;
        this.$action = function1;
        this.$book = bookItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
            default:
                this.$action.invoke(this.$book);
                return Unit.INSTANCE;
        }
    }
}
