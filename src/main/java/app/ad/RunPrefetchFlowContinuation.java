/*
 * Continuation state for AdFlowManager.runPrefetchFlow, saving an activity, a helper
 * AdFlowManager, an index and the three strings L$1 to L$3 across suspension. invokeSuspend stores
 * the result, sets the sign bit of label and re-enters runPrefetchFlow with zero, nulls and this
 * object.
 */
package app.ad;

import android.app.Activity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunPrefetchFlowContinuation extends ContinuationImpl {
   public String L$1;
   public String L$2;
   public String L$3;
   public Activity activity;
   public AdFlowManager helper;
   public int index;
   public int label;
   public Object result;
   public final AdFlowManager owner;

   public RunPrefetchFlowContinuation(AdFlowManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.runPrefetchFlow(null, 0, null, null, null, this);
   }
}
