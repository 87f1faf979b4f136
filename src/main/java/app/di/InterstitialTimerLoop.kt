/*
 * Runs a repeating timer for one cpIndex: each cycle waits interval seconds, asks the activity
 * whether the tab interstitial should be skipped, and otherwise shows it. The loop has no exit
 * condition of its own, so cancelling its coroutine is what stops it.
 */
package app.di

import app.log.DebugLog
import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class InterstitialTimerLoop(
    private val cpIndex: Int,
    private val interval: Int,
    private val activity: MainActivity
) {
    suspend fun run() {
        DebugLog.log(
            StringBuilder(
                "主Tab插屏计时器启动: " +
                    "cpIndex=" +
                    cpIndex +
                    ", " +
                    "interval=" +
                    interval
            ),
            "s",
            "message"
        )
        while (true) {
            try {
                "主Tab插屏计时器等待: " + "cpIndex=" + cpIndex + ", " + "nextTickAfter=" + interval + "s"
                // Interval is in seconds, and multiplying by 1000L keeps the product a Long, so 30
                // becomes 30000 ms.
                delay(interval * 1000L)
                "主Tab插屏计时器tick: " + "cpIndex=" + cpIndex + ", " + "interval=" + interval + "s"
                val s = activity.getTabInterstitialSkipReason(cpIndex, interval)
                // A non-null reason skips only this tick, and the loop then waits a full interval
                // again.
                if (s != null) {
                    "主Tab插屏tick跳过: " + "cpIndex=" + cpIndex + ", " + "reason=" + s
                    continue
                }
                MainActivity.showTabInterstitial(activity, cpIndex, interval)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling the coroutine ends the loop; without
                // this, the generic catch below would swallow it and the timer would keep running.
                throw e
            } catch (e: Exception) {
                // Any other exception is logged, and the loop carries on to the next tick.
                DebugLog.log(
                    StringBuilder(
                        "主Tab插屏计时器循环异常: " +
                            "cpIndex=" +
                            cpIndex +
                            ", " +
                            "interval=" +
                            interval +
                            "s, error="
                    ),
                    e.message,
                    "message"
                )
            }
        }
    }
}
