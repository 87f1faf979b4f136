/*
 * Collects task click events and routes each one to a launch callback, a view-model call or a UI
 * state change. Game and web links are routed by the normalized jump type first. Next comes the
 * destination resolved from the task's flow type, key, target, title and button text. Last come
 * jump-type handlers for ads, WeChat groups, mini programs and deeplinks. Mini-program targets are
 * parsed from either a JSON object or a query string. Blank links and failed launches show a short
 * Toast instead of raising errors.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.data.remote.model.Game
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 接住所有任务点击事件（TaskStateEvent）并执行对应的动作。
 */
internal class TaskActionCollector(
    private val context: Context,
    private val viewModel: FuliViewModel,
    private val onGameLaunch: (Game) -> Unit,
    private val onWebLaunch: (String, String) -> Unit,
    private val onRedbagRain: () -> Unit,
    private val onReserve: () -> Unit,
    private val onAdReward: () -> Unit,
    private val onMiniProgram: () -> Unit,
    private val onTaskDone: () -> Unit,
    private val onTaskSkip: () -> Unit,
    private val onWechatGroup: () -> Unit,
    private val statusState: MutableState<String?>,
    private val selectedTaskState: MutableState<FuliTaskItem?>,
    private val reserveDialogState: MutableState<Boolean>
) : FlowCollector<TaskStateEvent> {
    override suspend fun emit(event: TaskStateEvent) {
        // Comment tasks are dropped here, and nothing else runs for them.
        if (event.task.isCommentTask()) return

        // Lowercased and trimmed, so " GameUrl" matches "gameurl". Every jump-type comparison
        // below uses this form.
        val normalizedJumpType = event.jumpType.trim().lowercase()
        // This is resolved for every event, even for the gameurl, url and web branches, which
        // never read it.
        val destination = resolveTaskDestination(
            flowType = event.task.flowType,
            taskKey = event.task.taskKey,
            jumpTarget = event.target,
            title = event.task.title,
            buttonText = event.task.buttonText
        )
        when {
            // These jump types win over any resolved destination, because they are checked before
            // it.
            normalizedJumpType == "gameurl" -> {
                val url = event.target.trim()
                if (url.isBlank()) {
                    android.widget.Toast.makeText(context, "游戏链接为空", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                // Event 10049 carries only the first 120 characters of the URL.
                viewModel.reportEvent(
                    10049,
                    "jumpType=$normalizedJumpType,taskKey=${event.task.taskKey},url=${url.take(120)}"
                )
                onGameLaunch(event.task.toGame(url))
            }
            normalizedJumpType == "url" || normalizedJumpType == "web" -> {
                // Targets of type "web" go through toAbsoluteUrl, while "url" targets are only
                // trimmed.
                val url = when (normalizedJumpType) {
                    "web" -> toAbsoluteUrl(event.target)
                    else -> event.target.trim()
                }
                if (url.isBlank()) {
                    android.widget.Toast.makeText(context, "任务链接为空", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                // For "url" the trimmed webTitle is used, and for "web" the task title is used;
                // either falls back to "福利任务" when blank.
                val title = if (normalizedJumpType == "url") {
                    event.task.webTitle.trim().ifBlank { "福利任务" }
                } else {
                    event.task.title.ifBlank { "福利任务" }
                }
                viewModel.reportEvent(
                    10049,
                    "jumpType=$normalizedJumpType,taskKey=${event.task.taskKey},url=${url.take(120)}"
                )
                onWebLaunch(title, url)
            }
            // The && means invokeTaskAction runs only when no destination was resolved. A true
            // result ends handling with no further branch.
            destination == null && invokeTaskAction(
                event.task,
                onRedbagRain,
                onReserve,
                onAdReward,
                onMiniProgram,
                onTaskDone,
                onTaskSkip
            ) -> Unit
            destination == FuliDestination.RedbagRain -> {
                statusState.value = destination.name
            }
            destination == FuliDestination.Reserve -> {
                selectedTaskState.value = event.task
                // The task is stored and the dialog flag is reset before the status changes.
                reserveDialogState.value = false
                statusState.value = destination.name
            }
            // For jump types other than "ad", this branch is reached only when destination is
            // null. A non-null destination with those types falls through to the final else.
            normalizedJumpType == "url" || normalizedJumpType == "ad" || destination == null -> {
                // 没有目标页面（或广告任务）时按跳转类型分发
                when (normalizedJumpType) {
                    "ad" -> {
                        // The Activity is null when the context is not an Activity. event.source
                        // is passed as onTaskDone and event.flag as allowNonTtTask.
                        viewModel.launchTaskReward(
                            task = event.task,
                            activity = context as? android.app.Activity,
                            onTaskDone = event.source,
                            allowNonTtTask = event.flag
                        )
                    }
                    "wechat_group" -> {
                        viewModel.reportAction("wechat_group")
                        onWechatGroup()
                    }
                    "mini_program", "wechat_mini_program" -> {
                        viewModel.reportEvent(
                            10049,
                            "jumpType=$normalizedJumpType,taskKey=${event.task.taskKey},target=${event.target.take(120)}"
                        )
                        val miniProgramTarget = parseMiniProgramTarget(event.target)
                        // launched is false if the target cannot be parsed, if looking up
                        // WechatManager throws, or if the launch itself returns false.
                        val launched = miniProgramTarget?.let { target ->
                            // 通过 Hilt EntryPoint 获取 WechatManager，获取失败时视为无法拉起
                            val wechatResult = runCatching {
                                EntryPointAccessors.fromApplication(
                                    context.applicationContext,
                                    FuliEntryPoint::class.java
                                ).wechatManager()
                            }
                            val wechatManager = wechatResult.getOrNull()
                            wechatManager?.launchMiniProgram(
                                target.type,
                                target.originalId,
                                target.path
                            ) ?: false
                        } ?: false
                        if (!launched) {
                            android.widget.Toast.makeText(
                                context,
                                "暂时无法拉起微信小程序，请稍后重试",
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    "deeplink" -> {
                        viewModel.reportEvent(
                            10049,
                            "jumpType=deeplink,taskKey=${event.task.taskKey},target=${event.target.take(120)}"
                        )
                        val launched = openUrl(context, event.target)
                        if (!launched) {
                            android.widget.Toast.makeText(
                                context,
                                "未找到可处理该任务的应用",
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    "none" -> Unit
                    else -> Unit
                }
            }
            else -> {
                // destination is non-null here, since the null case was taken at the previous
                // branch.
                statusState.value = destination.name
            }
        }
    }
}

/**
 * originalId is never blank, path may be empty, and type defaults to 0.
 */
private data class MiniProgramTarget(
    val originalId: String,
    val path: String,
    val type: Int
)

/**
 * 解析小程序目标：同时兼容 JSON 与 query string（originalId/userName/path/miniProgramType）。
 * 无效分片（无 key 或 key 为空）会被跳过；解析异常时返回 null。
 */
private fun parseMiniProgramTarget(target: String): MiniProgramTarget? {
    val payload = target.trim()
    if (payload.isBlank()) return null
    /**
     * Parse exceptions turn into null. The inner return null statements leave the function
     * directly.
     */
    return runCatching {
        // A payload starting with "{" is parsed as JSON, and anything else as a query string.
        if (payload.startsWith("{")) {
            val json = JSONObject(payload)
            // optString yields "" for missing keys. So userName is used when originalId is missing
            // or blank, and a blank final value returns null.
            val originalId = json.optString("originalId").ifBlank {
                json.optString("userName")
            }.trim().takeIf { it.isNotBlank() } ?: return null
            MiniProgramTarget(
                originalId = originalId,
                path = json.optString("path").trim(),
                type = json.optInt("miniProgramType", 0)
            )
        } else {
            // Example: "userName=abc&path=a%2Fb&miniProgramType=2" gives originalId "abc", path
            // "a/b" and type 2. For duplicate keys, toMap keeps the last value.
            val params = payload.split('&').mapNotNull { part ->
                val separator = part.indexOf('=')
                // separator is -1 when there is no '=' and 0 when the key is empty, so both pieces
                // are skipped.
                if (separator <= 0) return@mapNotNull null
                val key = part.substring(0, separator).trim()
                if (key.isBlank()) return@mapNotNull null
                // Only the first '=' splits, so a value may itself contain '='.
                val value = Uri.decode(part.substring(separator + 1))
                key to value
            }.toMap()
            // Unlike the JSON branch, an originalId that is present but blank does not fall back
            // to userName; the result is null.
            val originalId = (params["originalId"] ?: params["userName"]).orEmpty()
                .trim()
                .takeIf { it.isNotBlank() } ?: return null
            MiniProgramTarget(
                originalId = originalId,
                path = params["path"].orEmpty().trim(),
                type = params["miniProgramType"]?.toIntOrNull() ?: 0
            )
        }
    }.getOrNull()
}
