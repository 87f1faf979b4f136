package com.solnoza.reader.feature.novel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

/**
 * The interstitial preload's cancellation handler ([PreloadInterstitialEffect], kind 0): marks
 * [fired] so a late close no longer resumes the cancelled caller, and cancels the preload [job].
 */
class PopupTimeoutHelper(
    private val fired: AtomicBoolean,
    private val job: Job,
    @Suppress("unused") private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        fired.set(true)
        job.cancel()
    }
}
