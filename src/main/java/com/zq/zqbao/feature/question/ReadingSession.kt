/*
 * Loads the user entity from the repository into the user state.
 */
package com.zq.zqbao.feature.question

class ReadingSession(private val vm: HomeViewModel) {
    suspend fun run() {
        vm.userEntityState.value = vm.repository.fetchUserEntity()
    }
}
