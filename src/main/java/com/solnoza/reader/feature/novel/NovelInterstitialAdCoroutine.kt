/*
 * Runs one reading-page interstitial ad inside a coroutine. It builds the request query and
 * context maps from the trigger, then runs a SplashAdCoroutine on the main dispatcher and calls
 * onDone afterwards. onDone is called once whether the ad flow returns normally or fails with an
 * ordinary exception. Cancellation is rethrown without calling onDone. The finally block clears
 * adManager.interstitialJob in every outcome, including cancellation, so the view model stops
 * holding this run as its current interstitial job.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdFormat
import app.ad.RewardAdHelper
import android.app.Activity
import com.solnoza.xfxsjsb.MainActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NovelInterstitialAdCoroutine(
    private val trigger: String,
    private val adManager: NovelViewModel,
    private val onDone: () -> Unit,
    private val activity: MainActivity,
    private val context: Activity
) {
    suspend fun run() {
        try {
            val sceneId = "novel_ad_interstitial"
            val coinTypeKey = RewardAdHelper.placementName(73)
            val flowType = 73
            // The trigger is appended to a fixed prefix, so a trigger of "chapter_end" gives the
            // source "novel_reader_chapter_end".
            val source = "novel_reader_" + trigger

            val adFormat = AdFormat.SPLASH
            val query = mapOf(
                "adFormat" to "INTERSTITIAL",
                "sceneId" to sceneId,
                "coinTypeKey" to coinTypeKey,
                "flowType" to flowType
            )
            val requestContext = mapOf(
                "saveConfig" to false,
                "adPosition" to sceneId,
                "trigger" to trigger,
                "source" to source
            )

            val eventTypes = NovelViewModel.readingEventTypes
            val gson = adManager.gson
            val requestUrl = NovelViewModel.buildAdUrl(query)
            "阅读页插屏请求地址: GET $requestUrl"
            "阅读页插屏请求参数: query=${gson.toJson(query)}, body={}, context=${gson.toJson(requestContext)}"

            // The ad flow receives Activity instances, so it runs on the main dispatcher. This
            // coroutine suspends until SplashAdCoroutine.run returns, so onDone fires only after
            // the ad flow has finished.
            withContext(Dispatchers.Main) {
                SplashAdCoroutine(activity, source, coinTypeKey, adManager, trigger, context).run()
            }
            onDone()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            "阅读页插屏异常: sceneId=novel_ad_interstitial, trigger=$trigger, error=${e.message}"
            onDone()
        } finally {
            // This runs after success, failure and cancellation alike, so a stale job reference is
            // never left behind.
            adManager.interstitialJob = null
        }
    }
}
