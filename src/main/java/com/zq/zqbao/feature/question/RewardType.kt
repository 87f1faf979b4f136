/*
 * Applies a coin change to the user and publishes it as an account flow item. The new balance is
 * coinOverride when given, otherwise the stored coin plus delta.
 */
package com.zq.zqbao.feature.question

import com.zq.zqbao.data.local.db.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardType(
    private val entity: UserEntity?,
    private val coinOverride: Double?,
    private val delta: Double,
    private val vm: HomeViewModel,
) {
    suspend fun run() {
        // The user is looked up on the IO dispatcher only when none was passed in.
        val user = entity ?: withContext(Dispatchers.IO) { NovelPageResult(vm).run() }
        // With no override, coin 12.5 and delta 3 give 15.5; a missing user counts as 0.
        val coin = coinOverride ?: ((user?.coin ?: 0.0) + delta)
        vm.rewardAmount = coin
        // State and records are updated only when a user exists, but the flow item is published
        // either way.
        if (user != null) {
            vm.userEntityState.value = user.copy(coin = coin)
            withContext(Dispatchers.IO) { LoadRecordsState(vm, coin, user).run() }
        }
        // Each call increments lastActionTime, so every flow item carries a new flowId.
        vm.lastActionTime += 1L
        vm.selectedAnswerState.value = AccountFlowUiItem(
            flowId = vm.lastActionTime,
            delta = delta,
            after = coin
        )
    }
}
