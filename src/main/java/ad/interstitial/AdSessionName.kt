package ad.interstitial

/** The game ad session (the class the graph and the bridge call GameAdController). */
typealias AdSession = GameAdController
