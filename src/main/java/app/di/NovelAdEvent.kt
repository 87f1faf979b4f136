package app.di

/** The steps of an interstitial flow as MainActivity reports them: placement, load, show, or skipped. */
enum class NovelAdEvent {
    SKIP,
    PLACEMENT_REQUEST,
    PLACEMENT_FAIL,
    PLACEMENT_RESPONSE,
    PLACEMENT_EMPTY,
    PLACEMENT_READY,
    LOAD_START,
    LOAD_SUCCESS,
    LOAD_FAIL,
    LOAD_TIMEOUT,
    SHOW_START,
    SHOW_FAIL,
}

/** The same steps under the name SharedInterstitialEvent and AdEventForwarder use. */
typealias AdPlacementType = NovelAdEvent
