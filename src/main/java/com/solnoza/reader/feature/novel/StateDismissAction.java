/*
 * Pairs a callback with one piece of Compose state, in a way chosen by kind. Kinds 0 and 2 set the
 * state to false and then call back. Kind 1 calls back only while the state is true. Any other
 * kind sets the state to null and then calls back.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public final class StateDismissAction implements Function0 {

    public final int kind;
    public final Function0 onAction;
    public final MutableState visible;

    public StateDismissAction(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.onAction = function0;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is cleared before the callback runs, so onAction already reads false.
                this.visible.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                // The state must hold a Boolean, because a null value throws NullPointerException
                // on unboxing.
                if (((Boolean) this.visible.getValue()).booleanValue()) {
                    this.onAction.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
                this.visible.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                // Writes null rather than false, so this kind fits state whose type allows null.
                this.visible.setValue(null);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
