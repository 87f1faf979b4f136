/*
 * End-of-drag handler for a swipeable row. It clears the shared dragging flag, then moves offsetX
 * to one of two resting positions: fully open at -maxOffset, or closed at 0.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DragEndAction implements Function0 {
    public final float $maxOffset;
    public final MutableState<Boolean> $isDragging$delegate;
    public final MutableState<Float> $offsetX$delegate;

    public DragEndAction(float f2, MutableState<Boolean> mutableState, MutableState<Float> mutableState2) {
        this.$maxOffset = f2;
        this.$isDragging$delegate = mutableState;
        this.$offsetX$delegate = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$isDragging$delegate.setValue(Boolean.FALSE);
        // Worked example: with maxOffset 120 the threshold is -60. An offset of -70 settles at
        // -120, while -40 (or any positive drift) settles back at 0.
        MutableState<Float> mutableState = this.$offsetX$delegate;
        int i2 = FoodConstants.value;
        // snap fully open past the halfway point, otherwise close
        mutableState.setValue(Float.valueOf(mutableState.getValue().floatValue() <= (-this.$maxOffset) / 2.0f ? -this.$maxOffset : 0.0f));
        return Unit.INSTANCE;
    }
}
