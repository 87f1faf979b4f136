/*
 * Continuation state for AdFlowManager.preloadRewardedVideo that keeps a codeId across suspension.
 * invokeSuspend stores the result, sets the sign bit of label and re-enters preloadRewardedVideo
 * with nulls and this object.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreloadRewardedVideoContinuation extends ContinuationImpl {
   public String codeId;
   public Object result;
   public int label;
   public final AdFlowManager owner;

   public PreloadRewardedVideoContinuation(AdFlowManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.preloadRewardedVideo(null, null, this);
   }
}
