/*
 * Suspend lambda that runs a BannerCloseCallback's invoke() once, synchronously, and returns Unit
 * without suspending. create builds a fresh instance around the same task and ignores the scope
 * value. invoke runs that instance immediately and always returns Unit, whatever invokeSuspend
 * yields.
 */
package app.ad;

import com.solnoza.reader.feature.novel.BannerCloseCallback;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class NovelInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BannerCloseCallback $task;

   public NovelInvokeCoroutine(BannerCloseCallback task, Continuation completion) {
      super(2, completion);
      this.$task = task;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NovelInvokeCoroutine(this.$task, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      NovelInvokeCoroutine coroutine = (NovelInvokeCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, so in that case the task is not run.
      ResultKt.throwOnFailure(result);
      this.$task.invoke();
      return Unit.INSTANCE;
   }
}
