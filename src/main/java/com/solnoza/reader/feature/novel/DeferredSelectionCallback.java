/*
 * Zero-argument callback that reports a chosen book to one of two handlers. When selectName is
 * set, the book's name goes to onNameSelected; otherwise onItemSelected receives either the whole
 * BookItem or only its name, depending on kind.
 */
package com.solnoza.reader.feature.novel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredSelectionCallback implements Function0<kotlin.Unit> {
    public final int kind;
    public final boolean selectName;
    public final Function1 onNameSelected;
    public final BookItem item;
    public final Function1 onItemSelected;

    public DeferredSelectionCallback(boolean selectName, Function1 onNameSelected, BookItem item, Function1 onItemSelected, int kind) {
        this.kind = kind;
        this.selectName = selectName;
        this.onNameSelected = onNameSelected;
        this.item = item;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final kotlin.Unit invoke() {
        final boolean shouldSelectName = this.selectName;
        final BookItem item = this.item;
        // Kinds 0, 2 and 4 hand onItemSelected the BookItem itself. Kinds 1, 5 and every other
        // value, such as 3, hand it item.name, so the handler's parameter type must follow the
        // kind. Example: selectName false, kind 3 and a book named "A" call onItemSelected("A").
        return switch (kind) {
            case 0, 4 -> {
                if (shouldSelectName) {
                    // Reading item.name throws NullPointerException when item is null. Only the
                    // BookItem branches with selectName false pass a null item through unread.
                    String name = item.name;
                    onNameSelected.invoke(name);
                } else {
                    onItemSelected.invoke(item);
                }
                yield kotlin.Unit.INSTANCE;
            }
            case 1, 5 -> {
                if (shouldSelectName) {
                    String name = item.name;
                    onNameSelected.invoke(name);
                } else {
                    String name = item.name;
                    onItemSelected.invoke(name);
                }
                yield kotlin.Unit.INSTANCE;
            }
            case 2 -> {
                if (shouldSelectName) {
                    String name = item.name;
                    onNameSelected.invoke(name);
                } else {
                    onItemSelected.invoke(item);
                }
                yield kotlin.Unit.INSTANCE;
            }
            default -> {
                if (shouldSelectName) {
                    String name = item.name;
                    onNameSelected.invoke(name);
                } else {
                    String name = item.name;
                    onItemSelected.invoke(name);
                }
                yield kotlin.Unit.INSTANCE;
            }
        };
    }
}
