package app.ad;

import com.solnoza.reader.feature.novel.BannerCloseCallback;

import kotlin.jvm.functions.Function2;

/**
 * Runs the BannerCloseCallback once inside a coroutine. Each invoke uses a fresh copy made by
 * create and returns Unit.
 */
public final class NovelInvokeCoroutine extends S4.i implements Function2 {
   public final BannerCloseCallback $task;

   public NovelInvokeCoroutine(BannerCloseCallback task, Q4.f completion) {
      super(2, completion);
      this.$task = task;
   }

   @Override
   public final Q4.f create(Object value, Q4.f completion) {
      return new NovelInvokeCoroutine(this.$task, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      NovelInvokeCoroutine coroutine = (NovelInvokeCoroutine) this.create((l5.w) scope, (Q4.f) completion);
      M4.z unit = M4.z.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
      G1.b.y(result);
      this.$task.invoke();
      return M4.z.a;
   }
}
