/*
 * Listens to a feed ad's interaction events and reports them through the ad manager. Both click
 * callbacks report a CLICK event. Show events share an AtomicBoolean with the creator of the
 * listener. Only the first show reports SHOW_SUCCESS and a price record built from the mediation
 * manager's show eCPM, and then calls the upper layer's onSuccess.
 */
package app.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solnoza.reader.feature.novel.FeedLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import session.SessionAdHolder;

/**
 * 信息流（{@link TTFeedAd}）互动监听器：上报点击与展示事件；
 * 首次展示时上报展示价格信息并回调上层 onSuccess。
 */
public final class InteractionListener implements TTNativeAd.AdInteractionListener {

    public final SessionAdHolder logger;
    public final String sid;
    /**
     * Shared with whoever built this listener. Once the first onAdShow sets it to true, later
     * shows report nothing and never call onSuccess again.
     */
    public final AtomicBoolean shownFlag;
    public final GroMoreAdManager adManager;
    public final AdType adType;
    public final TTFeedAd feedAd;
    public final FeedLoadCallback callback;

    public InteractionListener(SessionAdHolder logger, String sid, AtomicBoolean shownFlag,
                               GroMoreAdManager adManager, AdType adType, TTFeedAd feedAd,
                               FeedLoadCallback callback) {
        this.logger = logger;
        this.sid = sid;
        this.shownFlag = shownFlag;
        this.adManager = adManager;
        this.adType = adType;
        this.feedAd = feedAd;
        this.callback = callback;
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        SessionAdHolder logger = this.logger;
        Intrinsics.checkNotNullParameter(new StringBuilder().append((String) logger.label).append(" onAdShow: sid=").append(sid).toString(), "message");
        // 仅首次展示时上报展示事件与价格
        if (shownFlag.compareAndSet(false, true)) {
            adManager.reportAdEvent(adType, AdEvent.SHOW_SUCCESS, sid, null, null);
            AdMediaInfo showInfo = GroMoreAdManager.Companion.extractShowEcpm(feedAd.getMediationManager());
            // The session's own code id wins. When it is null, the code id registered for adType
            // in the manager's map is used.
            String showCodeId = logger.codeId != null ? (String) logger.codeId : adManager.getCodeIdMap().get(adType);
            // Flow type and ad position are passed only when a flow context exists; otherwise both
            // of those price fields are null.
            FlowContext showFlow = (FlowContext) logger.flowContext;
            adManager.reportAdPrice(adType, sid, showInfo.getEcpm(), null,
                    showInfo.getAdnName(), showInfo.getSlotId(), showCodeId, null, null, null,
                    showFlow != null ? Integer.valueOf(showFlow.getFlowType()) : null,
                    showFlow != null ? showFlow.getAdPosition() : null);
            // Success is signalled only after both the show event and the price have been
            // reported.
            callback.onSuccess();
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        adManager.reportAdEvent(adType, AdEvent.CLICK, sid, null, null);
    }

    /**
     * Reports the same CLICK event as onAdCreativeClick. Nothing deduplicates the two, so each
     * call of either one produces its own report.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        adManager.reportAdEvent(adType, AdEvent.CLICK, sid, null, null);
    }
}
