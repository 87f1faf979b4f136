/*
 * Holds question text as a required first line and an optional second line.
 */
package com.zq.zqbao.feature.question

data class FormattedQuestionText(
    val firstLine: String,
    val secondLine: String?
)
