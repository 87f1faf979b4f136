package com.solnoza.reader.feature.novel

// The novel reader's and ads' first-commit names for classes and values the tree has under other names.

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The reader interstitial's wait (NovelInterstitialAdCoroutine's name for it): InterstitialAdCoroutine. */
typealias SplashAdCoroutine = InterstitialAdCoroutine

/** The reading socket events' types under the name the interstitial coroutine reads. */
val com.solnoza.xfxsjsb.feature.novel.NovelViewModel.Companion.readingEventTypes: Set<String>
    get() = NovelViewModel.READING_EVENT_TYPES

/** The reader banner's state under the name the banner show callback (BannerFeedCallback) uses. */
typealias BannerAdState = NovelBannerAdUiState

/** The banner's SDK load as NovelBannerLoader runs it on the main thread: BannerLoadCoroutine's body, for [token]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun NovelBannerShow(sceneId: String, codeId: String, vm: NovelViewModel, activity: Activity, token: Long, keepCurrent: Boolean) =
    coroutineScope {
        (BannerLoadCoroutine(sceneId, codeId, vm, activity, token, keepCurrent, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }

/** The reward caches' collector (kind 0 the review mode, 1 the rewarded eCPM) under the name ReaderFeedCollector uses. */
typealias NovelFlowCollector = CacheChangeCollector
