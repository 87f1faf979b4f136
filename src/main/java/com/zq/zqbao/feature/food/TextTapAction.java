/*
 * One-argument tap handler that ignores the tap Offset and passes its fixed text to onTap. Both
 * $r8$classId branches make the same call.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextTapAction implements Function1 {
    public final int $r8$classId;
    public final Function1 $onTap;
    public final String $text;

    public TextTapAction(int i2, String str, Function1 function1) {
        this.$r8$classId = i2;
        this.$onTap = function1;
        this.$text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = this.$r8$classId;
        // The argument must be an Offset or the cast throws ClassCastException; the tap position
        // is then not used.
        Offset offset = (Offset) obj;
        switch (i2) {
            case 0:
                Function1 function1 = this.$onTap;
                // The stored text is passed whatever the tap position, and the callback's return
                // value is dropped.
                function1.invoke(this.$text);
                break;
            default:
                Function1 function12 = this.$onTap;
                function12.invoke(this.$text);
                break;
        }
        return Unit.INSTANCE;
    }
}
