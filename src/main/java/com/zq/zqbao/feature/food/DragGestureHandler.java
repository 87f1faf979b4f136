/*
 * Pointer-input handler for a horizontally swipeable row. It installs Compose's
 * detectHorizontalDragGestures only when $canDelete is positive and $enabled is false, and wires
 * four callbacks that share the isDragging and offsetX states. The callbacks fill the library's
 * slots in order: drag start, drag end (DragEndAction, which settles the offset), drag cancel, and
 * per-drag delta (HorizontalDragLambda, bounded by maxOffset).
 */
package com.zq.zqbao.feature.food;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import callbacks.StateResetLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lambdas.StateValueLambda;

public final class DragGestureHandler implements PointerInputEventHandler {
    /**
     * This is compared only against zero: a positive value is one of the two conditions for
     * accepting horizontal drags.
     */
    public final long $canDelete;
    public final boolean $enabled;
    /**
     * This is the width of the fully open position, and offsetX comes to rest at either -maxOffset
     * or 0.
     */
    public final float $maxOffset;
    public final MutableState<Boolean> $isDragging$delegate;
    public final MutableState<Float> $offsetX$delegate;

    public DragGestureHandler(long j2, boolean z, MutableState<Boolean> mutableState, float f2, MutableState<Float> mutableState2) {
        this.$canDelete = j2;
        this.$enabled = z;
        this.$isDragging$delegate = mutableState;
        this.$maxOffset = f2;
        this.$offsetX$delegate = mutableState2;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Unit unitValue = Unit.INSTANCE;
        // If either condition fails, no detector is installed and the handler returns Unit at
        // once, so horizontal drags on this element are ignored.
        if (this.$canDelete > 0 && !this.$enabled) {
            StateValueLambda stateValueLambda = new StateValueLambda(this.$isDragging$delegate, 27);
            Object detectHorizontalDragGestures = DragGestureDetectorKt.detectHorizontalDragGestures(pointerInputScope, stateValueLambda, new DragEndAction(this.$maxOffset, this.$isDragging$delegate, this.$offsetX$delegate), new StateResetLambda(this.$isDragging$delegate, this.$offsetX$delegate, 8), new HorizontalDragLambda(this.$maxOffset, this.$offsetX$delegate), continuation);
            // The suspension marker from the detector is passed back to the caller; any completed
            // result is reported as Unit.
            return detectHorizontalDragGestures == CoroutineSingletons.COROUTINE_SUSPENDED ? detectHorizontalDragGestures : unitValue;
        }
        return unitValue;
    }
}
