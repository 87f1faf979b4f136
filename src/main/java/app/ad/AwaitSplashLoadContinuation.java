/*
 * Continuation state for AdFlowManager.awaitSplashLoad. invokeSuspend stores the resumed result,
 * sets the sign bit of label, and re-enters awaitSplashLoad with this object so the method can
 * continue.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitSplashLoadContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final AdFlowManager owner;

   public AwaitSplashLoadContinuation(AdFlowManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.awaitSplashLoad(null, this);
   }
}
