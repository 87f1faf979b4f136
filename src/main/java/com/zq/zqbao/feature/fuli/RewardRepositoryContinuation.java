/*
 * Saved frame for a suspending call to FuliRedbagRainViewModel.showOpeningInterstitial: on resume
 * it stores the result, sets the top bit of label, and calls showOpeningInterstitial again with
 * its view model, a null second argument and itself.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RewardRepositoryContinuation extends ContinuationImpl {
    public FuliRedbagRainViewModel L$0;
    public String L$1;
    public Object result;
    public int label;
    public final FuliRedbagRainViewModel repository;

    public RewardRepositoryContinuation(final FuliRedbagRainViewModel repository, final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only bit 31, leaving the low bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return FuliRedbagRainViewModel.showOpeningInterstitial(this.repository, null, this);
    }
}
