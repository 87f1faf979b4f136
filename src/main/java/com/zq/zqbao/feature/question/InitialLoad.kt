package com.zq.zqbao.feature.question

internal suspend fun QuestionViewModel2.initialLoad() {
    questionState.value = repository.load()
}
