package placement

import com.zq.zqbao.data.remote.model.TakudPlacementConfig

/**
 * The ad kinds of the Taku chain: [typeName] is the adType its placement request sends, [code] the
 * ad type its flow config records. The first seven are the ones TakuAdManager handles; the game
 * bridge asks about interstitial, rewarded and banner, and a splash request saves adlogstatus.
 */
enum class AdMediaType(val typeName: String, val code: String) {
    FEED("feed", "feed"),
    COMMENT("comment", "comment"),
    DRAMA("drama", "drama"),
    REEL("reel", "reel"),
    DETAIL("detail", "detail"),
    EXIT("exit", "exit"),
    READING("reading", "reading"),
    INTERSTITIAL("interstitial", "interstitial"),
    REWARDED("rewarded", "rewarded"),
    BANNER("banner", "banner"),
    SPLASH("splash", "splash"),
}

/** The network filter of a placement request; ALL sends none. */
enum class AdErrorValue(val value: Int) {
    ALL(0),
}

/** TakuAdManager's names for the placement repository and its cached placement. */
typealias TakuAdRequest = TakudPlacementRepository
typealias TakuPlacement = TakudPlacementConfig

/** The caller's failure listener of a Taku request. */
fun interface AccountFlowUiItem {
    fun onFailure(code: Int, message: String)
}

/** Tells [extras] that the request found no placement. */
fun BookItem(extras: AccountFlowUiItem?) {
    extras?.onFailure(-1, "no_placement")
}

/** Tells [extras] that the request failed with [e]. */
fun BookListSource(extras: AccountFlowUiItem?, e: Exception) {
    extras?.onFailure(-1, e.message ?: e.javaClass.simpleName)
}

/** Whether the Taku chain can show [type] now (the game bridge's question). */
fun TakuAdManager.isPlacementSupported(type: AdMediaType): Boolean = isAdReady(type)
