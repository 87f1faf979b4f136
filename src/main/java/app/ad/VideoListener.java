/*
 * Listens to a feed ad's video events and reports completion and errors through the ad manager.
 * Pause, resume and progress events report nothing, and neither do start and load. A video error
 * reports SHOW_FAIL with both codes in the detail text. It then passes the error code, plus a
 * message holding the session label and the extra value, to the upper layer's onFail.
 */
package app.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.solnoza.reader.feature.novel.FeedLoadCallback;
import kotlin.jvm.internal.Intrinsics;
import session.SessionAdHolder;

/**
 * 信息流广告视频事件监听器：上报播放完成与播放失败事件，播放失败时回调上层 onFail。
 */
public final class VideoListener implements TTFeedAd.VideoAdListener {

    public final SessionAdHolder logger;
    public final String sid;
    public final GroMoreAdManager adManager;
    public final AdType adType;
    public final FeedLoadCallback callback;

    public VideoListener(SessionAdHolder logger, String sid, GroMoreAdManager adManager,
                         AdType adType, FeedLoadCallback callback) {
        this.logger = logger;
        this.sid = sid;
        this.adManager = adManager;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        SessionAdHolder logger = this.logger;
        Intrinsics.checkNotNullParameter(new StringBuilder().append((String) logger.label).append(" onVideoAdStartPlay: sid=").append(sid).toString(), "message");
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        // 视频进度，不上报
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        // Completion is reported on every call; no flag limits it to the first time.
        adManager.reportAdEvent(adType, AdEvent.VIDEO_COMPLETE, sid, null, null);
    }

    @Override
    public void onVideoError(int errorCode, int extra) {
        // For errorCode 3 and extra 7, the detail text reads video_error=3, extra=7.
        adManager.reportAdEvent(adType, AdEvent.SHOW_FAIL, sid,
                "video_error=" + errorCode + ", extra=" + extra, null);
        // The SDK error code goes to onFail unchanged; only extra appears in the message, after
        // the session label.
        callback.onFail(errorCode, ((String) logger.label) + "视频播放失败: extra=" + extra);
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        SessionAdHolder logger = this.logger;
        Intrinsics.checkNotNullParameter(new StringBuilder().append((String) logger.label).append(" onVideoLoad: sid=").append(sid).toString(), "message");
    }
}
