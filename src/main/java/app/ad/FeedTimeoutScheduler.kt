/*
 * Enforces a 20-second deadline on a normal feed load. After the delay it switches to the main
 * thread and goes on only if it is the first to flip the shared timedOut flag from false to true.
 * It then removes the feedKey entry from feedTypeMap, reports LOAD_FAIL and fails the callback
 * with -1002.
 */
package app.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class FeedTimeoutScheduler(
        private val timedOut: AtomicBoolean,
        private val feedKey: String,
        private val manager: GroMoreAdManager,
        private val codeId: String,
        private val sid: String,
        private val listener: ExpressAdCallback
    ) {
        suspend operator fun invoke() {
            delay(20000L)
            withContext(Dispatchers.Main.immediate) {
                                if (timedOut.compareAndSet(false, true)) {
                                    manager.feedTypeMap.remove(feedKey)
                                    val msg = "普通信息流加载超时: codeId=$codeId, feedKey=$feedKey, timeout=20000ms"
                                    manager.reportAdEvent(AdType.FEED, AdEvent.LOAD_FAIL, sid, msg)
                                    listener.onFail(-1002, msg)
                                }
                            }
        }
    }
