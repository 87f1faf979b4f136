/*
 * Compose restart block that serves two composables through one class. Mode 0 calls
 * LoadRecordsState.CaipuStepContent again for one recipe step, and mode 1 calls
 * FuliScreenKt.flipCardRewardAmountRow again for a list. The constructor that is chosen fixes both
 * mode and what step holds, and invoke casts step back to the type that mode expects.
 */
package com.zq.zqbao.feature.caipu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.data.remote.model.CaipuRecipeStep;
import com.zq.zqbao.feature.fuli.FuliScreenKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CaipuStepContentLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    /**
     * Typed Object so one field fits both uses: a CaipuRecipeStep in mode 0 and an ArrayList in
     * mode 1. invoke relies on the constructor having paired the two.
     */
    public final Object step;
    /**
     * index and count go to both targets in the same places, right after the step or the list.
     */
    public final int index;
    public final int count;
    /**
     * Flags from the original call. invoke sets bit 0 before passing them through
     * updateChangedFlags.
     */
    public final int changedFlags;

    // constructor for mode 0: LoadRecordsState.CaipuStepContent
    public CaipuStepContentLambda(Modifier modifier, CaipuRecipeStep caipuRecipeStep, int index, int count, int changedFlags) {
        this.mode = 0;
        this.modifier = modifier;
        this.step = caipuRecipeStep;
        this.index = index;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    // constructor for mode 1: FuliScreenKt.flipCardRewardAmountRow
    public CaipuStepContentLambda(ArrayList arrayList, int index, int count, Modifier modifier, int changedFlags) {
        this.mode = 1;
        this.step = arrayList;
        this.index = index;
        this.count = count;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                LoadRecordsState.CaipuStepContent(this.modifier, (CaipuRecipeStep) this.step, this.index, this.count, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Every mode other than 0 lands here. The second constructor is the only one that sets
            // a non-zero mode, and it always sets 1.
            default:
                ((Integer) obj2).getClass();
                FuliScreenKt.flipCardRewardAmountRow((ArrayList) this.step, this.index, this.count, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
