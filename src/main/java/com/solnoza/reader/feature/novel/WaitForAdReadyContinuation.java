/*
 * Resumes NovelViewModel.waitForAdReady: it keeps the locals the wait needs across a suspension
 * and, on resume, stores the result and calls the function again with itself.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import app.ad.AdType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitForAdReadyContinuation extends ContinuationImpl {
    public int label;
    /**
     * Locals saved at a suspension point so the wait can continue: the ad type, two texts, a count
     * and a duration.
     */
    public NovelViewModel spilledViewModel;
    public AdType spilledAdType;
    public String spilledText;
    public String spilledExtraText;
    public int spilledCount;
    public long spilledDuration;
    public Object result;
    public final NovelViewModel viewModel;

    public WaitForAdReadyContinuation(NovelViewModel novelViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = novelViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NovelViewModel.waitForAdReady(this.viewModel, null, 0, null, null, this);
    }
}
