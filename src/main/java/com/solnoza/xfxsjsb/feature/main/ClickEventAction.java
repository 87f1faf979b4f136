/*
 * Maps a small integer chosen at construction to one fixed argument, passes it to the stored
 * one-argument callback on every invoke, and returns Unit. Depending on the variant, the argument
 * is an Integer 0 or 1 to 3, a new b4.b built from a fixed int, a BookCategory, a NovelItemState,
 * null, or a string tag. The callback is a raw Function1, so it receives a differently typed value
 * per variant. Each caller must pair a variant with a callback that accepts that type.
 */
package com.solnoza.xfxsjsb.feature.main;

import com.solnoza.reader.feature.novel.BookCategory;
import com.solnoza.reader.feature.novel.NovelItemState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Click handler passing a fixed argument to the callback; variant selects the argument.
public final class ClickEventAction implements Function0 {
    /**
     * Selects the argument. Any value outside 0 to 28, including negatives, falls to the default
     * branch.
     */
    public final int variant;
    /**
     * Raw type: the type checker cannot tie a variant to a callback's parameter type, so a
     * mismatch only shows when the callback runs.
     */
    public final Function1 callback;

    /**
     * The callback comes first and the variant second, the reverse of the field order.
     */
    public ClickEventAction(Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each case returns right after calling the callback, so no case falls through into the
        // next.
        switch (variant) {
            case 0:
                {
                    // Variants 0 to 3 pass their own number boxed as an Integer. For example,
                    // variant 2 calls callback.invoke(2).
                    Integer integer = 0;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Integer integer = 1;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Integer integer = 2;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Integer integer = 3;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // Variants 4 to 12 each build a fresh b4.b from a fixed int, and the ints do
                    // not follow the variant order. For example, variant 4 passes 22 and variant
                    // 10 passes 15.
                    b4.b event = new b4.b(22);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    b4.b event = new b4.b(25);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    b4.b event = new b4.b(21);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    b4.b event = new b4.b(19);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    b4.b event = new b4.b(20);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    b4.b event = new b4.b(24);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    b4.b event = new b4.b(15);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    b4.b event = new b4.b(18);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    b4.b event = new b4.b(17);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    // Variants 13 and 14 pass BookCategory constants: Shelf for 13 and History for
                    // 14.
                    BookCategory category = BookCategory.Shelf;
                    callback.invoke(category);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    BookCategory category = BookCategory.History;
                    callback.invoke(category);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    // Variant 15 passes null, so its callback must accept a null argument.
                    callback.invoke(null);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    // Variants 16 and 17 both pass NovelItemState.Home. Only 18 passes Bookshelf.
                    NovelItemState state = NovelItemState.Home;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    NovelItemState state = NovelItemState.Home;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    NovelItemState state = NovelItemState.Bookshelf;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    // Variants 19 to 24 pass 0 for odd variants and 1 for even ones. For example,
                    // 21 passes 0 and 22 passes 1.
                    Integer integer = 0;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    Integer integer = 1;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    Integer integer = 0;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    Integer integer = 1;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    Integer integer = 0;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    Integer integer = 1;
                    callback.invoke(integer);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    // Variants 25 to 28 and the default pass a fixed string tag, so the callback
                    // tells these apart only by the string it receives.
                    callback.invoke("popup_dismiss");
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    callback.invoke("redbag_dialog_dismiss");
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    callback.invoke("redbag_give_up");
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    // This tag is written as a unicode-escaped literal. Any code comparing against
                    // it must use the same escaped value exactly.
                    callback.invoke("\u7ea2\u5305\u5f39\u51fa\u5c42\u5173\u95ed\u6309\u94ae");
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Reached for variant 29 and for any value outside 0 to 28.
                    callback.invoke("chest_reward_dialog_dismiss");
                    return Unit.INSTANCE;
                }
        }
    }
}
