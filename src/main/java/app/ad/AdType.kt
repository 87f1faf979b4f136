package app.ad

/**
 * The six ad kinds of the GroMore layer. [key] names the kind in the flow-context cache and the
 * placement request; [value] is what the reports send (materialId, adFormat).
 */
enum class AdType(val key: String, val value: String) {
    SPLASH("splash", "splash"),
    DRAW("draw", "draw"),
    FEED("feed", "feed"),
    INTERSTITIAL("interstitial", "interstitial"),
    REWARDED("rewarded", "rewarded"),
    BANNER("banner", "banner");

    companion object {
        /** The placement callers' name for [REWARDED]. */
        @JvmField
        val REWARDED_VIDEO = REWARDED
    }
}
