/*
 * Coroutine body that, for a non-zero delayMillis, sets the loading state to false, stores the
 * name of the captured FuliDestination in levelName and then runs onComplete. A zero value returns
 * Unit at once and touches no state. The body never waits on delayMillis: invoke builds a copy
 * through create and runs it synchronously, so the updates happen within the call.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Does nothing while delayMillis is 0; otherwise clears the loading state,
 * stores the level name and calls onComplete.
 */
public final class FuliLevelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final long delayMillis;
   /**
    * Only its enum name, not the constant itself, is what levelName receives.
    */
   public final FuliDestination dispatcher;
   public final Function0 onComplete;
   public final MutableState loading;
   public final MutableState levelName;

   public FuliLevelCoroutine(long delayMillis, FuliDestination dispatcher, Function0 onComplete, MutableState loading, MutableState levelName, Continuation completion) {
      super(2, completion);
      this.delayMillis = delayMillis;
      this.dispatcher = dispatcher;
      this.onComplete = onComplete;
      this.loading = loading;
      this.levelName = levelName;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MutableState levelName = this.levelName;
      FuliDestination dispatcher = this.dispatcher;
      Function0 onComplete = this.onComplete;
      return new FuliLevelCoroutine(this.delayMillis, dispatcher, onComplete, this.loading, levelName, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object coroutine = this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      ((FuliLevelCoroutine)coroutine).invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      long delay = this.delayMillis;
      result = Unit.INSTANCE;
      // Zero is the only value that skips the work; any other value, negative ones included, goes
      // on to the state updates.
      if (delay == 0L) {
         return result;
      } else {
         FuliDestination mainType = FuliDestination.Main;
         FuliDestination current = this.dispatcher;
         // Loading is cleared before levelName is set and before onComplete runs, so the callback
         // sees both updates.
         this.loading.setValue(Boolean.FALSE);
         // levelName receives the enum constant's name, e.g. "Main" for FuliDestination.Main.
         String name = current.name();
         this.levelName.setValue(name);
         // Called once per run, after both state writes.
         this.onComplete.invoke();
         return result;
      }
   }
}
