/*
 * Writes a height into a MutableIntState from one of two inputs chosen by $r8$classId. Id 0 takes
 * a Compose IntSize and stores its height. Any other id takes a Number and stores it clamped at
 * zero.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class IntSizeStateUpdater implements Function1 {
    public final int $r8$classId;
    public final MutableIntState $coverHeightPx;

    public IntSizeStateUpdater(MutableIntState mutableIntState, int i) {
        this.$r8$classId = i;
        this.$coverHeightPx = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // The lower 32 bits of the packed size hold the height.
                this.$coverHeightPx.setIntValue((int) (((IntSize) obj).getPackedValue() & 4294967295L));
                return kotlin.Unit.INSTANCE;
            default:
                int intValue = ((Number) obj).intValue();
                // Negative input is stored as 0, so this branch never writes a negative value. A
                // fractional Number is truncated by intValue before the check.
                if (intValue < 0) {
                    intValue = 0;
                }
                this.$coverHeightPx.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
        }
    }
}
