/*
 * Rewarded load request data: ids, slot user data, pairing, flow fields, preload flag.
 */
package app.ad

data class RewardLoadSession(
    val sid: String,
    val codeId: String,
    val userId: Int,
    val adSlotUserData: String,
    val pairContext: RewardPairContext?,
    val flowType: Int?,
    val adPosition: String?,
    val isPreload: Boolean
)
