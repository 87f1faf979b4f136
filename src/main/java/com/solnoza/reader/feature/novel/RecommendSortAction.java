/*
 * Zero-argument click action that reports a recommend-tab choice through a three-argument
 * callback. It passes EnumValue.Recommend, a BookStatus picked by classId, and null as the third
 * argument.
 */
package com.solnoza.reader.feature.novel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class RecommendSortAction implements Function0 {
    public final int classId;
    public final Function3 $onSelect;

    public RecommendSortAction(Function3 function3, int i) {
        this.classId = i;
        this.$onSelect = function3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Function3 function3 = this.$onSelect;
        // classId 0 maps to Hot, 1 to New, 2 to Original and 3 to Score. Any other value, such as
        // 7, falls back to Hot, the same as 0.
        switch (i) {
            case 0:
                function3.invoke(EnumValue.Recommend, BookStatus.Hot, null);
                return Unit.INSTANCE;
            case 1:
                function3.invoke(EnumValue.Recommend, BookStatus.New, null);
                return Unit.INSTANCE;
            case 2:
                function3.invoke(EnumValue.Recommend, BookStatus.Original, null);
                return Unit.INSTANCE;
            case 3:
                function3.invoke(EnumValue.Recommend, BookStatus.Score, null);
                return Unit.INSTANCE;
            default:
                function3.invoke(EnumValue.Recommend, BookStatus.Hot, null);
                return Unit.INSTANCE;
        }
    }
}
