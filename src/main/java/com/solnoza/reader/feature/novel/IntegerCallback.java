/*
 * Zero-argument callback that boxes the stored int, passes it to onValue and returns Unit. invoke
 * does not branch on kind.
 */
package com.solnoza.reader.feature.novel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerCallback implements Function0 {
    public final int kind;
    public final Function1 onValue;
    public final int value;

    public IntegerCallback(int value, int kind, Function1 onValue) {
        this.kind = kind;
        this.onValue = onValue;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Integer v = value;
        onValue.invoke(v);
        return kotlin.Unit.INSTANCE;
    }
}
