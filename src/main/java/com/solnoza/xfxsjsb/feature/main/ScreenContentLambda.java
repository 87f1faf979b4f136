/*
 * Keeps the arguments of either GlobalPopupHostKt.GlobalPopupHost or
 * FuliFormComposablesKt.FuliForm, and re-invokes the matching one with a Composer and the adjusted
 * change word. The shared fields are loosely typed: target is a MainViewModel or a Long, primary a
 * FuliViewModel or a Function0, secondary a DetailSource or a Function0, and callback a Function1
 * or a Function0. invoke casts them back per variant, so each instance works only with the branch
 * its constructor chose.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.fuli.DetailSource;
import com.zq.zqbao.feature.fuli.FuliFormComposablesKt;
import com.zq.zqbao.feature.fuli.FuliViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose lambda shared by two composables; variant selects which one is re-invoked.
public final class ScreenContentLambda implements Function2 {
    public final int variant;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final int index;
    public final Object target;
    public final Object primary;
    public final Object secondary;
    public final Function callback;
    public final int $changed;

    /**
     * Variant 1, for FuliForm. index and the change word come first and the three flags last,
     * while FuliForm wants the flags first, so invoke does the reordering.
     */
    public ScreenContentLambda(int index, int changed, Long target, Function0 primary, Function0 secondary,
            Function0 callback, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        variant = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.index = index;
        this.target = target;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Only the constructor taking a MainViewModel sets variant 0. Every other value uses
        // FuliForm.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    // Casts target, secondary and callback to the types the variant-0 constructor
                    // took. primary is cast to FuliViewModel inside the call.
                    MainViewModel viewModel = (MainViewModel) this.target;
                    DetailSource detailSource = (DetailSource) secondary;
                    Function1 function = (Function1) callback;
                    GlobalPopupHostKt.GlobalPopupHost(index, firstFlag, secondFlag, thirdFlag, viewModel, (FuliViewModel) primary,
                            detailSource, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    // In this variant primary, secondary and callback are all Function0 and are
                    // passed in that order after the Long. Swapping two of them in the constructor
                    // still compiles and wires the wrong action.
                    Function0 function = (Function0) secondary;
                    Function0 function1 = (Function0) callback;
                    // FuliForm takes the three flags before index, unlike GlobalPopupHost above. Keep this
                    // order if arguments change.
                    FuliFormComposablesKt.FuliForm(firstFlag, secondFlag, thirdFlag, index, (Long) this.target,
                            (Function0) primary, function, function1, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 0, for GlobalPopupHost. The parameters follow the order of the call in invoke, with
     * the change word last.
     */
    public ScreenContentLambda(int index, boolean firstFlag, boolean secondFlag, boolean thirdFlag,
            MainViewModel target, FuliViewModel primary, DetailSource secondary, Function1 callback, int changed) {
        variant = 0;
        this.index = index;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.target = target;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.$changed = changed;
    }
}
