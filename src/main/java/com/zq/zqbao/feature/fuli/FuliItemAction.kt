/*
 * Routes clicks on welfare-screen items to analytics, notices, panel switches, web pages, games or
 * ads. Instances are callable objects made through one of two public constructors. The first sets
 * mode 1 and supplies the game, fallback and extra callbacks but no UI states. The second sets
 * mode 0 and supplies the UI state and the two number states, leaving the game, fallback and extra
 * callbacks null. Navigation between panels is done by writing a panel name into `panelState`, and
 * the reserve flow also sets `selectedTask` and clears `reserveTaskState` first.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope

import com.zq.zqbao.data.remote.model.FuliGuideItem
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.data.remote.model.Game

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import com.zq.zqbao.feature.agent.AgentActionHandler
import com.solnoza.xfxsjsb.feature.auth.ActionLambda
import app.keepalive.AppUtils

/**
 * Each constructor fills only the fields its mode reads, so the `!!` uses in the handlers hold
 * only while an instance receives the item type that matches its mode.
 */
class FuliItemAction private constructor(
    private val mode: Int,
    private val viewModel: FuliViewModel,
    private val context: Context,
    private val tracker: DetailSource,
    private val onTaskAction: (FuliTaskItem?, String) -> Unit,
    private val onWalkerAction: () -> Unit,
    private val onOpenWebPage: (String, String) -> Unit,
    private val onGameOpen: ((Game) -> Unit)?,
    private val onEatAction: () -> Unit,
    private val onSleepAction: () -> Unit,
    private val onQuestionAction: () -> Unit,
    private val onInviteAction: () -> Unit,
    private val onFallbackAction: (() -> Unit)?,
    private val onExtraAction: (() -> Unit)?,
    private val selectedTask: MutableState<FuliTaskItem?>,
    private val reserveTaskState: MutableState<Boolean>,
    private val panelState: MutableState<String>,
    private val uiState: State<FuliUiState>?,
    private val primaryValueState: State<Number>?,
    private val secondaryValueState: State<Number>?,
) : (Any?) -> Unit {
    constructor(
        viewModel: FuliViewModel,
        context: Context,
        tracker: DetailSource,
        onTaskAction: (FuliTaskItem?, String) -> Unit,
        onWalkerAction: () -> Unit,
        onOpenWebPage: (String, String) -> Unit,
        onGameOpen: (Game) -> Unit,
        onEatAction: () -> Unit,
        onSleepAction: () -> Unit,
        onQuestionAction: () -> Unit,
        onInviteAction: () -> Unit,
        onFallbackAction: () -> Unit,
        onExtraAction: () -> Unit,
        panelState: MutableState<String>,
        selectedTask: MutableState<FuliTaskItem?>,
        reserveTaskState: MutableState<Boolean>,
    ) : this(
        mode = 1,
        viewModel = viewModel,
        context = context,
        tracker = tracker,
        onTaskAction = onTaskAction,
        onWalkerAction = onWalkerAction,
        onOpenWebPage = onOpenWebPage,
        onGameOpen = onGameOpen,
        onEatAction = onEatAction,
        onSleepAction = onSleepAction,
        onQuestionAction = onQuestionAction,
        onInviteAction = onInviteAction,
        onFallbackAction = onFallbackAction,
        onExtraAction = onExtraAction,
        selectedTask = selectedTask,
        reserveTaskState = reserveTaskState,
        panelState = panelState,
        uiState = null,
        primaryValueState = null,
        secondaryValueState = null,
    )

    constructor(
        viewModel: FuliViewModel,
        context: Context,
        tracker: DetailSource,
        onTaskAction: (FuliTaskItem?, String) -> Unit,
        onOpenWebPage: (String, String) -> Unit,
        onWalkerAction: () -> Unit,
        onEatAction: () -> Unit,
        onSleepAction: () -> Unit,
        onQuestionAction: () -> Unit,
        onInviteAction: () -> Unit,
        uiState: State<FuliUiState>,
        primaryValueState: State<Number>,
        secondaryValueState: State<Number>,
        selectedTask: MutableState<FuliTaskItem?>,
        reserveTaskState: MutableState<Boolean>,
        panelState: MutableState<String>,
    ) : this(
        mode = 0,
        viewModel = viewModel,
        context = context,
        tracker = tracker,
        onTaskAction = onTaskAction,
        onWalkerAction = onWalkerAction,
        onOpenWebPage = onOpenWebPage,
        onGameOpen = null,
        onEatAction = onEatAction,
        onSleepAction = onSleepAction,
        onQuestionAction = onQuestionAction,
        onInviteAction = onInviteAction,
        onFallbackAction = null,
        onExtraAction = null,
        selectedTask = selectedTask,
        reserveTaskState = reserveTaskState,
        panelState = panelState,
        uiState = uiState,
        primaryValueState = primaryValueState,
        secondaryValueState = secondaryValueState,
    )

    // Mode 0 handles quick-action guide items, mode 1 handles task panel items.
    override fun invoke(item: Any?) {
        // A null argument, or one of the other item type, makes the cast throw.
        if (this.mode == 0) handleGuideItem(item as FuliGuideItem) else handleTask(item as FuliTaskItem)
    }

    private fun handleGuideItem(item: FuliGuideItem) {
        // These states are non-null only for mode-0 instances.
        val tasks = uiState!!.value.tasks
        primaryValueState!!.value.toDouble()
        secondaryValueState!!.value.toDouble()
        // The item type code picks the action. Codes without a branch are only reported.
        when (item.type) {
            7 -> {
                // The first internal task is logged, or null if the list has none. The redbag
                // dialog opens either way.
                val redbagTask = tasks.firstOrNull { isInternalTask(it) }
                viewModel.logRewardPopup("redbag", "entry_click", redbagTask, "quick_action", "")
                tracker.showRedbag("quick_action")
            }
            21 -> {
                // If no exchange task exists, `onTaskAction` receives null.
                val exchangeTask = tasks.firstOrNull { isExchangeAction(it) }
                onTaskAction(exchangeTask, "quick_action")
            }
            24 -> {
                viewModel.reportAction("reserve")
                // The selection is set even when it is null, and `reserveTaskState` is cleared
                // before the `"Reserve"` panel is shown.
                val reserveTask = uiState.value.tasks.firstOrNull { isReserveTask(it) }
                this.selectedTask.value = reserveTask
                setBooleanState(this.reserveTaskState, false)
                this.panelState.value = "Reserve"
            }
            32 -> {
                viewModel.reportAction("question")
                onQuestionAction()
            }
            33 -> {
                viewModel.reportAction("walker")
                onWalkerAction()
            }
            34 -> {
                viewModel.reportAction("sleep")
                onSleepAction()
            }
            35 -> {
                viewModel.reportAction("eat")
                onEatAction()
            }
            42 -> {
                viewModel.reportAction("invite")
                onInviteAction()
            }
            107 -> {
                viewModel.reportAction("lucky_wheel")
                this.panelState.value = "LuckyWheel"
            }
            108 -> {
                // If no flip-card task exists, the log reads `taskKey=,flowType=0`. The dialog
                // opens with `Int.MAX_VALUE` as the position rather than a list index.
                val flipCardTask = tasks.firstOrNull { isFlipCardTask(it) }
                val taskKey = flipCardTask?.taskKey
                val safeTaskKey = taskKey ?: ""
                viewModel.logEvent(10024, "source=quick_action,taskKey=$safeTaskKey,flowType=${flipCardTask?.flowType ?: 0}")
                tracker.showFlipCard(Int.MAX_VALUE, "quick_action", "", "")
            }
            888 -> {
                // A blank URL only shows a toast. Otherwise a blank name gets a default title and
                // the token is appended to the opened URL only. The log keeps the raw URL cut to
                // 120 characters and the title cut to 30.
                val url = item.url.trim()
                if (url.isBlank()) {
                    Toast.makeText(context, "\u94fe\u63a5\u4e3a\u7a7a", 0).show()
                } else {
                    var title = item.name.trim()
                    if (title.isBlank()) {
                        title = "\u798f\u5229\u4efb\u52a1"
                    }
                    val tokenUrl = viewModel.appendTokenToUrl(url)
                    viewModel.reportAction("inner_webview")
                    viewModel.logEvent(
                        10049,
                        "source=quick_action,type=888,title=${title.take(30)},url=${url.take(120)}"
                    )
                    onOpenWebPage(title, tokenUrl)
                }
            }
            // External links get no token, and the name is logged untrimmed. A toast appears only
            // when `openUrl` reports failure.
            999 -> {
                val url = item.url.trim()
                if (url.isBlank()) {
                    Toast.makeText(context, "\u94fe\u63a5\u4e3a\u7a7a", 0).show()
                } else {
                    viewModel.reportAction("external_browser")
                    viewModel.logEvent(
                        10049,
                        "source=quick_action,type=999,title=${item.name.take(30)},url=${url.take(120)}"
                    )
                    if (!openUrl(context, url)) {
                        Toast.makeText(context, "\u65e0\u6cd5\u6253\u5f00\u94fe\u63a5", 0).show()
                    }
                }
            }
            else -> viewModel.reportAction("unknown_${item.type}")
        }
    }

    private fun handleTask(item: FuliTaskItem) {
        // Every task click is tracked first, including clicks that return early below.
        viewModel.trackEvent(10006, viewModel.buildLogMessageWithSource(item, "task_panel"))
        // This is null when the context is not an Activity, and it is passed on as null to
        // `startTaskAd` and `onTaskClick`.
        val activity = context as? Activity
        // A completed sign-in only shows a notice and stops here.
        if (FuliTaskClassifier.isSignInDone(item)) {
            tracker.showNotice(
                Int.MAX_VALUE,
                "task_panel",
                "\u660e\u65e5\u7b7e\u5230\u518d\u5f97\u91d1\u5e01",
                "",
                ""
            )
            return
        }

        // Key and jump value are compared case-insensitively, but the title comparison is
        // case-sensitive.
        val lowerTaskKey = item.taskKey.trim().lowercase()
        val lowerJumpValue = item.jumpValue.trim().lowercase()
        val taskTitle = item.title.trim()

        if (lowerTaskKey == "more" || lowerTaskKey == "more_welfare" || lowerJumpValue == "/fuli/more" ||
            lowerJumpValue.contains("fuli/more", false) || taskTitle == "\u66f4\u591a\u798f\u5229"
        ) {
            viewModel.trackEvent(10018, "forceRefresh=false")
            // The panel is made visible before any reload, so already-loaded items show at once.
            viewModel.flowState.update { it.copy(visible = true) }
            val items = viewModel.flowState.value.items
            // Reload when nothing is loaded yet or the last load is older than 300 seconds.
            if (items.isEmpty() || System.currentTimeMillis() - viewModel.countdownSeconds >= 300000L) {
                viewModel.viewModelScope.launch(block = WelfareLoadMoreCoroutine(viewModel))
            }
            return
        }

        when {
            // The branches are checked in order and the first match wins. A direct task therefore
            // never reaches the jump-type branches, even when its jump type is `"url"`.
            AppUtils.isDirectTask(item) -> {
                // With interstitials on, the ad runs first and an `AgentActionHandler` built with
                // 18 is passed along. Otherwise the task runs directly.
                if (item.interstitialEnabled) {
                    viewModel.startTaskAd(item, activity, AgentActionHandler(18, viewModel, item))
                } else {
                    viewModel.runDirectTask(item)
                }
            }
            isInternalTask(item) -> {
                viewModel.logRewardPopup("redbag", "entry_click", item, "task_panel", "")
                tracker.showRedbag("task_panel")
            }
            isExchangeAction(item) -> {
                onTaskAction(item, "task_panel")
            }
            // A watch-video coin task logs the claim and the target, then reuses the walker
            // callback.
            FuliTaskClassifier.isWatchVideoCoinTask(item) -> {
                viewModel.logEvent(
                    10058,
                    "action=watch_video_coin_claim_click,source=task_panel,taskKey=${item.taskKey},flowType=${item.flowType}"
                )
                viewModel.logEvent(10049, "target=caipu_home,taskKey=${item.taskKey}")
                onWalkerAction()
            }
            // URL tasks open the trimmed jump value with no token, using the web title or a
            // default title.
            item.jumpType.equals("url", ignoreCase = true) -> {
                val url = item.jumpValue.trim()
                if (url.isBlank()) {
                    Toast.makeText(context, "\u4efb\u52a1\u94fe\u63a5\u4e3a\u7a7a", 0).show()
                } else {
                    val webTitle = item.webTitle.trim()
                    val title = if (webTitle.isBlank()) "\u798f\u5229\u4efb\u52a1" else webTitle
                    viewModel.logEvent(
                        10049,
                        "jumpType=url,taskKey=${item.taskKey},url=${url.take(120)}"
                    )
                    onOpenWebPage(title, url)
                }
            }
            item.jumpType.equals("gameUrl", ignoreCase = true) -> {
                // The token is appended to the untrimmed jump value before the blank check. The
                // log uses the trimmed raw value, and nothing opens when `onGameOpen` is null.
                val gameUrl = viewModel.appendTokenToUrl(item.jumpValue)
                if (gameUrl.isBlank()) {
                    Toast.makeText(context, "\u6e38\u620f\u94fe\u63a5\u4e3a\u7a7a", 0).show()
                } else {
                    viewModel.logEvent(
                        10049,
                        "jumpType=gameurl,taskKey=${item.taskKey},url=${item.jumpValue.trim().take(120)}"
                    )
                    val gameFromFuliTask = toGame(item, gameUrl)
                    onGameOpen?.invoke(gameFromFuliTask)
                }
            }
            item.jumpType.equals("web", ignoreCase = true) -> {
                // The jump value is resolved by `toAbsoluteUrl`. The title passed on is untrimmed
                // and falls back to a default only when blank.
                val absoluteUrl = toAbsoluteUrl(item.jumpValue)
                if (absoluteUrl.isBlank()) {
                    Toast.makeText(context, "\u4efb\u52a1\u94fe\u63a5\u4e3a\u7a7a", 0).show()
                } else {
                    viewModel.logEvent(
                        10049,
                        "jumpType=web,taskKey=${item.taskKey},url=${absoluteUrl.take(120)}"
                    )
                    val title = item.title
                    onOpenWebPage(if (title.isBlank()) "\u798f\u5229\u4efb\u52a1" else title, absoluteUrl)
                }
            }
            else -> {
                // A false result means no callback handled the item, so it falls through to
                // `classify`.
                val invokeTaskAction = invokeTaskAction(
                    item,
                    onEatAction,
                    onSleepAction,
                    onQuestionAction,
                    onInviteAction,
                    onFallbackAction!!,
                    onExtraAction!!
                )
                if (!invokeTaskAction) {
                    // Classification uses the flow type, key, jump value, title and button text. A
                    // null result means there is no panel to show.
                    val destination = classify(
                        item.flowType,
                        item.taskKey,
                        item.jumpValue,
                        item.title,
                        item.buttonText
                    )
                    when {
                        // The red-bag rain panel is shown directly without calling `onTaskClick`.
                        destination == FuliDestination.RedbagRain -> {
                            panelState.value = destination.name
                        }
                        // This mirrors guide type 24, but selects the clicked item instead of
                        // searching the task list.
                        destination == FuliDestination.Reserve -> {
                            selectedTask.value = item
                            setBooleanState(reserveTaskState, false)
                            panelState.value = destination.name
                        }
                        else -> {
                            // Ad-type tasks and tasks with no destination skip the panel switch
                            // and go straight to `onTaskClick`.
                            if (!item.jumpType.equals("url", ignoreCase = true) &&
                                !item.jumpType.equals("gameUrl", ignoreCase = true) &&
                                !item.jumpType.equals("ad", ignoreCase = true) &&
                                destination != null
                            ) {
                                // The interstitial path returns early, so here `onTaskClick` is
                                // not called. The destination and `panelState` go to
                                // `ActionLambda` instead.
                                if (item.interstitialEnabled) {
                                    viewModel.startTaskAd(
                                        item,
                                        activity,
                                        ActionLambda(destination, viewModel, item, activity, panelState)
                                    )
                                    return
                                }
                                panelState.value = destination.name
                            }
                            // This runs after a panel switch, and also for ad-type tasks or tasks
                            // with no destination.
                            viewModel.onTaskClick(item, activity)
                        }
                    }
                }
            }
        }
    }
}
