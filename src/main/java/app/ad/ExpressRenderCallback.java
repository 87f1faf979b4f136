/*
 * Handles the render-success callback of one feed ad. It logs the size and identifiers, reports
 * RENDER_SUCCESS for the session, and records the rendered view under the feed key. It then passes
 * the view, together with the slot holder, root layout and interaction listener it captured, to
 * the manager's attachFeedView.
 */
package app.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;


public final class ExpressRenderCallback implements TTNativeAd.ExpressRenderListener {
   public final String $sessionId;
   public final String $feedKey;
   public final GroMoreAdManager repo;
   public final TTFeedAd $this_apply;
   /**
    * Not read here; it is only passed through to attachFeedView, as $root and $res are.
    */
   public final AdCallback slotHolder;
   public final FrameLayout $root;
   public final FeedInteractionListener $res;

   public ExpressRenderCallback(String sessionId, String feedKey, GroMoreAdManager repo, TTFeedAd ad, AdCallback slotHolder, FrameLayout root, FeedInteractionListener res) {
      this.$sessionId = sessionId;
      this.$feedKey = feedKey;
      this.repo = repo;
      this.$this_apply = ad;
      this.slotHolder = slotHolder;
      this.$root = root;
      this.$res = res;
   }

   @Override
   public final void onRenderSuccess(View view, float width, float height, boolean isExpress) {
      String sessionId = this.$sessionId;
      String feedKey = this.$feedKey;
      StringBuilder builder = new StringBuilder("FEED onRenderSuccess: width=");
      builder.append(width);
      builder.append(", height=");
      builder.append(height);
      builder.append(", isExpress=");
      builder.append(isExpress);
      builder.append(", sid=");
      builder.append(sessionId);
      builder.append(", feedKey=");
      LogUtil.d(builder.append(feedKey).toString());
      this.repo.reportAdEvent(AdType.FEED, AdEvent.RENDER_SUCCESS, this.$sessionId, null, null);
      View adView = view;
      // A null view from the SDK falls back to the ad's own getAdView(), and that fallback is the
      // view that gets stored and attached.
      if (view == null) {
         adView = this.$this_apply.getAdView();
      }

      // Only the "default" key also updates the manager's single default-feed view. Every key,
      // "default" included, is then written to the feed-view map before attaching.
      if (this.$feedKey.equals("default")) {
         this.repo.setDefaultFeedView(adView);
      }

      this.repo.getFeedViewMap().put(this.$feedKey, adView);
      this.repo.attachFeedView(this.$sessionId, this.slotHolder, this.$root, this.$this_apply, this.$res, adView);
   }
}
