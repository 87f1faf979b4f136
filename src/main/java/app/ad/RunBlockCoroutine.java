package app.ad;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Runs the given action once inside a coroutine and returns Unit. Any exception from the action
 * propagates to the coroutine.
 */
public final class RunBlockCoroutine extends S4.i implements Function2 {
   public final Function0 $action;

   public RunBlockCoroutine(Function0 action, Q4.f completion) {
      super(2, completion);
      this.$action = action;
   }

   @Override
   public final Q4.f create(Object value, Q4.f completion) {
      return new RunBlockCoroutine(this.$action, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RunBlockCoroutine coroutine = (RunBlockCoroutine) this.create((l5.w) scope, (Q4.f) completion);
      M4.z unit = M4.z.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
      G1.b.y(result);
      this.$action.invoke();
      return M4.z.a;
   }
}
