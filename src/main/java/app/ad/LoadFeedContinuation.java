/*
 * Continuation state that resumes AdFlowManager.preloadRewarded, keeping codeId, sessionId,
 * activity, an index and L$0 across suspension. invokeSuspend stores the result, sets the sign bit
 * of label and calls preloadRewarded with zero, nulls and this object.
 */
package app.ad;

import android.app.Activity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadFeedContinuation extends ContinuationImpl {
   public Object L$0;
   public String codeId;
   public int index;
   public Activity activity;
   public int label;
   public Object result;
   public String sessionId;
   public final AdFlowManager owner;

   public LoadFeedContinuation(AdFlowManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.preloadRewarded(0, null, null, null, null, this);
   }
}
