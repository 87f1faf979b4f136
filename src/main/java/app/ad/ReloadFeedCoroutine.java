package app.ad;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that asks the repo to load the banner express again with the same key, ratio and
 * interval.
 */
public final class ReloadFeedCoroutine extends S4.i implements Function2 {
   public final CategoryUiState repo;
   public final String $key;
   public final float $ratio;
   public final AdLogUtil $callback;
   public final Activity $activity;
   public final int $retryCount;
   public final long $interval;

   public ReloadFeedCoroutine(float ratio, int retryCount, long interval, Q4.f completion, Activity activity, AdLogUtil callback, CategoryUiState repo, String key) {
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
   public final Q4.f create(Object value, Q4.f completion) {
      String key = this.$key;
      AdLogUtil callback = this.$callback;
      Activity activity = this.$activity;
      CategoryUiState repo = this.repo;
      return new ReloadFeedCoroutine(this.$ratio, this.$retryCount, this.$interval, completion, activity, callback, repo, key);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each launch runs on a fresh copy built by create, so launches share no state. The body's
      // result is dropped and Unit is returned.
      ReloadFeedCoroutine coroutine = (ReloadFeedCoroutine) this.create((l5.w) scope, (Q4.f) completion);
      M4.z unit = M4.z.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
      G1.b.y(result);
      String key = this.$key;
      float ratio = this.$ratio;
      AdLogUtil callback = this.$callback;
      Activity activity = this.$activity;
      int retryCount = this.$retryCount;
      long interval = this.$interval;
      // Passes retryCount + 1 so the next attempt counts this one. For example, 0 becomes 1.
      this.repo.loadBannerExpress(key, ratio, callback, activity, retryCount + 1, interval);
      return M4.z.a;
   }
}
