/*
 * Continuation state for the static GroMoreAdManager.performAsync, keeping a manager reference and
 * an index across suspension. invokeSuspend saves the result, sets the sign bit of label and
 * re-enters performAsync with owner and this object.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PerformAsyncContinuation extends ContinuationImpl {
   public GroMoreAdManager repo;
   public int index;
   public Object result;
   public int label;
   public final GroMoreAdManager owner;

   public PerformAsyncContinuation(GroMoreAdManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return GroMoreAdManager.performAsync(this.owner, this);
   }
}
