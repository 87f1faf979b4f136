package com.solnoza.reader.feature.novel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes value to onValue each time it is invoked.
 */
public final class ValueDispatcher implements Function0 {
    public final int kind;
    public final Function1 onValue;
    public final int value;

    public ValueDispatcher(int value, int kind, Function1 onValue) {
        this.kind = kind;
        this.onValue = onValue;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                // Kind 0 sends an IndexedValue built from value and 4 instead of a bare Integer, so
                // onValue must accept that type.
                kotlin.collections.IndexedValue box = new kotlin.collections.IndexedValue(value, 4);
                onValue.invoke(box);
                return kotlin.Unit.INSTANCE;
            }
            default -> {
                Integer v = value;
                onValue.invoke(v);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
