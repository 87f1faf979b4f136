/*
 * Coroutine body that writes a new NovelColors into the given state when isLoaded is false and
 * otherwise leaves the state alone. create copies both captured values into a fresh instance, and
 * invoke runs that instance's body at once with Unit, so a call finishes without suspending.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Resets the state while nothing is loaded.
 */
public final class FuliInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Read only in invokeSuspend; when true, the body does nothing.
    */
   public final boolean isLoaded;
   public final MutableState state;

   public FuliInitCoroutine(boolean isLoaded, MutableState state, Continuation completion) {
      super(2, completion);
      this.isLoaded = isLoaded;
      this.state = state;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new FuliInitCoroutine(this.isLoaded, this.state, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object coroutine = this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      ((FuliInitCoroutine)coroutine).invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resumed result carries a failure; Unit passes through unchanged.
      ResultKt.throwOnFailure(result);
      if (!this.isLoaded) {
         NovelColors colors = new NovelColors();
         List itemList = FuliComposables.itemList;
         // Replaces whatever the state held with a new NovelColors object each time the body runs.
         this.state.setValue(colors);
      }

      return Unit.INSTANCE;
   }
}
