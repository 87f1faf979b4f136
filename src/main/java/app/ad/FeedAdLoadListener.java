/*
 * Receives the outcome of one feed ad load for a code id, session and feed key. Whichever of
 * onError or onFeedAdLoad first flips the handled flag from false to true cancels the wait job,
 * drops the key from the manager's feed-type map and reports to the callback. An error reports
 * LOAD_FAIL and calls onFail. A load stores the first ad in the manager's maps, reports success
 * and calls onSuccess. A later onFeedAdLoad only logs and destroys the ads it received.
 */
package app.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;

public final class FeedAdLoadListener implements TTAdNative.FeedAdListener {
   /**
    * Supplied by the creator, so any code holding the same instance can claim it too. Only a
    * compareAndSet from false to true wins the right to report.
    */
   public final AtomicBoolean handled;
   public final String $codeId;
   public final String $sessionId;
   public final String $feedKey;
   /**
    * Cancelled with a null cause by whichever callback wins the flag.
    */
   public final Job $waitScope;
   public final GroMoreAdManager repo;
   public final AdCallback $callback;

   public FeedAdLoadListener(AtomicBoolean handled, String codeId, String sessionId, String feedKey, Job waitScope, GroMoreAdManager repo, AdCallback callback) {
      this.handled = handled;
      this.$codeId = codeId;
      this.$sessionId = sessionId;
      this.$feedKey = feedKey;
      this.$waitScope = waitScope;
      this.repo = repo;
      this.$callback = callback;
   }

   @Override
   public final void onError(int code, String msg) {
      // Read only for the log line. The decision below uses compareAndSet because the value can
      // change between the read and the decision.
      boolean isHandled = this.handled.get();
      String codeId = this.$codeId;
      String sessionId = this.$sessionId;
      String feedKey = this.$feedKey;
      StringBuilder builder = new StringBuilder("FEED onError callback: code=");
      builder.append(code);
      builder.append(", msg=");
      builder.append(msg);
      builder.append(", handled=");
      builder.append(isHandled);
      builder.append(", codeId=");
      builder.append(codeId);
      builder.append(", sid=");
      builder.append(sessionId);
      builder.append(", feedKey=");
      DebugLog.v(builder, feedKey, "message");
      // Only the first claimant goes on. A losing onError does nothing beyond the log line above.
      if (this.handled.compareAndSet(false, true)) {
         this.$waitScope.cancel(null);
         this.repo.getFeedTypeMap().remove(feedKey);
         // A null SDK message is replaced by a fixed fallback text. That text then appears in the
         // log, in the reported detail and in onFail.
         if (msg == null) {
            msg = "普通信息流加载失败";
         }

         StringBuilder failBuilder = new StringBuilder("普通信息流加载失败: code=");
         failBuilder.append(code);
         failBuilder.append(", msg=");
         failBuilder.append(msg);
         failBuilder.append(", codeId=");
         failBuilder.append(codeId);
         failBuilder.append(", sid=");
         failBuilder.append(sessionId);
         failBuilder.append(", feedKey=");
         DebugLog.v(failBuilder, feedKey, "message");
         StringBuilder detail = new StringBuilder("code=");
         detail.append(code);
         detail.append(", msg=");
         detail.append(msg);
         detail.append(", codeId=");
         detail.append(codeId);
         detail.append(", feedKey=");
         detail.append(feedKey);
         // The detail string carries code, msg, codeId and feedKey, while sessionId is passed as
         // its own argument.
         this.repo.reportAdEvent(AdType.FEED, AdEvent.LOAD_FAIL, sessionId, detail.toString(), null);
         this.$callback.onFail(code, msg);
      }
   }

   @Override
   public final void onFeedAdLoad(List list) {
      int size;
      // A null list counts as size 0 in the log, and later it leads to the empty-list failure
      // path.
      if (list != null) {
         size = list.size();
      } else {
         size = 0;
      }

      boolean isHandled = this.handled.get();
      String codeId = this.$codeId;
      String sessionId = this.$sessionId;
      String feedKey = this.$feedKey;
      StringBuilder builder = new StringBuilder("FEED onFeedAdLoad callback: size=");
      builder.append(size);
      builder.append(", handled=");
      builder.append(isHandled);
      builder.append(", codeId=");
      builder.append(codeId);
      builder.append(", sid=");
      builder.append(sessionId);
      builder.append(", feedKey=");
      DebugLog.v(builder, feedKey, "message");
      if (this.handled.compareAndSet(false, true)) {
         this.$waitScope.cancel(null);
         this.repo.getFeedTypeMap().remove(this.$feedKey);
         GroMoreAdManager repo = this.repo;
         AdCallback callback = this.$callback;
         Object result;
         // These two labelled blocks work like runCatching. A normal exit breaks out of done with
         // result Unit. A caught Throwable breaks out of failed and is wrapped by createFailure.
         done: {
            Throwable error;
            failed: {
               TTFeedAd ad;
               if (list != null) {
                  try {
                     // Only the first ad is used. An element that is not a TTFeedAd makes the cast
                     // throw, and that error goes to the failure path.
                     ad = (TTFeedAd) CollectionsKt.firstOrNull(list);
                  } catch (Throwable e) {
                     error = e;
                     break failed;
                  }
               } else {
                  ad = null;
               }

               result = Unit.INSTANCE;
               try {
                  if (ad != null) {
                     // For the "default" key, the previous default ad is destroyed and the default
                     // view is cleared, because that view belonged to the old ad.
                     // ExpressRenderCallback sets it again on render success.
                     if (feedKey.equals("default")) {
                        TTNativeAd oldDefaultAd = repo.getDefaultFeedAd();
                        if (oldDefaultAd != null) {
                           oldDefaultAd.destroy();
                        }

                        repo.setDefaultFeedAd(ad);
                        repo.setDefaultFeedView(null);
                     }

                     // Any ad already stored under this key is destroyed, and its cached view is
                     // removed, before the new ad is stored. This keeps the maps from pairing the
                     // new ad with an old view.
                     TTNativeAd previousAd = (TTFeedAd) repo.getFeedAdMap().remove(feedKey);
                     if (previousAd != null) {
                        previousAd.destroy();
                     }

                     repo.getFeedViewMap().remove(feedKey);
                     repo.getFeedAdMap().put(feedKey, ad);
                     repo.reportAdEvent(AdType.FEED, AdEvent.LOAD_SUCCESS, sessionId, null, null);
                     // Passes whatever the feed-config map holds for this key.
                     repo.sendAdFlowType(AdType.FEED, codeId, repo.getFeedConfigMap().get(feedKey));
                     callback.onSuccess();
                     break done;
                  }

                  // A null list, an empty list or a null first element all end here: LOAD_FAIL is
                  // reported with a fixed detail, and onFail is called with code -1.
                  repo.reportAdEvent(AdType.FEED, AdEvent.LOAD_FAIL, sessionId, "广告列表为空", null);
                  callback.onFail(-1, "普通信息流广告列表为空");
                  break done;
               } catch (Throwable e) {
                  error = e;
               }
            }

            result = ResultKt.createFailure(error);
         }

         // Only the failure path produces a Result.Failure. The success and empty-list paths leave
         // Unit, so failure is null for them.
         Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
         // A Throwable from taking the ad, or from the storing and reporting steps, is reported as
         // LOAD_FAIL with its message. It is then passed to onFail with code -1, using a fixed
         // fallback text when the message is null.
         if (failure != null) {
            DebugLog.e("FEED onFeedAdLoad 处理异常: " + failure.getMessage());
            this.repo.reportAdEvent(AdType.FEED, AdEvent.LOAD_FAIL, this.$sessionId, "callback_exception=" + failure.getMessage(), null);
            AdCallback failCallback = this.$callback;
            String message = failure.getMessage();
            String reason = message;
            if (message == null) {
               reason = "普通信息流加载回调处理异常";
            }

            failCallback.onFail(-1, reason);
         }
      } else {
         StringBuilder ignoredBuilder = new StringBuilder("FEED onFeedAdLoad ignored: handled=true, codeId=");
         ignoredBuilder.append(codeId);
         ignoredBuilder.append(", sid=");
         ignoredBuilder.append(sessionId);
         ignoredBuilder.append(", feedKey=");
         DebugLog.v(ignoredBuilder, feedKey, "message");
         if (list != null) {
            Iterator iterator = list.iterator();

            // Another callback already handled this load, release the late ads.
            while (iterator.hasNext()) {
               ((TTFeedAd) iterator.next()).destroy();
            }
         }
      }
   }
}
