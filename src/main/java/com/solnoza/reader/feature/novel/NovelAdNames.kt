package com.solnoza.reader.feature.novel

// The novel ads' first-commit names for classes and values the tree has under other names.

/** The reader interstitial's wait (NovelInterstitialAdCoroutine's name for it): InterstitialAdCoroutine. */
typealias SplashAdCoroutine = InterstitialAdCoroutine

/** The reading socket events' types under the name the interstitial coroutine reads. */
val com.solnoza.xfxsjsb.feature.novel.NovelViewModel.Companion.readingEventTypes: Set<String>
    get() = NovelViewModel.READING_EVENT_TYPES

/** The reader banner's state under the name the banner show callback (BannerFeedCallback) uses. */
typealias BannerAdState = NovelBannerAdUiState
