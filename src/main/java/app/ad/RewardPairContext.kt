/*
 * Pairs an optional reward pair id with a required task key.
 */
package app.ad

data class RewardPairContext(val rewardPairId: String?, val rewardTaskKey: String)
