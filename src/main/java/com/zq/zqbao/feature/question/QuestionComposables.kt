package com.zq.zqbao.feature.question

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The quiz page's content as the restart lambda l (kind 17) calls it. */
object QuestionComposables {
    /** [viewModel]'s round, question and options, then three buttons ([onFirst], [onSecond], [onThird]; unlabelled in the first commit, so numbered). */
    @JvmStatic
    @Composable
    fun QuestionContent(viewModel: HomeViewModel, onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit) {
        val question = viewModel.currentQuestion.collectAsState().value
        val options = viewModel.options.collectAsState().value
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text("${viewModel.currentRound.collectAsState().value}/${viewModel.totalRounds.collectAsState().value}")
            Text(question?.question.orEmpty())
            options.forEach { Text(it) }
            Row {
                listOf(onFirst, onSecond, onThird).forEachIndexed { i, action -> TextButton(onClick = action) { Text("${i + 1}") } }
            }
        }
    }
}
