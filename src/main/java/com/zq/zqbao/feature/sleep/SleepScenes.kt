package com.zq.zqbao.feature.sleep

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.di.ActionReference
import com.zq.zqbao.feature.agent.AgentActionHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.data.remote.model.SleepRecordData

/** Units of the 375-wide sleep page design, scaled to the screen by [scale]. */
class SleepDesign(val scale: Float) {
    fun dp(units: Int): Dp = (units * scale).dp
    fun sp(units: Int): TextUnit = (units * scale).sp
}

/**
 * What the sleep page hands its scene content besides the state: [listRecords] opens the nights
 * slept, [bookClickListener] leaves the page and [actionReference] is the page's view model.
 */
class SleepPageDesign(
    val listRecords: () -> Unit,
    val bookClickListener: () -> Unit,
    val actionReference: SleepViewModel
)

/** The nights slept, one row each, with the way to all of them. */
object SleepFeatureConstants {
    @Composable
    fun Content(sleepItems: List<SleepRecordData>, design: SleepDesign, records: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().padding(design.dp(16))) {
            sleepItems.forEach { record ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = design.dp(6)),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(record.startedAt.orEmpty(), color = Color.White, fontSize = 13.sp)
                    Text("${record.durationMinutes}分钟", color = Color.White, fontSize = 13.sp)
                    Text("+${record.bonusCoin}金币", color = Color(0xFFFFD66B), fontSize = 13.sp)
                }
            }
            TextButton(onClick = records) { Text("睡眠记录", color = Color.White) }
        }
    }
    /** The nights slept ([Content]); [onMore] opens them all (ComposeCallAdapter's kind 7). */
    @JvmStatic
    @Composable
    fun SleepRecordList(sleepItems: List<*>, design: SleepDesign, onMore: ActionReference) =
        Content(sleepItems.filterIsInstance<SleepRecordData>(), design, onMore)
}

/** The nights-slept list: [sleepList] when given, else the page's [sleepRecords]. */
object SleepListScreen {
    @Composable
    fun Content(design: SleepDesign, sleepList: List<SleepRecordData>, sleepRecords: List<SleepRecordData>, listRecords: () -> Unit) {
        SleepFeatureConstants.Content(sleepList.ifEmpty { sleepRecords }, design, listRecords)
    }
    /** The list's header: back ([onBack]) and [title] (ComposeCallAdapter's kind 9). */
    @JvmStatic
    @Composable
    fun SleepListHeader(design: SleepDesign, title: String, onBack: ActionReference) {
        Row(Modifier.fillMaxWidth().padding(design.dp(16)), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回", color = Color.White) }
            Text(title, color = Color.White, fontSize = design.sp(18), fontWeight = FontWeight.Bold)
        }
    }

    /** The list page as the restart lambda l (kind 19) calls it: its header ([title], back by [onBack]) over the nights of [records]. */
    @JvmStatic
    @Composable
    fun SleepListContent(design: SleepDesign, records: List<*>, title: String, onBack: ActionReference) {
        Column(Modifier.fillMaxWidth()) {
            SleepListHeader(design, title, onBack)
            SleepFeatureConstants.Content(records.filterIsInstance<SleepRecordData>(), design) {}
        }
    }
}

/** One sleep: the sleep page over [keyboardAction], started afresh for each record [sleepId]. */
object SleepScreen {
    @Composable
    fun Content(sleepId: Long, design: SleepDesign, stepCountProvider: () -> Unit, keyboardAction: SleepViewModel) {
        key(sleepId) { SleepScreen(onBack = stepCountProvider, viewModel = keyboardAction) }
    }

    // The reward-video unlock popup's parts (SleepRewardVideoPopupContent).
    /** A line of [text] with a button that runs [onClick] (the double reward's video; ComposeCallAdapter's kind 8). */
    @JvmStatic
    @Composable
    fun SleepAgentSection(text: String, design: SleepDesign, onClick: AgentActionHandler) {
        Row(Modifier.fillMaxWidth().padding(design.dp(16)), verticalAlignment = Alignment.CenterVertically) {
            Text(text, color = Color.White, fontSize = design.sp(14), modifier = Modifier.weight(1f))
            TextButton(onClick = onClick) { Text("看视频", color = Color(0xFFFFD66B)) }
        }
    }

    val pillBackgroundColor = Color(0x33FFFFFF)
    val pillTextColor = Color.White

    /** The unlock button: [rewardDetails] on it; a tap runs [onUnlock]. */
    @Composable
    fun UnlockButton(rewardDetails: String, scale: SleepDimens, onUnlock: AgentActionHandler) {
        Box(
            modifier = Modifier.offset(scale.dp(60), scale.dp(320)).size(scale.dp(209), scale.dp(48))
                .clip(RoundedCornerShape(scale.dp(24))).background(Color(0xFFFFD66B)).clickable(onClick = onUnlock),
            contentAlignment = Alignment.Center,
        ) { Text(rewardDetails, color = Color(0xFF5A2A00), fontSize = scale.sp(16), fontWeight = FontWeight.Bold) }
    }

    /** The small + button at the popup's top right; a tap runs [addBt]. */
    @Composable
    fun AddButton(scale: SleepDimens, addBt: ActionReference) {
        Box(
            modifier = Modifier.offset(scale.dp(293), scale.dp(0)).size(scale.dp(36))
                .clip(CircleShape).background(pillBackgroundColor).clickable(onClick = addBt),
            contentAlignment = Alignment.Center,
        ) { Text("+", color = pillTextColor, fontSize = scale.sp(20)) }
    }

    /** The unlock popup as the restart lambda l (kind 18) calls it: [state]'s pill text, its unlock button ([onUnlock]) and the + button ([onAdd]). */
    @JvmStatic
    @Composable
    fun SleepContent(state: SleepState2, design: SleepDesign, onUnlock: AgentActionHandler, onAdd: ActionReference) {
        Box {
            Text(state.pillText, color = pillTextColor, fontSize = design.sp(14),
                modifier = Modifier.clip(RoundedCornerShape(design.dp(12))).background(pillBackgroundColor).padding(design.dp(8)))
            UnlockButton(state.rewardDetails, design, onUnlock)
            AddButton(design, onAdd)
        }
    }
}

/** The popup's name for the page's design units. */
typealias SleepDimens = SleepDesign
