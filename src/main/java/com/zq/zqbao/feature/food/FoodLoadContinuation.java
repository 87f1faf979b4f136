/*
 * Resumes FoodRepository.loadRecords by calling it again with null and this object as its
 * continuation.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

/** Continuation for {@link FoodRepository#loadRecords}. */
public final class FoodLoadContinuation extends ContinuationImpl {

  public Object result;
  public int state;

  public final FoodRepository owner;

  public FoodLoadContinuation(FoodRepository owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // Sign bit set on state, lower bits kept, before the re-entry.
    state |= Integer.MIN_VALUE;
    Object b = owner.loadRecords(null, this);
    // A suspension marker is passed straight up; other results are wrapped by ResultBoxing.box.
    if (b == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return b;
    }
    return ResultBoxing.box(b);
  }
}
