package app.ad;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Preloads the rewarded video {@code codeId} through the ad flow manager. */
public final class AdPreloader {
    public final AdFlowManager flowManager;
    public final String codeId;

    public AdPreloader(AdFlowManager flowManager, String codeId) {
        this.flowManager = flowManager;
        this.codeId = codeId;
    }

    /**
     * The suspending preload (its frame is ResumePreloader): true once the rewarded video is ready, false when it
     * did not load in time.
     */
    public static Object preload(AdPreloader owner, Continuation<? super Boolean> continuation) {
        ResumePreloader frame;
        if (continuation instanceof ResumePreloader && (((ResumePreloader) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ResumePreloader) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResumePreloader(owner, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = frame.owner.flowManager.preloadRewardedVideo(null, frame.owner.codeId, frame);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result;
    }
}
