/*
 * Draws the sleep page from SleepViewModel's state flow: each recomposition reads the current
 * SleepState, turns its phase into one primary button's label and action, and lists the nights
 * slept below the timer. The smaller composables draw the same page in pieces and size them
 * through SleepDesign, so their dp and sp values scale with the screen. sleepScreen, SleepPage and
 * the full page all paint their ground with sleepBackground.
 */
package com.zq.zqbao.feature.sleep

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Shared by SleepScreen, sleepScreen and SleepPage, so every version of the page sits on the same
 * ground.
 */
private val sleepBackground = Color(0xFF1B1D3A)
private val sleepAccent = Color(0xFFFFD66B)

/**
 * The sleep route: the timer while asleep, one primary button that follows the phase (start
 * sleeping, wake up, claim the bonus, double it with a video) and the nights slept.
 */
@Composable
fun SleepScreen(onBack: () -> Unit, viewModel: SleepViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val activity = context as? Activity
    // The effect is keyed on the message, so a toast shows only when toastMessage changes to a new
    // non-null text; the same text set twice in a row is not shown again.
    LaunchedEffect(state.toastMessage) {
        state.toastMessage?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // The button is disabled while a start or a claim is in flight, so a second tap cannot send a
    // duplicate request.
    val busy = state.isStarting || state.isClaimingBonus
    // Phases without a case here (Loading, RulesDialog, RewardVideoPopup) get the loading label
    // with a null action, which disables the button; for example, WaitClaim with claimableCoin 120
    // gives "领取120金币" and claimBonus.
    val (label, action) = when (state.phase) {
        SleepPhase.Idle -> "开始睡觉" to viewModel::startSleep
        SleepPhase.Sleeping -> "我睡醒了" to viewModel::wakeUp
        SleepPhase.WaitClaim -> "领取${state.claimableCoin}金币" to viewModel::claimBonus
        // Doubling needs both canDouble and a host Activity for the video; if either is missing,
        // Claimed shows the already-claimed label with no action.
        SleepPhase.Claimed -> if (state.canDouble && activity != null) "看视频翻倍领金币" to { viewModel.doubleBonus(activity) }
            else "今日奖励已领取" to null
        else -> "加载中..." to null
    }
    Column(
        modifier = Modifier.fillMaxSize().background(sleepBackground).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回", color = Color.White) }
            Text("睡觉赚金币", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(32.dp))
        Text(state.progress.elapsedTime, color = sleepAccent, fontSize = 44.sp, fontWeight = FontWeight.Bold)
        Text(state.progress.statusText, color = Color.White, fontSize = 14.sp)
        Spacer(Modifier.height(24.dp))
        // enabled already requires a non-null action, and the safe call keeps a null action from
        // throwing.
        Button(onClick = { action?.invoke() }, enabled = action != null && !busy) { Text(label) }
        state.errorMessage?.let { Text(it, color = Color(0xFFFF8A80), fontSize = 13.sp) }
        Spacer(Modifier.height(24.dp))
        Text("睡眠记录", color = Color.White, fontSize = 16.sp, modifier = Modifier.fillMaxWidth())
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // The rows repeat SleepFeatureConstants.Content's layout but use fixed sizes instead
            // of SleepDesign scaling.
            items(state.sleepRecords) { record ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(record.startedAt.orEmpty(), color = Color.White, fontSize = 13.sp)
                    Text("${record.durationMinutes}分钟", color = Color.White, fontSize = 13.sp)
                    Text("+${record.bonusCoin}金币", color = sleepAccent, fontSize = 13.sp)
                }
            }
        }
    }
}

/** The sleep page's ground: [content] on its night colour (FoodRecomposeDispatcher's kind 2). */
@Composable
fun sleepScreen(content: @Composable () -> Any?) {
    androidx.compose.foundation.layout.Box(Modifier.fillMaxSize().background(sleepBackground)) { content() }
}

// The page's pieces as ComposeCallAdapter's sleep kinds call them.
/** A [label] and its [value] at the two ends of a line. */
@Composable
fun LabelValueRow(label: String, value: String, design: SleepDesign) {
    // Sizes follow the design scale; for example, design.sp(14) at scale 1.2 gives 16.8 sp.
    Row(Modifier.fillMaxWidth().padding(vertical = design.dp(6)), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = Color.White, fontSize = design.sp(14))
        Text(value, color = sleepAccent, fontSize = design.sp(14))
    }
}

/** The sleep page's ground with [content] on it; [state]'s toast line shows under it. */
@Composable
fun SleepPage(state: SleepState, pageDesign: SleepPageDesign, content: @Composable () -> Any?) {
    androidx.compose.foundation.layout.Box(Modifier.fillMaxSize().background(sleepBackground)) {
        content()
        // Drawn after content inside the Box, so the toast line sits on top of the content, pinned
        // to the bottom centre.
        state.toastMessage?.let { Text(it, color = Color.White, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)) }
    }
}

/** The running sleep: its timer and status line, and the button [onAction] runs (wake up). */
@Composable
fun SleepProgressSection(progress: SleepProgressState, design: SleepDesign, onAction: app.di.ActionReference) {
    Column(Modifier.fillMaxWidth().padding(design.dp(16)), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(progress.elapsedTime, color = Color.White, fontSize = design.sp(36), fontWeight = FontWeight.Bold)
        // statusText defaults to "", so the line is left out until the view model sets one.
        if (progress.statusText.isNotEmpty()) Text(progress.statusText, color = Color.White, fontSize = design.sp(14))
        Spacer(Modifier.height(design.dp(12)))
        Button(onClick = onAction) { Text("起床") }
    }
}

/** A line of the sleep page: [title], which runs [onClick] while [enabled] ([item] is its entry).
 *  (Called by the novel package's ComposableWrapper.) */
@Composable
fun SleepItemRow(title: String, @Suppress("UNUSED_PARAMETER") item: SleepItem, enabled: Boolean, design: SleepDesign, onClick: app.di.ActionReference) =
    Row(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = design.dp(12))) {
        // clickable(enabled = false) ignores taps, and the dimmer text colour shows that the row
        // is off.
        Text(title, color = if (enabled) Color.White else Color(0x99FFFFFF), fontSize = design.sp(15))
    }
