/*
 * Suspend lambda that runs a captured Function0 once, synchronously, and returns Unit without
 * suspending. create wraps the same action in a fresh instance and ignores the scope value. invoke
 * runs that instance immediately and discards whatever the action returns.
 */
package app.ad;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class RunBlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function0 $action;

   public RunBlockCoroutine(Function0 action, Continuation completion) {
      super(2, completion);
      this.$action = action;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RunBlockCoroutine(this.$action, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RunBlockCoroutine coroutine = (RunBlockCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, in which case the action does not run.
      ResultKt.throwOnFailure(result);
      this.$action.invoke();
      return Unit.INSTANCE;
   }
}
