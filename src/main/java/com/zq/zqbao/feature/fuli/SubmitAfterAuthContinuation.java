/*
 * Keeps the suspended state of submitAfterAuth and resumes it: invokeSuspend records the result,
 * marks the label and re-enters submitAfterAuth with this object.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link FuliWithdrawViewModel#submitAfterAuth}.
 */
public final class SubmitAfterAuthContinuation extends ContinuationImpl {
   public Object savedResult;
   /**
    * Resume point; invokeSuspend sets its sign bit on every resume.
    */
   public int label;
   public PendingWithdrawRequest request;
   public Object savedObject;
   public Object savedExtra;
   public final FuliWithdrawViewModel owner;

   public SubmitAfterAuthContinuation(FuliWithdrawViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // The sign bit marks the call as resumed.
      this.label |= Integer.MIN_VALUE;
      // submitAfterAuth receives this same object, carrying savedResult and the marked label, as
      // its continuation.
      return FuliWithdrawViewModel.submitAfterAuth(this.owner, this);
   }
}
