/*
 * Holds the suspended state of the repository's saveAdPlacement suspend call and resumes it when
 * the awaited result arrives.
 */
package app.ad;

import com.zq.zqbao.data.remote.model.AdPlacementData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * invokeSuspend: save result -> label |= MIN_VALUE -> resume {@link AdRepository#saveAdPlacement}.
 */
public final class LoadAdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String sid;
    public AdPlacementData placement;
    public AdPlacementRepository manager;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public final AdPlacementRepository outer;

    public LoadAdContinuation(AdPlacementRepository outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label, as Kotlin's coroutine convention does, tells
        // saveAdPlacement that it is being resumed with this continuation. It is then called again
        // with null and false arguments plus this object.
        this.label |= Integer.MIN_VALUE;
        return outer.saveAdPlacement(null, false, false, false, this);
    }
}
