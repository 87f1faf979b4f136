/*
 * Suspend body that checks a Compose State once and fires a callback. create copies the two
 * captured values into a new instance, and invoke runs that copy right away.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Coroutine body that calls `onVisible` when `visibleState` holds true. */
public final class FoodVisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {

  public final Function0 onVisible;

  public final State visibleState;

  public FoodVisibilityEffect(
      Function0 onVisible, State visibleState, Continuation completion) {
    super(2, completion);
    this.onVisible = onVisible;
    this.visibleState = visibleState;
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    // The value argument is ignored; only the completion differs between copies.
    return new FoodVisibilityEffect(onVisible, visibleState, completion);
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    FoodVisibilityEffect effect = (FoodVisibilityEffect) create(p1, (Continuation) p2);
    Unit result = Unit.INSTANCE;
    // The copy's return value is dropped; invoke returns Unit either way.
    effect.invokeSuspend(result);
    return result;
  }

  @Override
  public Object invokeSuspend(Object result) {
    // Rethrows when the incoming result holds a failure.
    ResultKt.throwOnFailure(result);
    State state = visibleState;
    // Read once; unboxing throws if the state holds null. Example: false skips onVisible, true
    // calls it once. No suspension point follows, so the body returns without suspending.
    boolean visible = (Boolean) state.getValue();
    if (visible) {
      onVisible.invoke();
    }
    return Unit.INSTANCE;
  }
}
