/*
 * Resumes FoodRepository.loadFoodPage after suspension by re-entering it with this object as its
 * continuation.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

/** Continuation for {@link FoodRepository#loadFoodPage}. */
public final class FoodFetchContinuation extends ContinuationImpl {

  public Object result;
  public int state;

  public final FoodRepository owner;

  public FoodFetchContinuation(FoodRepository owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of state, keeping the lower bits, before the re-entry.
    state |= Integer.MIN_VALUE;
    // Called with 0, 0 and null alongside this continuation.
    Object loaded = owner.loadFoodPage(0, 0, this, null);
    // The suspension marker is returned as is; any other result goes through ResultBoxing.box.
    if (loaded == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return loaded;
    }
    return ResultBoxing.box(loaded);
  }
}
