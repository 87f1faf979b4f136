/*
 * Redraws either RedBagEntryButton (flag 0) or VipActionRow (flag 1), passing two floats, a click
 * callback and the changed mask. Each constructor fixes flag to match its own argument shape.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.vip.VipScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SizedComposableCall implements Function2 {
    public final int flag;
    /**
     * Typed as Object because it holds a Modifier under flag 0 but the second Function0 under flag
     * 1.
     */
    public final Object modifier;
    public final float first;
    public final float second;
    public final Function0 onClick;
    public final int third;

    public SizedComposableCall(Modifier modifier, float f, float f2, Function0 function0, int i) {
        this.flag = 0;
        this.modifier = modifier;
        this.first = f;
        this.second = f2;
        this.onClick = function0;
        this.third = i;
    }

    /**
     * The first Function0 goes to onClick and the second to the modifier field, and VipActionRow
     * receives them in that same order.
     */
    public SizedComposableCall(Function0 function0, Function0 function02, float f, float f2, int i) {
        this.flag = 1;
        this.onClick = function0;
        this.modifier = function02;
        this.first = f;
        this.second = f2;
        this.third = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.flag) {
            case 0:
                NovelScreensKt.RedBagEntryButton((Modifier) this.modifier, this.first, this.second, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1));
                return Unit.INSTANCE;
            // Any flag other than 0 takes this path, though the two constructors only ever set 0
            // or 1.
            default:
                VipScreenKt.VipActionRow(this.onClick, (Function0) this.modifier, this.first, this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1));
                return Unit.INSTANCE;
        }
    }
}
