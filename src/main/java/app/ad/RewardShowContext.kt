/*
 * Carries a sid, optional code id, pair context, flowType and adPosition together.
 */
package app.ad

data class RewardShowContext(
    val sid: String,
    val codeId: String?,
    val pairContext: PairContext?,
    val flowType: Int?,
    val adPosition: String?,
)
