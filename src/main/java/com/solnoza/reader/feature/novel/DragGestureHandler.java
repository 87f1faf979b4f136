/*
 * Turns each Offset from a pointer input callback into its vertical coordinate and hands it, with
 * the captured pointer scope, touch slop and drag callback, to DragGestureHelper.handleDrag; the x
 * coordinate is dropped.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DragGestureHandler implements Function1<Offset, Unit> {
    public final PointerInputScope $this_pointerInput;
    public final float slop;
    public final Function1 onDrag;

    public DragGestureHandler(PointerInputScope pointerInputScope, float f, Function1 function1) {
        this.$this_pointerInput = pointerInputScope;
        this.slop = f;
        this.onDrag = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Offset obj) {
        // the low 32 bits of a packed Offset hold its y coordinate
        float y = Float.intBitsToFloat((int) (obj.getPackedValue() & 0xffffffffL));
        // Returns Unit once handleDrag completes; any exception from it propagates.
        DragGestureHelper.handleDrag(this.$this_pointerInput, this.slop, this.onDrag, y);
        return Unit.INSTANCE;
    }
}
