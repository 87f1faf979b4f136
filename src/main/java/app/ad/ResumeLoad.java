/*
 * Continuation state for GroMoreAdManager.runSerializedLoad, saving an AdType, a feed key, a
 * Function1 callback, a Mutex and one extra object across suspension. invokeSuspend saves the
 * result, sets the sign bit of label and re-enters runSerializedLoad with nulls and this object.
 */
package app.ad;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ResumeLoad extends ContinuationImpl {
   public int label;
   public Object extra;
   public AdType format;
   public String feedKey;
   public Function1 callback;
   public Mutex listener;
   public Object result;
   public final GroMoreAdManager owner;

   public ResumeLoad(GroMoreAdManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.runSerializedLoad(null, null, null, this);
   }
}
