/*
 * Continuation state for the static AdPreloader.preload. invokeSuspend stores the resumed result,
 * sets the sign bit of label and calls preload again with owner and this object.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumePreloader extends ContinuationImpl {
   public Object result;
   public int label;
   public final AdPreloader owner;

   public ResumePreloader(AdPreloader owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return AdPreloader.preload(this.owner, this);
   }
}
