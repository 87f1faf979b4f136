/*
 * Compose restart block that calls AdErrorValue.CaipuItemContent again with the modifier, item id,
 * title, selection flag, click, long-click and change callbacks and state holder captured at first
 * composition.
 */
package com.zq.zqbao.feature.caipu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CaipuItemContentLambda implements Function2 {
    public final Modifier.Companion modifier;
    /**
     * A boxed Long, so it can hold null, and it is passed through unchanged.
     */
    public final Long itemId;
    public final String title;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * One-argument callback, unlike the two no-argument click callbacks, and passed seventh, right
     * after them.
     */
    public final Function1 onChange;
    public final CaipuItemStateHolder stateHolder;
    /**
     * Flags from the original call. Bit 0 is set before each repeat call.
     */
    public final int changedFlags;

    public CaipuItemContentLambda(Modifier.Companion modifier, Long itemId, String title, boolean selected, Function0 function0, Function0 function02, Function1 function1, CaipuItemStateHolder caipuItemStateHolder, int i) {
        this.modifier = modifier;
        this.itemId = itemId;
        this.title = title;
        this.selected = selected;
        this.onClick = function0;
        this.onLongClick = function02;
        this.onChange = function1;
        this.stateHolder = caipuItemStateHolder;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object labelStr, Object counter) {
        ((Integer) counter).getClass();
        // The Composer arrives as the first argument and the int as the second. The int is
        // discarded after its null check, and changedFlags | 1 goes through updateChangedFlags
        // instead.
        AdErrorValue.CaipuItemContent(this.modifier, this.itemId, this.title, this.selected, this.onClick, this.onLongClick, this.onChange, this.stateHolder, (Composer) labelStr, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
