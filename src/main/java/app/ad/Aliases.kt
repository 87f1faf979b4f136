package app.ad

// Other names the ad layer's callers use for existing classes (same members, same constructors).
typealias ShowEcpmInfo = AdMediaInfo
typealias PairContext = RewardPairContext
typealias ExpressAdCallback = AdCallback
