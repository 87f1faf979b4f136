/*
 * Continuation state for AdFlowManager.runTimedLoad that keeps a start time, the string L$1 and
 * the object L$0 across suspension. invokeSuspend saves the result, sets the sign bit of label and
 * re-enters runTimedLoad with nulls and this object.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunTimedLoadContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public long startTime;
   public int label;
   public Object result;
   public final AdFlowManager owner;

   public RunTimedLoadContinuation(AdFlowManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.runTimedLoad(null, null, null, this);
   }
}
