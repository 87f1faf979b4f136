/*
 * Suspend lambda that retries a banner express load. When run, it calls the manager's
 * loadBannerExpress with the same key, ratio, callback, activity and interval, and with a retry
 * count one higher than the one it was built with. create clones it with identical captured values
 * and ignores the scope. invoke runs the body at once and returns Unit.
 */
package app.ad;

import android.app.Activity;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadFeedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final GroMoreAdManager repo;
   public final String $key;
   public final float $ratio;
   public final AdCallback $callback;
   public final Activity $activity;
   public final int $retryCount;
   public final long $interval;

   /**
    * The argument order differs from the field order: ratio, retryCount and interval come first,
    * completion is fourth, and activity, callback, manager and key follow.
    */
   public ReloadFeedCoroutine(float ratio, int retryCount, long interval, Continuation completion, Activity activity, AdCallback callback, GroMoreAdManager repo, String key) {
      super(2, completion);
      this.repo = repo;
      this.$key = key;
      this.$ratio = ratio;
      this.$callback = callback;
      this.$activity = activity;
      this.$retryCount = retryCount;
      this.$interval = interval;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      String key = this.$key;
      AdCallback callback = this.$callback;
      Activity activity = this.$activity;
      GroMoreAdManager repo = this.repo;
      return new ReloadFeedCoroutine(this.$ratio, this.$retryCount, this.$interval, completion, activity, callback, repo, key);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ReloadFeedCoroutine coroutine = (ReloadFeedCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, so no reload is started in that case.
      ResultKt.throwOnFailure(result);
      String key = this.$key;
      float ratio = this.$ratio;
      AdCallback callback = this.$callback;
      Activity activity = this.$activity;
      int retryCount = this.$retryCount;
      long interval = this.$interval;
      // Example: built with retryCount 2, this calls loadBannerExpress with 3. The lambda itself
      // sets no upper bound on the count.
      this.repo.loadBannerExpress(key, ratio, callback, activity, retryCount + 1, interval);
      return Unit.INSTANCE;
   }
}
