package com.zq.zqbao.feature.question

/** The current question: not answered yet, or answered with [choice] (right or wrong). */
sealed interface AnswerState {
    object Idle : AnswerState
    data class Answered(val choice: String, val correct: Boolean) : AnswerState
}

/** The answer button's mode. */
enum class ButtonMode { DISABLED }
