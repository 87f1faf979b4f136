package app.ad

/** Placement callers' name for [AdType]. */
typealias AdFormat = AdType
