/*
 * Continuation state for GroMoreAdManager.resolveEcpmPrice that keeps a threshold across
 * suspension. invokeSuspend stores the result, sets the sign bit of label and re-enters
 * resolveEcpmPrice with 0.0, null and this object.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeWithThreshold extends ContinuationImpl {
   public double threshold;
   public Object result;
   public int label;
   public final GroMoreAdManager owner;

   public ResumeWithThreshold(GroMoreAdManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.resolveEcpmPrice(0.0, null, this);
   }
}
