package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.data.remote.model.FuliGuideItem
import com.zq.zqbao.data.remote.model.FuliHeader
import com.zq.zqbao.data.remote.model.FuliTaskItem
import components.FuliText

// The sections, dialogs and states of FuliScreenContent (the first commit's other shape of the welfare page).

/** A reward popup: its [title] and [coins]. */
data class FuliReward(val title: String = "", val coins: Long = 0L)

/** The page's message dialog, shown while [visible]. */
data class FuliDialogState(val visible: Boolean = false, val title: String = "", val message: String = "", val confirmText: String = "确定")

/** The task list's selected tab and whether it is expanded. */
data class FuliListState(
    val selectedTab: Int = 0, val expanded: Boolean = false,
    /** The prize list's paging as its load-more (ViewModelActionReference kind 9) reads and sets it. */
    val isRefreshing: Boolean = false, val isLoadingMore: Boolean = false, val hasMore: Boolean = true, val page: Int = 0
)

/** A task video's progress: [watchedMillis] of [totalMillis] for the task [taskKey]. */
data class FuliVideoState(val taskKey: String = "", val watchedMillis: Long = 0L, val totalMillis: Long = 0L)

/** What a task row's tap hands the task to. */
fun interface FuliTaskHandler {
    fun handle(task: FuliTaskItem)
}

/** A design-width dp of the page (the welfare dialogs' scale). */
@Composable
fun scaledDp(value: Int): Dp = getFlipCardDimen(value)

/** The top bar: when [showAction], the back arrow ([onAction]), and the level ([onProgress]). */
@Composable
fun FuliHeaderBar(header: FuliHeader, showAction: Boolean, onAction: () -> Unit, onProgress: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showAction) Icon(Icons.AutoMirrored.Filled.ArrowBack, null, Modifier.clickable(onClick = onAction))
        FuliText(text = header.levelText, modifier = Modifier.weight(1f).clickable(onClick = onProgress), style = TextStyle(fontSize = 16.sp))
    }
}

/** The balance card: coins and cash ([onClick]), and the level's rate ([onAction]). */
@Composable
fun FuliHeaderCard(header: FuliHeader, onClick: () -> Unit, onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        FuliText(text = header.coinText, style = TextStyle(fontSize = 20.sp))
        FuliText(text = header.cashText)
        FuliText(text = header.levelText + " " + header.levelRateText, modifier = Modifier.clickable(onClick = onAction))
    }
}

/** The balance card once the level is full: the level and its rate ([onAction]). */
@Composable
fun FuliHeaderCompleted(header: FuliHeader, onAction: () -> Unit) {
    FuliText(text = header.levelText + " " + header.levelRateText, modifier = Modifier.fillMaxWidth().clickable(onClick = onAction).padding(16.dp))
}

/** The quick entries in a row, each by its name. */
@Composable
fun FuliEntryRow(entries: List<FuliGuideItem>, onClick: (FuliGuideItem) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        entries.forEach { entry -> FuliText(text = entry.name, modifier = Modifier.weight(1f).clickable { onClick(entry) }) }
    }
}

/** The banners' names, with × to close them ([onClose]). */
@Composable
fun FuliBannerSection(banners: List<FuliGuideItem>, onClose: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        FuliText(text = banners.joinToString(" ") { it.name }, modifier = Modifier.weight(1f))
        FuliText(text = "×", modifier = Modifier.clickable(onClick = onClose))
    }
}

/** The task list under [title] and [subtitle]: each task's title and its button ([onButtonClick] from "task_section"), a row's tap [onItemClick]. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun FuliTaskSection(modifier: Modifier, title: String, items: List<FuliTaskItem>, subtitle: String, listState: FuliListState, videoState: FuliVideoState,
                    rewardCount: Int, countdownMillis: Long, onTabSelected: (Int) -> Unit, onButtonClick: (FuliTaskItem, String) -> Unit,
                    onExpand: (Boolean) -> Unit, onLoadMore: () -> Unit, onVideoProgress: (FuliTaskItem, Long, Long) -> Unit,
                    onItemClick: (FuliTaskItem) -> Unit) {
    Column(modifier.padding(horizontal = 16.dp)) {
        FuliText(text = title, style = TextStyle(fontSize = 18.sp))
        if (subtitle.isNotEmpty()) FuliText(text = subtitle, style = TextStyle(fontSize = 12.sp))
        items.forEach { task ->
            Row(Modifier.fillMaxWidth().clickable { onItemClick(task) }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                FuliText(text = task.title, modifier = Modifier.weight(1f))
                TextButton(onClick = { onButtonClick(task, "task_section") }) { FuliText(text = task.buttonText) }
            }
        }
    }
}

/** The page's footer: 福利规则. */
@Composable
fun FuliFooter(onClick: () -> Unit) {
    FuliText(text = "福利规则", modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), style = TextStyle(fontSize = 12.sp))
}

/** The white band under the page's bottom. */
@Composable
fun FuliBottomBar(modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(scaledDp(76)).background(Color.White))
}

/** A reward's popup: 领取 ([onAction]), 看视频, 翻倍, 分享, and a dismiss. */
@Composable
fun FuliRewardDialog(reward: FuliReward, onAction: (FuliReward) -> Unit, onDismiss: () -> Unit, onShare: () -> Unit, onWatchVideo: () -> Unit, onDouble: () -> Unit) {
    AlertDialog(onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onAction(reward) }) { FuliText(text = "领取") } },
        dismissButton = {
            Row {
                TextButton(onClick = onWatchVideo) { FuliText(text = "看视频") }
                TextButton(onClick = onDouble) { FuliText(text = "翻倍") }
                TextButton(onClick = onShare) { FuliText(text = "分享") }
            }
        },
        title = { FuliText(text = reward.title) },
        text = { FuliText(text = "+" + reward.coins) })
}

/** The page's message dialog: its title and message, its confirm ([onConfirm]) and a dismiss. */
@Composable
fun FuliDialog(state: FuliDialogState, onDismiss: () -> Unit, onConfirm: (FuliDialogState) -> Unit) {
    AlertDialog(onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(state) }) { FuliText(text = state.confirmText) } },
        title = { FuliText(text = state.title) },
        text = { FuliText(text = state.message) })
}
