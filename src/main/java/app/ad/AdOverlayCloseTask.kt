/*
 * Closes the reward overlay in two stages. The mode-0 instance fades the container to transparent
 * and scales it to 96% over 260 ms. Its end action then runs a mode-1 instance with the same
 * arguments. When closeStatus is 1 and the session id is not blank, the mode-1 stage posts one
 * SessionTask per backoff delay to close the rewarded ad. It then either detaches the container,
 * hands a pending coin amount to the coin effect, or finishes the activity.
 */
package app.ad

import android.app.Application
import android.widget.FrameLayout
import app.task.SessionTask
import com.zq.zqbao.ad.AdRewardOverlayActivity

/** mode=0 奖励提示框淡出动画 / 其他: 动画结束后的关闭处理. */
class AdOverlayCloseTask private constructor(private val mode: Int, private val activity: AdRewardOverlayActivity, val sessionId: String, private val closeStatus: Int, private val container: FrameLayout) : Runnable {

    /**
     * The two constructors take their parameters in different orders so that they have distinct
     * signatures while setting different modes.
     */
    constructor(container: FrameLayout, activity: AdRewardOverlayActivity, sessionId: String, closeStatus: Int) : this(0, activity, sessionId, closeStatus, container)

    constructor(activity: AdRewardOverlayActivity, sessionId: String, closeStatus: Int, container: FrameLayout) : this(1, activity, sessionId, closeStatus, container)

    override fun run() {
        when (mode) {
            0 -> {
                container.animate().alpha(0f).scaleX(0.96f).scaleY(0.96f)
                    .setDuration(260L)
                    .withEndAction(AdOverlayCloseTask(activity, sessionId, closeStatus, container)).start()
            }
            else -> {
                activity.coinOverlayShown = false
                val rewardSessionIdForClose = sessionId.trim()
                // The id is trimmed before the blank check, so an id of only whitespace skips all
                // close attempts.
                if (closeStatus == 1 && !rewardSessionIdForClose.isBlank()) {
                    AdLogger.d(AdLogger.Feature.AD) { "奖励提示弹窗消失，closeStatus=1，请求关闭当前激励广告: adSessionId=$rewardSessionIdForClose" }
                    val appContext = activity.applicationContext.applicationContext
                    // 首次使用时注册 Activity 生命周期监听
                    if (ActivityTracker.registered.compareAndSet(false, true)) {
                        (appContext.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ActivityTracker())
                    }
                    val closeSessionId = rewardSessionIdForClose.trim()
                    AdLogger.d(AdLogger.Feature.AD) { "请求关闭当前激励广告: adSessionId=$closeSessionId" }
                    // 按预设延迟多次尝试关闭
                    AdConstants.backoffDelays.forEachIndexed { index, delay ->
                        AdConstants.mainHandler.postDelayed(SessionTask(closeSessionId, index, 2), delay)
                    }
                }
                // With the legacy popup shown, only this container is removed and the activity
                // stays open.
                if (activity.legacyPopupShown) {
                    activity.root.removeView(container)
                } else {
                    val coinAmount = activity.pendingCoinAmount
                    activity.pendingCoinAmount = null
                    // pendingCoinAmount is cleared before use, so the amount is consumed once. A
                    // null, zero or negative amount finishes the activity instead.
                    if (coinAmount != null && coinAmount > 0) {
                        activity.showCoinRewardEffect(true, coinAmount)
                    } else {
                        activity.finish()
                    }
                }
            }
        }
    }
}
