/*
 * No-argument action that runs one of two stored callbacks, chosen by a condition fixed at
 * construction. All three kind branches do the same thing.
 */
package com.solnoza.reader.feature.novel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int kind;
    public final boolean condition;
    public final Function0 ifTrue;
    public final Function0 ifFalse;

    public ConditionalAction(boolean z, Function0 function0, Function0 function02, int i) {
        this.kind = i;
        this.condition = z;
        this.ifTrue = function0;
        this.ifFalse = function02;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                (this.condition ? this.ifTrue : this.ifFalse).invoke();
                return Unit.INSTANCE;
            case 1:
                (this.condition ? this.ifTrue : this.ifFalse).invoke();
                return Unit.INSTANCE;
            default:
                (this.condition ? this.ifTrue : this.ifFalse).invoke();
                return Unit.INSTANCE;
        }
    }
}
