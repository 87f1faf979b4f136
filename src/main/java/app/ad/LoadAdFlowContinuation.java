/*
 * Continuation state for AdFlowManager.loadAdFlow, holding the label, the resumed result and a
 * saved Function2 block. invokeSuspend records the result, sets the sign bit of label and
 * re-enters loadAdFlow, passing nulls and zero plus this object.
 */
package app.ad;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAdFlowContinuation extends ContinuationImpl {
   public Function2 block;
   public int label;
   public Object result;
   public final AdFlowManager owner;

   public LoadAdFlowContinuation(AdFlowManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadAdFlow(null, 0, null, null, null, null, null, null, null, this);
   }
}
