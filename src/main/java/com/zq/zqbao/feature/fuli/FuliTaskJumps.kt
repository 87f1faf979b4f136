package com.zq.zqbao.feature.fuli

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.support.AppConstants
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.data.remote.model.Game
import java.util.Locale

/** The comment-for-reward task (its sheet opens instead of a jump); key and icon ignore case, titles match exactly. */
fun FuliTaskItem.isCommentTask(): Boolean =
    taskKey.contains("comment", true) || iconKey.contains("comment", true) || title.contains("评论") || title.contains("好评")

/** The timed chest ("时长宝箱", "baoxiang"). */
fun FuliTaskItem.isChestTask(): Boolean {
    val key = taskKey.trim().lowercase(Locale.ROOT)
    return key.contains("baoxiang") || key.contains("chest") || jumpValue.trim().lowercase(Locale.ROOT) == "baoxiang" ||
        title.contains("宝箱")
}

/** The daily red bag ("天天开红包"), opened with a video in its popup; the red-packet rain is another task. */
fun FuliTaskItem.isOpenRedbagTask(): Boolean {
    val key = taskKey.trim().lowercase(Locale.ROOT)
    return !FuliTaskClassifier.isRedPacketRain(this) && (key.contains("redbag") || key.contains("hongbao") || title.contains("开红包"))
}

/** A task the page handles itself, in its own popup (the red bag), not by its jump. */
fun isInternalTask(task: FuliTaskItem): Boolean = task.isOpenRedbagTask()

/**
 * The welfare sub-page a task opens, from its flow type, key, jump target and texts; null when it
 * opens none (its jump type decides then).
 */
fun resolveTaskDestination(flowType: Int, taskKey: String, jumpTarget: String, title: String, buttonText: String): FuliDestination? {
    val item = FuliTaskItem(flowType = flowType, taskKey = taskKey, jumpValue = jumpTarget, title = title, buttonText = buttonText)
    if (FuliTaskClassifier.isRedPacketRain(item)) return FuliDestination.RedbagRain
    val key = taskKey.trim().lowercase(Locale.ROOT)
    val target = jumpTarget.trim().lowercase(Locale.ROOT)
    return when {
        flowType == 12 || key.contains("reserve") || key.contains("yuyue") || target == "reserve" || title.contains("预约") ->
            FuliDestination.Reserve
        flowType == 107 || key.contains("lucky_wheel") || key.contains("lottery") || target == "lucky_wheel" || title.contains("大转盘") ->
            FuliDestination.LuckyWheel
        key == "withdraw" || target == "withdraw" -> FuliDestination.Withdraw
        key == "level_desc" || target == "level_desc" -> FuliDestination.LevelDesc
        else -> null
    }
}

/**
 * Sends a task of one of the other features ([FuliTaskClassifier.classifyTask]) to it; false when
 * the task belongs to none of them.
 */
fun invokeTaskAction(
    task: FuliTaskItem,
    onEat: () -> Unit,
    onSleep: () -> Unit,
    onQuestion: () -> Unit,
    onInvite: () -> Unit,
    onWalker: () -> Unit,
    onDesktopWidget: () -> Unit,
): Boolean {
    when (FuliTaskClassifier.classifyTask(task) ?: return false) {
        TaskCategory.Walker -> onWalker()
        TaskCategory.Eat -> onEat()
        TaskCategory.Sleep -> onSleep()
        TaskCategory.Question -> onQuestion()
        TaskCategory.AgentInvitation -> onInvite()
        TaskCategory.DesktopWidget -> onDesktopWidget()
    }
    return true
}

/** A game task as the game web page takes it: the task's id, title and icon, the game at [url]. */
fun FuliTaskItem.toGame(url: String): Game = Game(id = id, name = title.ifBlank { webTitle }, icon = iconKey, url = url)

@JvmName("gameOf")
fun toGame(task: FuliTaskItem, url: String): Game = task.toGame(url)

/** A task's web target: a path on the server's host becomes a full link, a full link stays. */
fun toAbsoluteUrl(value: String): String {
    val target = value.trim()
    if (target.isBlank() || target.contains("://")) return target
    val base = Uri.parse(AppConstants.apiBaseUrl)
    return "${base.scheme}://${base.authority}/" + target.trimStart('/')
}

/** Opens [url] in the app that handles it; false when none does. */
fun openUrl(context: Context, url: String): Boolean {
    val target = url.trim()
    if (target.isBlank()) return false
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    } catch (e: SecurityException) {
        false
    }
}

// The task kinds FuliItemAction's quick actions and task panel look for.
/** The coin exchange task ("兑换"). */
fun isExchangeAction(task: FuliTaskItem): Boolean =
    task.taskKey.contains("exchange", true) || task.jumpValue.trim().equals("exchange", true) || task.title.contains("兑换")

/** The reserve task (the page's Reserve panel). */
fun isReserveTask(task: FuliTaskItem): Boolean =
    resolveTaskDestination(task.flowType, task.taskKey, task.jumpValue, task.title, task.buttonText) == FuliDestination.Reserve

/** The flip-card task ("翻牌"). */
fun isFlipCardTask(task: FuliTaskItem): Boolean =
    task.taskKey.contains("flip", true) || task.jumpValue.trim().equals("flip_card", true) || task.title.contains("翻牌")

/** The welfare sub-page a task opens ([resolveTaskDestination]). */
fun classify(flowType: Int, taskKey: String, jumpTarget: String, title: String, buttonText: String): FuliDestination? =
    resolveTaskDestination(flowType, taskKey, jumpTarget, title, buttonText)

fun setBooleanState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}
