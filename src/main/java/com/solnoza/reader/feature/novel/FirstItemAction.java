/*
 * Zero-argument action that hands the head of a list it keeps to a callback.
 */
package com.solnoza.reader.feature.novel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the first of the items to onSelect. Kind 0 and all other kinds behave the same.
 */
public final class FirstItemAction implements Function0 {

    public final int kind;
    public final Function1 onSelect;
    public final List items;

    /**
     * Takes kind, then the list, then the callback, and stores them under onSelect and items.
     */
    public FirstItemAction(int i, List list, Function1 function1) {
        this.kind = i;
        this.onSelect = function1;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // CollectionsKt.first throws NoSuchElementException on an empty list, so onSelect
                // is not reached. The list must hold at least one item whenever the action can
                // fire.
                this.onSelect.invoke(kotlin.collections.CollectionsKt.first(this.items));
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke(kotlin.collections.CollectionsKt.first(this.items));
                return kotlin.Unit.INSTANCE;
        }
    }
}
