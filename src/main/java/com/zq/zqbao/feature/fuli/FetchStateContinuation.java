/*
 * Resume frame for FuliViewModel.loadSpinPrizeRecords: on resume it saves the resumed value, sets
 * the sign bit of stateFlags and re-enters that function with itself. Unlike the repository
 * frames, it returns the call's outcome as is, without Result boxing.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchStateContinuation extends ContinuationImpl {
    public final FuliViewModel viewModel;
    public FuliViewModel host;
    public boolean resumed;
    public Object result;
    public int resumeLabel;
    public int stateFlags;

    public FetchStateContinuation(FuliViewModel fuliViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = fuliViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        // The arguments 0 and false are passed as fixed values.
        Object outcome = FuliViewModel.loadSpinPrizeRecords(this.viewModel, 0, false, this);
        return outcome;
    }
}
