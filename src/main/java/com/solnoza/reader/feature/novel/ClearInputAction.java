/*
 * A click action whose effect depends on mode. Mode 0 empties two text states and notifies
 * onChange with an empty string; any other mode sets textState to false and reports the float held
 * in valueState. The states and callback belong to the composable that created the action.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearInputAction implements Function0 {
    public final int mode;
    public final Function1 onChange;
    public final MutableState textState;
    public final MutableState valueState;

    public ClearInputAction(Function1 onChange, MutableState textState, MutableState valueState, int mode) {
        this.mode = mode;
        this.onChange = onChange;
        this.textState = textState;
        this.valueState = valueState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 onChange = this.onChange;
        MutableState valueState = this.valueState;
        MutableState textState = this.textState;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ProvidableCompositionLocal localReaderColors;
        switch (mode) {
            case 0:
                // Both states are cleared before onChange runs, so the callback already sees the
                // emptied UI state.
                textState.setValue("");
                valueState.setValue("");
                onChange.invoke("");
                return unit;
            default:
                localReaderColors = NovelScreensKt.LocalReaderColors;
                // On this path textState holds a Boolean, not text. valueState must hold a Number,
                // or the cast throws ClassCastException. For example, a stored 1.5f is passed to
                // onChange as 1.5f.
                textState.setValue(Boolean.FALSE);
                onChange.invoke(((Number) valueState.getValue()).floatValue());
        }
        return unit;
    }
}
