/*
 * Handles the outcome of showing one ad. Success sets the shared displayed flag and reports a
 * show-success event. Failure clears the activity's showing-ad flag, reports a show-failure event
 * with the SDK's code and message, and resumes the waiting coroutine with false.
 */
package app.di

import app.ad.AdCallback
import com.solnoza.xfxsjsb.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CancellableContinuation

/**
 * 广告展示回调：记录展示结果并上报事件，展示失败时释放 Activity 标记并恢复等待中的协程。
 */
class AdDisplayCallback(
  @JvmField val flowType: Int,
  @JvmField val invoker: AdEventLogger,
  @JvmField val activity: MainActivity,
  @JvmField val adType: String,
  @JvmField val source: String,
  @JvmField val sceneId: String,
  @JvmField val codeId: String,
  @JvmField val displayed: AtomicBoolean,
  @JvmField val pending: AtomicBoolean,
  @JvmField val listener: CancellableContinuation<Boolean>,
) : AdCallback {
  override fun onSuccess() {
    // The displayed flag is shared with whoever created this callback, so it can read it later. On
    // success the continuation is not resumed here.
    displayed.set(true)
    Intrinsics.checkNotNullParameter(
      StringBuilder().append(adType).append(" 展示成功: source=").append(source)
        .append(", sceneId=").append(sceneId).append(", flowType=").append(flowType).append(", codeId=")
        .append(codeId).toString(),
      "message",
    )
    val eventType = AdEventType.SHOW_SUCCESS
    val code: Int? = 0
    // Success is reported with code 0 and empty message fields, using the same codeId as the
    // failure path.
    invoker.invoke(eventType, codeId, code, "", "", null)
  }

  override fun onFail(code: Int, msg: String) {
    // This flag is cleared before logging, so a throw from the logger still leaves the activity
    // free to show another ad.
    activity.isShowingAd = false
    val builder = StringBuilder()
    builder.append(adType)
    builder.append(" 展示失败: source=")
    builder.append(source)
    builder.append(", sceneId=")
    builder.append(sceneId)
    builder.append(", flowType=")
    builder.append(flowType).append(", code=").append(code).append(", msg=")
    Intrinsics.checkNotNullParameter(builder.append(msg).toString(), "message")
    val eventType = AdEventType.SHOW_FAIL
    val failCode: Int? = code
    invoker.invoke(eventType, codeId, failCode, msg, "", null)
    // The pending flag is passed along with false, and resumeIfPending decides from that flag
    // whether the continuation still needs resuming.
    MainActivity.resumeIfPending(pending, listener, false)
  }

  override fun onComplete() {}
}
