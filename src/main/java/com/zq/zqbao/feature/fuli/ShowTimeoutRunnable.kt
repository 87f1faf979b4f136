/*
 * Runs on a Handler as an ad-show timeout and ends the waiting continuation through completeShow
 * with a failed AdShowResult when the ad has not progressed. The two public constructors take the
 * same arguments in a different order, and the order picks the mode: one checks that the ad became
 * visible, the other that a visible ad was dismissed. The AtomicBooleans are shared with the show
 * callbacks, so run sees their state at the moment it fires.
 */
package com.zq.zqbao.feature.fuli

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

class ShowTimeoutRunnable private constructor(
    private val mode: Int,
    private val visible: AtomicBoolean,
    private val tag: String,
    private val dismissed: AtomicBoolean,
    private val videoCompleted: AtomicBoolean,
    private val scope: CancellableContinuation<Boolean>,
    private val handler: Handler
) : Runnable {

    /** Times out when the show callback has not started yet. */
    constructor(
        visible: AtomicBoolean,
        tag: String,
        videoCompleted: AtomicBoolean,
        dismissed: AtomicBoolean,
        scope: CancellableContinuation<Boolean>,
        handler: Handler
    ) : this(1, visible, tag, dismissed, videoCompleted, scope, handler)

    /** Times out when the ad was shown but has not been closed. */
    constructor(
        visible: AtomicBoolean,
        dismissed: AtomicBoolean,
        tag: String,
        videoCompleted: AtomicBoolean,
        scope: CancellableContinuation<Boolean>,
        handler: Handler
    ) : this(0, visible, tag, dismissed, videoCompleted, scope, handler)

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 acts only while the ad is showing and not yet dismissed, and reports
                // closeTimedOut.
                if (visible.get() && !dismissed.get()) {
                    completeShow(
                        dismissed, tag, scope, handler,
                        AdShowResult(false, videoCompleted.get(), closeTimedOut = true),
                        "show_max_wait_timeout"
                    )
                }
            }
            else -> {
                // Every other mode acts only if the ad never became visible, and reports
                // showFailed.
                if (!visible.get()) {
                    completeShow(
                        dismissed, tag, scope, handler,
                        AdShowResult(false, videoCompleted.get(), showFailed = true),
                        "show_start_timeout"
                    )
                }
            }
        }
    }
}
