/*
 * Runs the interstitial preload for a reader key on the main dispatcher and logs ordinary failures
 * instead of propagating them.
 */
package com.solnoza.reader.feature.novel

import com.solnoza.xfxsjsb.MainActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringPool

internal suspend fun PreloadInterstitialJob(readerKey: String, viewModel: NovelViewModel, activity: MainActivity): Unit {
    try {
        val fallbackKey = StringPool.lookup(73)
        val source = "novel_reader_preload_$readerKey"
        withContext(Dispatchers.Main) {
            PreloadInterstitialEffect(activity, source, fallbackKey, viewModel, readerKey)
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of being logged as an
        // error.
        throw e
    } catch (e: Exception) {
        Trace.e("阅读页插屏预加载异常: sceneId=novel_ad_interstitial, reason=$readerKey, error=${e.message}")
    } finally {
        // Runs on success, failure and cancellation alike, so the view model's job reference is
        // cleared after any outcome.
        viewModel.interstitialPreloadJob = null
    }
}
