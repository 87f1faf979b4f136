/*
 * Collects the view model's flows into Compose state and builds the quiz page from them: a header
 * row, a status row, and the question with its answer rows, with two dialogs drawn on top while
 * their flags are set. Taps write back to the view model through its flags, saveFlag and
 * verifyRealname, or launch its work in the screen's coroutine scope. Two effects react to the
 * video flag and to the music switch.
 */
package com.zq.zqbao.feature.question

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Route question: the round's question with its two answers, the round progress and red-packet
 * balance, background music, and the real-name check before answering when the server asks for it
 * (HomeViewModel, DI's). The answers go through the first commit's AnswerOptionClickAction, the
 * music through PlaybackToggleCoroutine. A finished round offers the red packet: its video is made ready (RankingBook) and
 * shown; the reward comes over the socket (QuestionSocketListener), and an answer's coins show on the question.
 */
@Composable
fun HomeScreen(onBack: () -> Unit, onWithdraw: () -> Unit, viewModel: HomeViewModel = hiltViewModel()) {
    val question by viewModel.currentQuestion.collectAsState()
    // Kept as a State rather than a delegated value because AnswerOptionClickAction is given the
    // State object itself, not a copied list.
    val optionsState = viewModel.options.collectAsState()
    val answer by viewModel.answerState.collectAsState()
    val round by viewModel.currentRound.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val totalRounds by viewModel.totalRounds.collectAsState()
    val balance by viewModel.redbagBalance.collectAsState()
    val showWithdraw by viewModel.showWithdraw.collectAsState()
    val error by viewModel.showError.collectAsState()
    val showRealName by viewModel.showRealNameDialog.collectAsState()
    val realNameError by viewModel.bindYhkError.collectAsState()
    val realNameLoading by viewModel.bindYhkLoading.collectAsState()
    val redPacket by viewModel.isShowAd.collectAsState()
    val redPacketLoading by viewModel.isRewardAdLoading.collectAsState()
    val showVideo by viewModel.popupVisibleState.collectAsState()
    val answerCoins by viewModel.rewardAmountFlow.collectAsState()
    // Requires the local context to be the Activity itself; a wrapped context would fail this
    // cast.
    val activity = LocalContext.current as Activity
    // Jobs launched in this scope are cancelled when HomeScreen leaves composition.
    val scope = rememberCoroutineScope()
    // The music switch starts from the saved setting; a tap is saved (saveFlag) and the service told (PlaybackToggleCoroutine).
    val playing = remember { mutableStateOf(viewModel.userPrefs.readSettingEnabled()) }
    LaunchedEffect(showVideo) {
        // Shown in the screen's scope: clearing the flag restarts this effect, which must not cancel the showing video.
        // Music that is on pauses for the video and resumes once it closes (the first commit's AnswerRewardDialogCoroutine
        // and its close callback, which stay out of the build).
        if (showVideo) {
            viewModel.popupVisibleState.value = false
            // The switch's value is captured before launching, so music resumes only if it was
            // paused here, even if the switch flips while the video plays.
            val pausedMusic = playing.value
            if (pausedMusic) viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_PAUSE")
            scope.launch {
                // The resume below runs only once showRewarded returns.
                viewModel.advHelper.showRewarded(activity)
                if (pausedMusic) viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_RESUME")
            }
        }
    }

    // The cast lets the coroutine object serve as the effect's block. Keyed on playing.value, the
    // block runs again each time the switch flips.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(playing.value, PlaybackToggleCoroutine(viewModel, playing, null) as suspend CoroutineScope.() -> Unit)

    Column(Modifier.fillMaxSize().background(Color(0xFFFFF7EE)).padding(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            // Leaving the quiz stops its music first.
            TextButton(onClick = { viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_STOP"); onBack() }) { Text("返回", color = Color(0xFF333333)) }
            Text("答题赚", fontSize = 17.sp, color = Color(0xFF222222), modifier = Modifier.weight(1f).padding(top = 12.dp))
            // The switch flips the local state first and then saves the new value; the flip also
            // changes the effect's key above.
            TextButton(onClick = { playing.value = !playing.value; viewModel.saveFlag(playing.value) }) { Text(if (playing.value) "音乐:开" else "音乐:关") }
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text("第${round}轮  ${progress}/${totalRounds}", fontSize = 14.sp, color = Color(0xFF666666), modifier = Modifier.weight(1f).testTag("question_progress"))
            // Two decimals: a balance of 3.456 shows as ¥3.46.
            Text("红包 ¥%.2f".format(balance), fontSize = 14.sp, color = Color(0xFFE53935))
            // Coins from the last answer are shown only while the amount is positive.
            if (answerCoins > 0) Text("+%.0f金币".format(answerCoins), fontSize = 14.sp, color = Color(0xFFFF6A00), modifier = Modifier.padding(end = 12.dp))
            if (showWithdraw) Text("提现", fontSize = 14.sp, color = Color(0xFFFF6A00), modifier = Modifier.padding(start = 12.dp).clickable(onClick = onWithdraw))
        }
        // A null error draws nothing.
        error?.let { Text(it, fontSize = 14.sp, color = Color(0xFFE53935), modifier = Modifier.padding(vertical = 12.dp).testTag("question_error")) }
        question?.let { q ->
            Text(q.question, fontSize = 18.sp, color = Color(0xFF222222), modifier = Modifier.padding(vertical = 16.dp).testTag("question_text"))
            optionsState.value.forEachIndexed { index, option ->
                val answered = answer as? AnswerState.Answered
                // After an answer, the right option turns green and a wrong choice red. With
                // answer B and choice A, B is green and A is red. A right choice matches the first
                // branch, so it shows green.
                val color = when {
                    answered == null -> Color.White
                    option == q.answer -> Color(0xFFC8F0C8)
                    option == answered.choice -> Color(0xFFF8C8C8)
                    else -> Color.White
                }
                // The clip comes before background and clickable, so both the tint and the touch
                // area are rounded. The outer padding spaces the rows apart, and the inner 16 dp
                // sits inside the tap area.
                Text(option, fontSize = 16.sp, color = Color(0xFF333333),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(10.dp)).background(color)
                        .clickable(onClick = { AnswerOptionClickAction(viewModel, optionsState, index).invoke() }).padding(16.dp))
            }
        }
        Spacer(Modifier.height(12.dp))
    }

    // onDismissRequest does nothing, so back and outside taps leave the dialog up; it hides only
    // when isShowAd turns false.
    if (redPacket) {
        // Confirm sets dialogState and runs RankingBook on Dispatchers.Default. The button is
        // disabled while isRewardAdLoading is true, so taps during loading start nothing.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("恭喜获得红包") },
            text = { Text("本轮答题完成，看视频开红包", fontSize = 13.sp, color = Color(0xFF666666)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.dialogState.value = true
                    scope.launch(Dispatchers.Default) { RankingBook(FeedState(viewModel), viewModel, viewModel.buildRewardSessionId(), activity).run(null) }
                }, enabled = !redPacketLoading) { Text(if (redPacketLoading) "加载中..." else "开红包") }
            },
        )
    }

    if (showRealName) {
        // The fields are remembered inside the if, so they start empty again each time the dialog
        // reappears.
        var name by remember { mutableStateOf("") }
        var idNumber by remember { mutableStateOf("") }
        // This dialog cannot be dismissed either; it stays until the view model clears
        // showRealNameDialog, and its button is disabled while verification is loading.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("实名认证") },
            text = {
                Column {
                    Text("根据要求，答题前需完成实名认证", fontSize = 13.sp, color = Color(0xFF666666))
                    OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("真实姓名") }, modifier = Modifier.testTag("realname_name"))
                    // Uppercasing stores a trailing x check character as X.
                    OutlinedTextField(value = idNumber, onValueChange = { idNumber = it.uppercase() }, label = { Text("身份证号") }, modifier = Modifier.testTag("realname_id"))
                    // The error line appears only for a non-blank message.
                    realNameError?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 12.sp, color = Color(0xFFE53935)) }
                }
            },
            confirmButton = {
                TextButton(onClick = { viewModel.verifyRealname(idNumber, name) }, enabled = !realNameLoading) { Text(if (realNameLoading) "认证中..." else "认证") }
            },
        )
    }
}
