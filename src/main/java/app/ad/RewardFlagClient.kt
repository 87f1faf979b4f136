package app.ad

/** The reward flag of the last rewarded show, which the reward-flag check reads; nothing in the tree sets it yet. */
class RewardFlagClient {
    @Volatile
    var rewarded = false

    suspend fun checkRewardFlag(): Boolean = rewarded
}
