package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.basicMarquee
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.solnoza.reader.feature.novel.NovelClickAction
import com.zq.zqbao.data.remote.model.FuliTaskItem
import components.FuliText
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.update

/**
 * The welfare page, embedded in the earn tab (MainScreenContent passes the 24 values by position)
 * or shown full screen over the tabs (AppNavHost: 12 callbacks, then the named flags). It loads
 * the page through [fuliViewModel] and draws it with [FuliScreenContent] (the balance card and the
 * task list are always there: [showBalanceCard] and [showTaskList] are not read); a task's button
 * goes through [FuliViewModel.onTaskButtonClick].
 */
@Composable
fun FuliScreen(
    onBack: () -> Unit,
    onVipLevel: () -> Unit,
    onOpenPage: (String?, String?) -> Unit,
    onOpenLink: (String?) -> Unit,
    onGoEarnTab: () -> Unit,
    onWechatGroup: () -> Unit,
    onWalker: () -> Unit,
    onEat: () -> Unit,
    onSleep: () -> Unit,
    onQuestion: () -> Unit,
    onInviteFriend: () -> Unit,
    onDesktopWidget: () -> Unit,
    destination: FuliDestination? = null,
    destinationTimestamp: Long = 0L,
    onDestinationHandled: () -> Unit = {},
    onDismiss: () -> Unit = {},
    showTopBar: Boolean = false,
    showBackIcon: Boolean = false,
    showBottomBar: Boolean = false,
    showBalanceCard: Boolean = true,
    showTaskList: Boolean = true,
    onRewardClaimed: (Int) -> Unit = {},
    popupController: DetailSource,
    fuliViewModel: FuliViewModel,
) {
    val context = LocalContext.current
    val panel = remember { mutableStateOf<String?>(null) }
    val selectedTask = remember { mutableStateOf<FuliTaskItem?>(null) }
    val reserveDialog = remember { mutableStateOf(false) }
    LaunchedEffect(fuliViewModel) { fuliViewModel.loadTasks() }
    // While the page (or one of its sub-pages) shows, other pages' USER_REFRESH broadcast loads it again
    // ([FuliCallback] kind 3 registers [FuliScreenReceiver] on this context; the effect's end unregisters it).
    DisposableEffect(context, fuliViewModel) { FuliCallback(3, context, fuliViewModel).invoke(this) as DisposableEffectResult }
    // A task's jump after its click: a game opens the game page (game_webview, the route that takes a Game,
    // by link), web tasks the web page, the other features' tasks and the WeChat group the caller's callbacks.
    LaunchedEffect(fuliViewModel) {
        fuliViewModel.taskEventFlow.collect(TaskActionCollector(context, fuliViewModel,
            { game -> onOpenLink("game_webview/" + Uri.encode(Gson().toJson(game))) },
            { title, url -> onOpenPage(title, url) }, onEat, onSleep, onQuestion, onInviteFriend, onWalker, onDesktopWidget,
            onWechatGroup, panel, selectedTask, reserveDialog))
    }
    // A deep link's or a task's sub-page ([FuliDestination] by name) shows over the list until its back.
    LaunchedEffect(destination, destinationTimestamp) {
        if (destination != null) {
            panel.value = destination.name.takeIf { destination != FuliDestination.Main }
            onDestinationHandled()
        }
    }
    LaunchedEffect(fuliViewModel) { fuliViewModel.destinationRequests.collect { panel.value = it.takeIf { it != FuliDestination.Main.name } } }
    val toast by fuliViewModel.dayCardStateFlow.collectAsState()
    LaunchedEffect(toast) {
        toast?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); fuliViewModel.dayCardStateFlow.value = null }
    }
    val close = { panel.value = null }
    BackHandler(enabled = panel.value != null, onBack = close)
    when (panel.value) {
        "Withdraw", "NonMemberWithdraw" -> FuliWithdrawScreen(close, { panel.value = FuliDestination.AccountDetail.name },
            if (panel.value == "Withdraw") WithdrawSource.Member else WithdrawSource.NonMember)
        "AccountDetail" -> FuliAccountDetailScreen(0, close)
        "LevelDesc" -> FuliLevelDescScreen(close)
        "Reserve" -> FuliReserveScreen(close)
        "LuckyWheel" -> FuliLuckyWheel(fuliViewModel, close) { RewardNavigationAction(fuliViewModel, panel, 2).invoke() }
        "LuckyPrize" -> FuliLuckyPrizes(fuliViewModel, close)
        "RedbagRain" -> FuliRedbagRainScreen(close)
        else -> FuliMainPage(fuliViewModel, popupController, showBackIcon, showBottomBar, onBack, onOpenPage, onOpenLink, onWalker, onEat, onSleep,
            onQuestion, onInviteFriend, onDesktopWidget, panel, selectedTask, reserveDialog)
    }
    // The full-screen page (with its top bar) holds the global popups back until it closes: its sign and red-bag popups show here.
    popupController.currentRecord.value?.takeIf { showTopBar }?.let { FuliTaskPopup(it, fuliViewModel, popupController) }
    FuliCommentSheet(fuliViewModel, onOpenLink)
    // The sign-in's success message (FuliTaskClickAction's emitTaskMessage) shows in a dialog until it is closed.
    val signMessage = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(fuliViewModel) { fuliViewModel.taskMessageFlow.collect { signMessage.value = it } }
    signMessage.value?.let { message ->
        AlertDialog(onDismissRequest = { signMessage.value = null },
            confirmButton = { TextButton(onClick = { signMessage.value = null }) { FuliText(text = "知道了") } }, text = { FuliText(text = message) })
    }
}

/**
 * The page itself: the marquee lines ([FuliLoadPmdMessages]) and, once dealt, the flip cards over [FuliScreenContent],
 * which gets the view model's states and this page's callbacks (a task row through [FuliItemAction], whose 更多福利
 * opens the more-welfare sheet); the balance card opens the withdraw page.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun FuliMainPage(fuliViewModel: FuliViewModel, popupController: DetailSource, showBackIcon: Boolean, showBottomBar: Boolean, onBack: () -> Unit,
                         onOpenPage: (String?, String?) -> Unit, onOpenLink: (String?) -> Unit, onWalker: () -> Unit, onEat: () -> Unit,
                         onSleep: () -> Unit, onQuestion: () -> Unit, onInviteFriend: () -> Unit, onDesktopWidget: () -> Unit,
                         panel: MutableState<String?>, selectedTask: MutableState<FuliTaskItem?>, reserveDialog: MutableState<Boolean>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    LaunchedEffect(fuliViewModel) { FuliLoadPmdMessages(fuliViewModel).invoke(this) }
    val page = fuliViewModel.uiState.collectAsState()
    val taskList = fuliViewModel.taskListState.collectAsState()
    // The page's tasks as the clicks left them (the task list is updated in place after each click).
    val uiState = remember { derivedStateOf { page.value.copy(page = page.value.page?.copy(tasks = taskList.value.tasks)) } }
    val sheet by fuliViewModel.flowState.collectAsState()
    val flipCards by fuliViewModel.flipDeck.collectAsState()
    val openWithdraw = { panel.value = FuliDestination.Withdraw.name }
    val taskHandler = FuliTaskHandler(FuliItemAction(fuliViewModel, context, popupController,
        { task, source -> task?.let { fuliViewModel.onTaskButtonClick(context, it, source) } }, onWalker, { title, url -> onOpenPage(title, url) },
        { game -> onOpenLink("game_webview/" + Uri.encode(Gson().toJson(game))) }, onEat, onSleep, onQuestion, onInviteFriend, onWalker,
        onDesktopWidget, panel as MutableState<String>, selectedTask, reserveDialog)::invoke)
    Column(modifier = Modifier.fillMaxSize()) {
        if (sheet.fuliPmdMessages.isNotEmpty()) {
            PmdMarqueeText(sheet.fuliPmdMessages.joinToString("　　") { it.content }, Modifier.fillMaxWidth().padding(16.dp, 4.dp))
        }
        flipCards?.let { opened ->
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                // Card i opens the server's position 5 - i (FlipCardOpenAction).
                (0 until 6).forEach { card ->
                    TextButton(onClick = { scope.launch { FlipCardOpenAction(fuliViewModel, card, "list") } }, enabled = (5 - card) !in opened) {
                        FuliText(text = opened[5 - card]?.let { "+$it" } ?: "翻开")
                    }
                }
            }
        }
        Box(modifier = Modifier.weight(1f)) {
            FuliScreenContent(
                showBottomBar, fuliViewModel, uiState, showBackIcon, onBack, popupController,
                fuliViewModel.rewardPopupState.collectAsState(), fuliViewModel.dialogStateFlow.collectAsState(),
                remember { mutableStateOf(null) }, fuliViewModel.statusText.collectAsState(),
                remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
                onBack, remember { mutableStateOf(0.0) }, rememberScrollState(), remember { mutableStateOf<Any?>(null) }, openWithdraw,
                fuliViewModel.adInProgressFlow.collectAsState(), fuliViewModel.streakRewardDialog.collectAsState(), context, taskHandler,
                { _, _ -> }, { title, url -> onOpenPage(title, url) }, openWithdraw, onInviteFriend, {}, {}, {},
                remember { mutableStateOf(false) }, "", {}, {}, {}, selectedTask, remember { mutableStateOf(false) },
                fuliViewModel.listState.collectAsState(), remember { mutableStateOf(FuliVideoState()) }, remember { mutableStateOf(0) },
                remember { mutableStateOf(0L) },
            )
        }
    }
    // The more-welfare sheet over the page, its entries as FuliCallback kind 0 lists them; a tap beside it closes it.
    if (sheet.visible) {
        BackHandler { fuliViewModel.flowState.update { it.copy(visible = false) } }
        Box(Modifier.fillMaxSize().background(Color(0x66000000)).clickable { fuliViewModel.flowState.update { it.copy(visible = false) } }) {
            Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.White).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}.padding(vertical = 12.dp)) {
                FuliText(text = "更多福利", modifier = Modifier.padding(horizontal = 16.dp), style = TextStyle(fontSize = 18.sp))
                LazyColumn(content = FuliCallback(0, sheet, { _: Any -> }) as LazyListScope.() -> Unit)
            }
        }
    }
}

/** The lucky wheel: today's draws left and each draw's prize ([SpinDrawAction]). */
@Composable
private fun FuliLuckyWheel(viewModel: FuliViewModel, onBack: () -> Unit, onPrizes: () -> Unit) {
    val spin by viewModel.spinPage.collectAsState()
    val drawing by viewModel.isFirstLoadFlow.collectAsState()
    val result = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { viewModel.actions.collect { result.value = it.message } }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { FuliText(text = "返回") }
        FuliText(text = "幸运大转盘", style = TextStyle(fontSize = 20.sp))
        if (spin.totalTimes > 0) FuliText(text = "今日剩余${spin.remainingCount}次")
        Button(onClick = { scope.launch { SpinDrawAction(viewModel, "wheel").invoke() } }, enabled = !drawing) { FuliText(text = "抽奖") }
        // Today's draws used up: a video gives one more (NovelClickAction kind 3 finds the page's Activity for it).
        if (spin.totalTimes > 0 && spin.remainingCount == 0) {
            TextButton(onClick = NovelClickAction(0, 3, viewModel, { activity: Activity? -> viewModel.watchAdForSpin(activity) }, LocalContext.current)) {
                FuliText(text = "看视频得抽奖次数")
            }
        }
        result.value?.let { FuliLuckyWheelMessageLambda.content(it) }
        TextButton(onClick = onPrizes) { FuliText(text = "我的奖品") }
    }
}

/** My prizes: the wheel's prizes the server keeps, newest first. */
@Composable
private fun FuliLuckyPrizes(viewModel: FuliViewModel, onBack: () -> Unit) {
    val records by viewModel.prizeRecords.collectAsState()
    LaunchedEffect(viewModel) { viewModel.loadSpinPrizeRecords(0, false) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { FuliText(text = "返回") }
        FuliText(text = "我的奖品", style = TextStyle(fontSize = 20.sp))
        records.forEach { FuliText(text = it.prizeName + " " + it.createdAt) }
    }
}

/** The wheel's message after a draw (the prize, or why none). */
@Composable
fun LuckyWheelMessage(message: String) = FuliText(text = message, style = TextStyle(fontSize = 16.sp))

/** One line of the welfare page's marquee (its pmd messages): it scrolls sideways when wider than its place. */
@Composable
fun PmdMarqueeText(text: String, modifier: Modifier) =
    FuliText(text = text, modifier = modifier.then(Modifier.basicMarquee()), maxLines = 1)

// --- Small pieces the Java restart lambdas of the novel package call (ComposableDispatchLong,
// ComposableTextCall, ActionContent). ---

/** A member amount, [text], in [color]. */
@JvmName("memberAmountText")
@Composable
fun memberAmountText(text: String, color: androidx.compose.ui.graphics.Color) =
    FuliText(text = text, color = color, style = TextStyle(fontSize = 16.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold))

/** An opened flip card: its [title] over the [value] it turned up. */
@Composable
fun flipCardOpenedContent(title: String, value: String, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        FuliText(text = title, style = TextStyle(fontSize = 12.sp))
        FuliText(text = value, style = TextStyle(fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold))
    }
}

/** The time left until the next flip-card round ([remainingMillis] as mm:ss); a tap calls [onClick]. */
@Composable
fun flipCardNextRoundCountdownRow(remainingMillis: Long, onClick: () -> Unit, modifier: Modifier) {
    val seconds = maxOf(0L, remainingMillis) / 1000
    Row(modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        FuliText(text = "距下一轮 " + String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60), style = TextStyle(fontSize = 13.sp))
    }
}

// --- The back action and the flip-card popup's slot pieces that the first commit's restart lambdas and
// callbacks (FuliBackHandler, PopupActionCallback) call. ---

/**
 * The welfare page's back ([FuliBackHandler]): an open dialog, selection, flip, review or pending popup
 * closes first (a flag back to false, anything else to null); then a sub-page closes by [onDismiss] and
 * the main page goes back by [onBack].
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun handleFuliBack(viewModel: FuliViewModel, destination: FuliDestination, onBack: () -> Unit, onDismiss: () -> Unit,
                   cardsState: androidx.compose.runtime.State<*>, loadingState: androidx.compose.runtime.State<*>,
                   errorState: androidx.compose.runtime.State<*>, rewardState: androidx.compose.runtime.State<*>,
                   dialogState: androidx.compose.runtime.MutableState<*>, selectedState: androidx.compose.runtime.MutableState<*>,
                   flipState: androidx.compose.runtime.MutableState<*>, reviewState: androidx.compose.runtime.MutableState<*>,
                   pendingState: androidx.compose.runtime.MutableState<*>) {
    val open = listOf(dialogState, selectedState, flipState, reviewState, pendingState).firstOrNull { it.value != null && it.value != false }
    if (open != null) {
        (open as androidx.compose.runtime.MutableState<Any?>).value = if (open.value is Boolean) false else null
    } else if (destination != FuliDestination.Main) onDismiss() else onBack()
}

/** Sets the flip-card deck's selected card ([PopupActionCallback] resets it to -1). */
fun setSelectedIndex(state: androidx.compose.runtime.MutableState<Int>, index: Int) {
    state.value = index
}

/**
 * A deck card's tap ([PopupActionCallback] kind 1): while nothing loads or flips, [slot] becomes the current
 * page and its card flips, and the pending flip-card task runs by [onTaskAction].
 */
@Suppress("UNUSED_PARAMETER")
fun onSlotSelected(context: android.content.Context, onTaskAction: (FuliTaskItem) -> Unit, onItemClick: (AdDisplayOptions) -> Unit,
                   currentPage: androidx.compose.runtime.MutableState<Int>, pendingTask: androidx.compose.runtime.MutableState<FuliTaskItem?>,
                   loading: androidx.compose.runtime.MutableState<Boolean>, flipState: androidx.compose.runtime.MutableState<Boolean>, slot: Int) {
    if (loading.value || flipState.value) return
    currentPage.value = slot
    flipState.value = true
    pendingTask.value?.let(onTaskAction)
}

// --- Pieces the Java restart lambdas of other areas call (FoodRecomposeDispatcher, CaipuStepContentLambda). ---

/** A flip card's reward amounts in a row: the first [count] of [amounts], the one at [index] in bold. */
@Composable
fun flipCardRewardAmountRow(amounts: java.util.ArrayList<*>, index: Int, count: Int, modifier: Modifier) {
    Row(modifier, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        amounts.take(count).forEachIndexed { i, amount ->
            FuliText(text = amount.toString(), style = TextStyle(fontSize = 14.sp, fontWeight = if (i == index) androidx.compose.ui.text.font.FontWeight.Bold else null))
        }
    }
}

/** The main page laid out at the 375dp design width: [content] under [LocalFuliDensity] set to the width's scale (FoodRecomposeDispatcher's kind 1). */
@Composable
fun showScaledMainPage(content: @Composable () -> Any?) {
    androidx.compose.foundation.layout.BoxWithConstraints(Modifier.fillMaxSize()) {
        val scale = maxWidth.value / 375f
        androidx.compose.runtime.CompositionLocalProvider(LocalFuliDensity provides scale) { content() }
    }
}

// --- Pieces feature/main's ModifierSectionLambda calls. ---

/** The welfare page's loading indicator: a spinner in [modifier] while [loading]. */
@Composable
fun FuliIndicator(loading: Boolean, modifier: Modifier) {
    androidx.compose.foundation.layout.Box(modifier, contentAlignment = Alignment.Center) {
        if (loading) androidx.compose.material3.CircularProgressIndicator()
    }
}

/** [FuliIndicator] without a modifier of its own. */
@Composable
fun FuliIndicatorDefault(loading: Boolean, modifier: Modifier.Companion) = FuliIndicator(loading, modifier)

/** The welfare screen's list, empty until loaded ([ResetVisibleFlagCoroutine] reads it). */
@JvmField val itemList: List<Any?> = emptyList()

// --- The flip-card level page's helpers (LevelListLoader, LevelPageSync). ---

/** Six empty level labels, one for each level 0..5. */
@JvmField val DefaultList: List<String> = List(6) { "" }

/** The first level of 0..5 not in [levels], or 5 once all are in. */
fun nextIndex(levels: List<Int>): Int = (0..5).firstOrNull { it !in levels } ?: 5

/** The level [state] holds. */
fun readLevel(state: MutableState<*>): Int = (state.value as Number).toInt()

/** [levels] with [index] added (in order), if it is a level 0..5 not there yet. */
fun updateSelectedLevels(index: Int, levels: List<Int>): List<Int> =
    if (index in 0..5 && index !in levels) (levels + index).sorted() else levels

fun setPrizeGiven(state: MutableState<Boolean>, given: Boolean) {
    state.value = given
}

/** The level page as [updateFuliState] left it: the [level] revealed, its [text], the levels and labels. */
data class FuliLevelPageState(val level: Int, val text: String, val levels: List<Int>, val labels: List<String>, val flag: Boolean, val rate: Float)

/** [level] is revealed: it waits in [pendingIndex], [displayState] shows its [text], the page's state is set, and its chip told. */
fun updateFuliState(onChipPosition: (Int) -> Unit, pageState: MutableState<FuliLevelPageState?>, pendingIndex: MutableState<Int>,
                    displayState: MutableState<String>, level: Int, text: String, levels: List<Int>, labels: List<String>,
                    flag: Boolean, rate: Float) {
    pendingIndex.value = level
    displayState.value = text
    pageState.value = FuliLevelPageState(level, text, levels, labels, flag, rate)
    onChipPosition(level)
}

// --- Pieces the novel package's Java restart lambdas call (ComposableDispatch). ---

/** The coins a sign-in day gives, as a small chip. */
@Composable
fun signCoinRewardChip(text: String) =
    FuliText(text = text, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), style = TextStyle(fontSize = 11.sp),
        color = androidx.compose.ui.graphics.Color(0xFFFF5A2D))

/** The title over a task panel. */
@Composable
fun TaskPanelHeader(text: String) =
    FuliText(text = text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = TextStyle(fontSize = 16.sp))

/** A task's picture loaded from [url], scaled by [contentScale]. */
@Composable
fun NetworkTaskImage(url: String, contentDescription: String, modifier: Modifier = Modifier, contentScale: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Fit) =
    coil3.compose.AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)

// --- The earn page's top bar and a bottom tab as ComposableThunk's kinds 6 and 7 call them. ---

/** The page's top: the coins and cash of [header], with 提现 (shown while [showWithdraw]); tapping the amounts runs [onTitleClick]. */
@Composable
fun topTitleAndWithdraw(header: com.zq.zqbao.data.remote.model.FuliHeader, showWithdraw: Boolean, onTitleClick: () -> Unit, onWithdraw: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        Column(Modifier.weight(1f).clickable(onClick = onTitleClick)) {
            FuliText(text = header.coinText, style = TextStyle(fontSize = 16.sp))
            FuliText(text = header.cashText, style = TextStyle(fontSize = 13.sp))
        }
        if (showWithdraw) TextButton(onClick = onWithdraw) { FuliText(text = "提现") }
    }
}

/** A bottom tab: [icon] with [title], or [selectedIcon] while [selected]. */
@Composable
fun bottomTabItem(title: String, selected: Boolean, icon: androidx.compose.ui.graphics.vector.ImageVector, selectedIcon: androidx.compose.ui.graphics.painter.Painter) {
    Column(Modifier.padding(6.dp), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        if (selected) Icon(selectedIcon, contentDescription = title) else Icon(icon, contentDescription = title)
        FuliText(text = title, style = TextStyle(fontSize = 12.sp))
    }
}

// The flip-card deck's cell as its restart lambda (ComposableCall2) calls it.
/** A card of the flip-card deck (the deck's [AdDisplayOptions] is one): locked or not. */
interface FlipCardItem {
    val locked: Boolean
}

/** The deck's [card], lowered by [selectedOffset] dp: locked, or 翻卡 with [onFlip] on a tap. */
@Composable
fun flipCardCell(card: FlipCardItem, selectedOffset: Int, onFlip: () -> Unit) {
    Box(Modifier.offset(y = getFlipCardDimen(selectedOffset)).padding(4.dp).clickable { onFlip() }, contentAlignment = Alignment.Center) {
        FuliText(text = if (card.locked) "未解锁" else "翻卡", style = TextStyle(fontSize = 14.sp))
    }
}

// The pieces the restart lambda l (kinds 15 and 16) calls, drawn plainly; unused beside the running tab.
/** [label], [value] and [unit] in a row. */
@Composable
fun FuliInfoText(label: String, value: String, unit: String, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material3.Text(label)
        androidx.compose.material3.Text(value)
        androidx.compose.material3.Text(unit)
    }
}

/** The flip card's reward dialog: three buttons, unlabelled in the first commit, so numbered. */
@Composable
fun ShowFlipCardRewardDialog(state: FlipCardRewardState, onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp)) {
        listOf(onFirst, onSecond, onThird).forEachIndexed { i, action -> TextButton(onClick = action) { androidx.compose.material3.Text("${i + 1}") } }
    }
}
