package app.di

/** The steps of an interstitial flow as MainActivity reports them: placement, load, show, close, or skipped. */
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
    SHOW_SUCCESS,
    /** The shown ad was closed (MainActivityCloseCallback). */
    CLOSE,
}

/** The same steps under the name SharedInterstitialEvent and AdEventForwarder use. */
typealias AdPlacementType = NovelAdEvent

/** AdDisplayCallback's names for these steps and for the flow's event sink (MainActivity's emit). */
typealias AdEventType = NovelAdEvent
typealias AdEventLogger = (NovelAdEvent, String, Int?, String, String, com.zq.zqbao.data.remote.model.AdPlacementData?) -> Unit
