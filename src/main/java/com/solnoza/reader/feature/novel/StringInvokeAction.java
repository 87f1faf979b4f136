/*
 * Zero-argument action that passes one saved string to a one-argument callback. Every classId
 * branch makes the same call, so classId does not change the outcome. The callback's return value
 * is dropped, and Unit is returned.
 */
package com.solnoza.reader.feature.novel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringInvokeAction implements Function0 {
    public final int classId;
    public final Function1 $onHeaderAction;
    public final String $action;

    /**
     * classId comes first here, and the string comes before the callback.
     */
    public StringInvokeAction(int i, String str, Function1 function1) {
        this.classId = i;
        this.$onHeaderAction = function1;
        this.$action = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Function1 function1 = this.$onHeaderAction;
        String str = this.$action;
        switch (i) {
            case 0:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 1:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(str);
                return Unit.INSTANCE;
            default:
                function1.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
