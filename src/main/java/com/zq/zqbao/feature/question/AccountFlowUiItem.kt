package com.zq.zqbao.feature.question

import com.zq.zqbao.data.local.db.entity.UserEntity

/** One coin flow of the quiz's account: its id, the coins it added and the balance after it. */
data class AccountFlowUiItem(val flowId: Long, val delta: Double, val after: Double)

/** RewardType's user load: the user kept on the device (null when none). */
class NovelPageResult(private val vm: HomeViewModel) {
    suspend fun run(): UserEntity? = vm.repository.load()
}

/** RewardType's save: [user] kept on the device with the balance [coin]. */
class LoadRecordsState(private val vm: HomeViewModel, private val coin: Double, private val user: UserEntity) {
    suspend fun run() = vm.repository.saveUser(user.copy(coin = coin))
}
