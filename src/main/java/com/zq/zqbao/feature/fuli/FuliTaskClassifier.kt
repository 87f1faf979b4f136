/*
 * Sorts FuliTaskItem records into kinds of task by matching numeric flowType values and text
 * fields such as taskKey, jumpValue and title against fixed keywords. Most checks trim and
 * lowercase with Locale.ROOT before comparing, because the keyword matching itself is
 * case-sensitive. isTaskButtonEnabled builds on isSignTask and isRedPacketRain, and
 * isVideoCoinTask and isWatchVideoCoinTask build on isWatchVideoTask. classifyTask tests
 * categories in a fixed order and returns the first match.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliTaskItem
import java.util.Locale

object FuliTaskClassifier {
    /**
     * A value matches when it contains any entry as a substring, so "daily_sign" is already caught
     * by "sign".
     */
    val SIGN_KEYWORDS: List<String> = listOf(
        "签到",
        "sign",
        "signin",
        "sign_in",
        "checkin",
        "check_in",
        "daily_sign",
        "qiandao"
    )

    /**
     * Matching is case-sensitive, since contains is called with ignoreCase false, so "SIGN" fails
     * unless the caller lowercases first as isSignTask does; blank input returns false.
     */
    fun containsSignKeyword(value: String): Boolean {
        if (value.isBlank()) {
            return false
        }
        for (keyword in SIGN_KEYWORDS) {
            if (value.contains(keyword, false)) {
                return true
            }
        }
        return false
    }

    fun isTaskButtonEnabled(item: FuliTaskItem): Boolean {
        if (isSignTask(item)) return true
        // For red packet rain, a non-null buttonEnabled decides; when it is null the button is
        // enabled.
        if (isRedPacketRain(item)) return if (item.buttonEnabled != null) item.buttonEnabled == true else true
        
        var canDo: Boolean
        // actionStatus 1 uses buttonClickableWhenDone with default false, and any other status
        // uses buttonClickableWhenTodo with default true; e.g. status 1 with both flags null gives
        // false.
        if (item.actionStatus == 1) {
            val done = item.buttonClickableWhenDone
            canDo = done ?: false
        } else {
            val todo = item.buttonClickableWhenTodo
            canDo = todo ?: true
        }
        // An explicit buttonEnabled overrides the status-based result computed above.
        val enabled = item.buttonEnabled
        if (enabled != null) return enabled
        
        return canDo
    }

    fun isRedPacketRain(item: FuliTaskItem): Boolean {
        val taskKey = item.taskKey.trim().lowercase(Locale.ROOT)
        val jumpValue = item.jumpValue.trim().lowercase(Locale.ROOT)
        val title = item.title.trim()
        val buttonText = item.buttonText.trim()
        // && binds tighter than ||, so a key containing "rain" counts only together with "redbag"
        // or "hongbao", while flowType 25 matches on its own. Title and button text are trimmed
        // but not lowercased.
        return item.flowType == 25
                || taskKey.contains("redbag_rain", false)
                || taskKey.contains("hongbao_rain", false)
                || taskKey.contains("rain", false) && (taskKey.contains("redbag", false) || taskKey.contains("hongbao", false))
                || jumpValue.contains("redbag_rain", false)
                || jumpValue.contains("hongbao_rain", false)
                || jumpValue.contains("coin_rain", false)
                || title.contains("红包雨", false)
                || buttonText.contains("红包雨", false)
    }

    /**
     * True when any of eight trimmed, lowercased fields contains a sign keyword, e.g. a jumpValue
     * of "/Page/CheckIn" becomes "/page/checkin" and matches "checkin".
     */
    fun isSignTask(item: FuliTaskItem): Boolean {
        val taskKey = item.taskKey.trim().lowercase(Locale.ROOT)
        val iconKey = item.iconKey.trim().lowercase(Locale.ROOT)
        val title = item.title.trim().lowercase(Locale.ROOT)
        val subTitle = item.subTitle.trim().lowercase(Locale.ROOT)
        val badgeText = item.badgeText.trim().lowercase(Locale.ROOT)
        val buttonText = item.buttonText.trim().lowercase(Locale.ROOT)
        val jumpType = item.jumpType.trim().lowercase(Locale.ROOT)
        val jumpValue = item.jumpValue.trim().lowercase(Locale.ROOT)
        
        return containsSignKeyword(taskKey) || containsSignKeyword(iconKey) 
                || containsSignKeyword(title) || containsSignKeyword(subTitle) 
                || containsSignKeyword(badgeText) || containsSignKeyword(buttonText) 
                || containsSignKeyword(jumpType) || containsSignKeyword(jumpValue)
    }

    /** A sign task the user has already done today (actionStatus 1). */
    fun isSignInDone(item: FuliTaskItem): Boolean = isSignTask(item) && item.actionStatus == 1

    fun isWatchVideoTask(item: FuliTaskItem): Boolean {
        // flowType 17 is accepted and 14 or 15 rejected before any text is read, so a flowType 14
        // item titled 看视频 still returns false.
        if (item.flowType == 17) return true
        if (item.flowType == 14 || item.flowType == 15) return false
        
        val taskKey = item.taskKey.trim().lowercase(Locale.ROOT)
        val jumpValue = item.jumpValue.trim().lowercase(Locale.ROOT)
        val title = item.title.trim().lowercase(Locale.ROOT)
        // taskKey and jumpValue must equal "watch_video" exactly, while titles match by substring.
        return taskKey == "watch_video"
                || jumpValue == "watch_video"
                || title == "看视频领金币" 
                || title.contains("刷视频", false)
                || title.contains("看视频", false)
    }

    fun isVideoStreakTask(item: FuliTaskItem): Boolean {
        // Only whether a requirement was found matters: flowType 14 and 15 always count, 17 never
        // does, and other types count when taskKey or jumpValue equals one of the four streak
        // keys.
        val requiredTask = when (item.flowType) {
            14 -> "video_streak_3"
            15 -> "video_streak_5"
            17 -> null
            else -> {
                val taskKey = item.taskKey.trim().lowercase(Locale.ROOT)
                val jumpValue = item.jumpValue.trim().lowercase(Locale.ROOT)
                if (taskKey == "video_streak_3"
                    || taskKey == "reward_video_3" 
                    || jumpValue == "video_streak_3"
                    || jumpValue == "reward_video_3") {
                    "video_streak_3"
                } else if (taskKey == "video_streak_5"
                    || taskKey == "reward_video_5" 
                    || jumpValue == "video_streak_5"
                    || jumpValue == "reward_video_5") {
                    "video_streak_5"
                } else {
                    null
                }
            }
        }
        return requiredTask != null
    }

    fun isVideoCoinTask(item: FuliTaskItem): Boolean {
        // The checks after this line matter for flowType 14 or 15, which isWatchVideoTask rejects
        // outright, so a flowType 15 item titled 刷视频赚金币 or keyed watch_video is still a coin task
        // here.
        if (isWatchVideoTask(item)) return true
        
        val title = item.title.trim()
        val taskKey = item.taskKey.trim().lowercase(Locale.ROOT)
        val jumpValue = item.jumpValue.trim().lowercase(Locale.ROOT)
        return taskKey == "watch_video"
                || jumpValue == "watch_video"
                || title.contains("刷视频看金币", false)
                || title.contains("刷视频赚金币", false)
    }

    fun classifyTask(item: FuliTaskItem): TaskCategory? {
        val taskKey = item.taskKey.trim().lowercase(Locale.ROOT)
        val jumpValue = item.jumpValue.trim().lowercase(Locale.ROOT)
        // Keeps only the text after the last slash, e.g. "app/route/eat" yields "eat"; a value
        // with no slash is kept whole.
        val jumpLast = jumpValue.substringAfterLast("/")
        val title = item.title.trim()
        
        // Categories are tested in the order Walker, Eat, Sleep, Question, AgentInvitation,
        // DesktopWidget, and the first match wins, so a title containing both 走路 and 答题 is Walker.
        if (item.flowType == 33 || item.flowType == 44 || taskKey == "walker_reward"
            || taskKey == "shopping_reward" || taskKey == "walker"
            || taskKey == "shopping" || taskKey == "shopping_reward" 
            || jumpLast == "walker" || jumpLast == "route/walker" 
            || title.contains("走路", false) || title.contains("逛街", false)) {
            return TaskCategory.Walker
        }
        if (item.flowType == 35 || taskKey == "eat_meal"
            || taskKey == "eat" || jumpLast == "eat" || jumpLast == "route/eat" 
            || title.contains("吃饭", false)) {
            return TaskCategory.Eat
        }
        if (item.flowType == 34 || taskKey == "sleep_reward"
            || taskKey == "sleep" || jumpLast == "sleep" || jumpLast == "route/sleep" 
            || title.contains("睡觉", false)) {
            return TaskCategory.Sleep
        }
        if (item.flowType == 31 || item.flowType == 32
            || taskKey == "question_answer" || taskKey == "question_reward"
            || taskKey == "question" || taskKey == "question_answer_reward"
            || jumpLast == "question" || jumpLast == "route/question" 
            || title.contains("答题", false) || title.contains("成语", false)) {
            return TaskCategory.Question
        }
        // Any taskKey or jumpLast containing "invite" matches here, not only the listed exact
        // keys.
        if (item.flowType == 42 || taskKey == "agent_invite_reward"
            || taskKey == "agent" || taskKey == "agent_invite" 
            || taskKey == "agent_invite_reward" || taskKey.contains("invite", false)
            || jumpLast == "agent" || jumpLast == "route/agent" 
            || jumpLast.contains("invite", false)
            || title.contains("邀请好友", false)
            || title.contains("代理邀请", false)) {
            return TaskCategory.AgentInvitation
        }
        if (item.flowType == 43 || taskKey == "desktop_widget_reward"
            || taskKey == "desktop_widget" || taskKey == "desktop_widget_reward" 
            || jumpLast == "desktop_widget" || jumpLast == "dialog/desktop_widget" 
            || title.contains("桌面小组件", false) || title.contains("桌面Widget", false)) {
            return TaskCategory.DesktopWidget
        }
        // Null means the item fits none of the six categories.
        return null
    }

    /** A watch-video-for-coins task ([isVideoCoinTask]), under FuliItemAction's name. */
    fun isWatchVideoCoinTask(item: FuliTaskItem): Boolean = isVideoCoinTask(item)
}
