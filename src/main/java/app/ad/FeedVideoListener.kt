/*
 * Relays feed video callbacks for one session. Load, start, pause and resume are only logged. An
 * error reports SHOW_FAIL and fails the callback with the SDK code. The first completion reports
 * VIDEO_COMPLETE and calls onComplete.
 */
package app.ad

import com.bytedance.sdk.openadsdk.TTFeedAd
import java.util.concurrent.atomic.AtomicBoolean

class FeedVideoListener(
    val sessionId: String,
    val manager: GroMoreAdManager,
    val callback: AdCallback,
    val completed: AtomicBoolean,
) : TTFeedAd.VideoAdListener {

    override fun onVideoLoad(feedAd: TTFeedAd?) {
        AdLogger.d(AdLogger.Feature.AD) { "FEED onVideoLoad: sid=$sessionId" }
    }

    override fun onVideoError(errCode: Int, extraCode: Int) {
        // No flag guards errors, so each error callback reports and fails again.
        manager.reportAdEvent(AdType.FEED, AdEvent.SHOW_FAIL, sessionId, detail = "video_error=$errCode, extra=$extraCode")
        callback.onFail(errCode, "普通信息流视频播放失败: extra=$extraCode")
    }

    override fun onVideoAdStartPlay(feedAd: TTFeedAd?) {
        AdLogger.d(AdLogger.Feature.AD) { "FEED onVideoAdStartPlay: sid=$sessionId" }
    }

    override fun onVideoAdPaused(feedAd: TTFeedAd?) {
        AdLogger.d(AdLogger.Feature.AD) { "FEED onVideoAdPaused: sid=$sessionId" }
    }

    override fun onVideoAdContinuePlay(feedAd: TTFeedAd?) {
        AdLogger.d(AdLogger.Feature.AD) { "FEED onVideoAdContinuePlay: sid=$sessionId" }
    }

    override fun onProgressUpdate(current: Long, duration: Long) {}

    override fun onVideoAdComplete(feedAd: TTFeedAd?) {
        // The completed flag is passed in, so any listeners sharing it report and notify
        // completion only once between them.
        if (completed.compareAndSet(false, true)) {
            manager.reportAdEvent(AdType.FEED, AdEvent.VIDEO_COMPLETE, sessionId)
            callback.onComplete()
        }
    }
}
