package com.zq.zqbao.feature.splash

/** Where the splash ad is: checked against review mode, loading, showing, or done one way or another. */
enum class SplashState { Idle, Checking, Loading, Showing, Skipped, Failed, Closed }

// The splash screen's states (SplashViewModel.uiState): waiting, loading, go to main, show the ad.
object SplashIdle

object SplashLoading

object SplashNavigateHome

object SplashShowAd

/** The splash ad's view state: nothing shown yet, or its flow has finished. */
sealed interface SplashAdState

object SplashAdIdle : SplashAdState

object SplashFinishedState : SplashAdState
