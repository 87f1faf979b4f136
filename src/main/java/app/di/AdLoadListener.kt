/*
 * Turns an ad SDK's load callbacks into one result for a suspended caller. onFail and onSuccess
 * each log the outcome through DebugLog, then report a LOAD_FAIL or LOAD_SUCCESS event through
 * MainActivity, and then resume the continuation held in message with false or true. The
 * AtomicBoolean url is shared with the caller and lets only the first outcome resume;
 * loadAdCoroutine also sets it on cancellation.
 */
package app.di

import app.ad.AdCallback
import app.util.DebugLog
import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

class AdLoadListener(
    val placementId: String,
    val aggregationPlatformCode: String,
    val thirdPartyPriority: Int,
    val sdkAdPlatform: String,
    tag: MainActivity,
    val action: (Any?) -> Unit,
    val source: String,
    val exception: String,
    val url: AtomicBoolean,
    val message: CancellableContinuation<Boolean>,
    val variant: Int
) : AdCallback {
    override fun onFail(code: Int, msg: String) {
        val builder = StringBuilder()
        builder.append(placementId)
        builder.append(" 加载失败: source=")
        builder.append(aggregationPlatformCode)
        builder.append(", flowType=")
        builder.append(thirdPartyPriority).append(", code=").append(code).append(", msg=")
        DebugLog.v(builder, msg, "message")
        // variant 0 reports through reportAdEvent, any other through trackAdEvent
        if (variant == 0) {
            MainActivity.reportAdEvent(action, source, thirdPartyPriority, exception, aggregationPlatformCode, placementId, NovelAdEvent.LOAD_FAIL, sdkAdPlatform, code, msg, null)
        } else {
            MainActivity.trackAdEvent(action, source, thirdPartyPriority, exception, aggregationPlatformCode, placementId, NovelAdEvent.LOAD_FAIL, sdkAdPlatform, code, msg, null)
        }
        // compareAndSet lets only the first of onFail and onSuccess resume. The isActive check
        // skips a continuation that is already cancelled or completed, since resuming one twice
        // throws.
        if (url.compareAndSet(false, true) && message.isActive) {
            message.resumeWith(Result.success(false))
        }
    }

    /**
     * This does nothing, so the continuation is resumed only from onFail or onSuccess.
     */
    override fun onComplete() {
    }

    override fun onSuccess() {
        val builder = StringBuilder().append(placementId).append(" 加载成功: source=")
            .append(aggregationPlatformCode).append(", flowType=").append(thirdPartyPriority).append(", codeId=")
        DebugLog.v(builder, sdkAdPlatform, "message")
        if (variant == 0) {
            // A success report passes code 0 and no message.
            MainActivity.reportAdEvent(action, source, thirdPartyPriority, exception, aggregationPlatformCode, placementId, NovelAdEvent.LOAD_SUCCESS, sdkAdPlatform, 0)
        } else {
            MainActivity.trackAdEvent(action, source, thirdPartyPriority, exception, aggregationPlatformCode, placementId, NovelAdEvent.LOAD_SUCCESS, sdkAdPlatform, 0)
        }
        if (url.compareAndSet(false, true) && message.isActive) {
            message.resumeWith(Result.success(true))
        }
    }
}
