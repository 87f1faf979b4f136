package ads

/** The splash ad's show listener under the name its load callback (the novel AdLoadCallback, kind 2) uses. */
internal typealias SplashAdShowListener = app.ad.SplashAdListener
