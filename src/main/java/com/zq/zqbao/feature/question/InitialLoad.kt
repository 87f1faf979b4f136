/*
 * Replaces the view model's question state with the repository's load result.
 */
package com.zq.zqbao.feature.question

internal suspend fun HomeAnswerViewModel.initialLoad() {
    questionState.value = repository.load()
}
