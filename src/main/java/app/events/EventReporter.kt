/*
 * Turns app events into readable Chinese-labelled records and uploads them in batches. trackEvent
 * and its aliases check the report switch, rewrite the message text through translateEventName and
 * translateParams, stamp it with this instance's session id and a rising sequence number, and push
 * it into the unbounded queue while pendingCount counts it. A consumer loop drains the queue into
 * a local buffer, and on each flush request sendBatch uploads up to 20 or 50 items; a timer loop
 * asks for a flush every 8 seconds while pendingCount is above zero. Apart from an undo when the
 * queue refuses an event, pendingCount falls only when a batch succeeds or dropOldest discards
 * items, so it gates every flush.
 */
package app.events

import app.settings.AppPreferences
import app.support.eventName
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.UserEventBatchRequest
import com.zq.zqbao.data.remote.model.UserEventItem
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 用户事件上报管理器：
 * 1. 维护内存缓冲区，按批次大小分批发送；
 * 2. 定时将剩余事件发送到服务端；
 * 3. 网络失败时会回退缓冲区，等待下次重试。
 */
class EventReporter(
    private val apiService: ApiService,
    private val appPreferences: AppPreferences,
) {
    /**
     * Carries two kinds of entries, TrackEvent wrapping an item and FlushEvent naming a reason;
     * the consumer loop skips anything else. Being unlimited, trySend only fails once the channel
     * is closed.
     */
    internal val queue = Channel<Any>(Channel.UNLIMITED)
    /**
     * Events accepted but not yet confirmed by the server; requestFlush and the timer both skip
     * flushing while it is 0.
     */
    internal val pendingCount = AtomicInteger(0)
    /**
     * Per-instance counter; the first event gets 1, so the server can order events within one
     * sessionId.
     */
    private val sequence = AtomicLong(0)
    /**
     * New random id per reporter instance, shared by every event it records.
     */
    private val sessionId: String = UUID.randomUUID().toString()
    /**
     * Batch size for TIMER flushes; every other FlushReason uses fallbackBatchSize (50).
     */
    internal val primaryBatchSize = 20
    private val fallbackBatchSize = 50
    /**
     * Limit enforced by dropOldest, which runs only after a failed upload.
     */
    private val maxBufferSize = 200
    /**
     * Pause between timer checks, in milliseconds.
     */
    internal val flushTimeoutMillis = 8_000L

    /**
     * Keys whose unmapped values are split on underscores and translated piece by piece; unlike
     * compositeKeyTargets it includes "result". The empty entry lets values parsed without a key
     * qualify too.
     */
    private val underscoreActionTargets = setOf(
        "action",
        "source",
        "reason",
        "popup",
        "kind",
        "page",
        "result",
        ""
    )

    /**
     * Keys whose values of the form left:right become "left(right)"; the empty entry covers the
     * default key of translateEventName.
     */
    private val compositeKeyTargets = setOf(
        "action",
        "source",
        "reason",
        "popup",
        "kind",
        "page",
        ""
    )

    /**
     * Values under these keys pass through trimmed and are never looked up, except that true/false
     * still become 是/否 first.
     */
    private val untranslatedKeys = setOf(
        "adSessionId",
        "adTransId",
        "button",
        "categoryId",
        "categoryName",
        "code",
        "codeId",
        "displayName",
        "eventId",
        "flowType",
        "flowTypeOverride",
        "jumpValue",
        "message",
        "msg",
        "recipeId",
        "recipeName",
        "recordId",
        "resolvedFlowType",
        "rewardPairId",
        "rewardTaskKey",
        "sceneId",
        "taskKey",
        "title",
        "token",
        "uid",
        "videoId",
    )

    /**
     * SupervisorJob keeps one failing child from cancelling the other; nothing in this class
     * cancels the scope, so both loops live as long as it does.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // 批量缓冲任务与定时刷新任务均在后台协程中常驻运行。
        coroutineScope.launch { app.events.EventBatcher(this@EventReporter).run() }
        // Launched on construction, so background work starts as soon as a reporter exists.
        coroutineScope.launch { app.events.FlushTimer(this@EventReporter).run() }
    }

    /**
     * 触发一次即时冲刷。
     */
    fun requestFlush(channel: FlushReason) {
        // Skips the request when nothing is pending, so empty flushes never reach the consumer; an
        // event counted right after this check simply waits for the next timer tick.
        if (pendingCount.get() > 0) {
            queue.trySend(FlushEvent(channel))
        }
    }

    /**
     * 记录一次事件，写入发送队列。
     * 外部调用不需要关心批量大小、重试等细节。
     */
    fun trackEvent(eventId: Int, message: String?) {
        // Blocks the calling thread until the preference is read, on every call.
        val switchValue = runBlocking { appPreferences.getUserEventSwitch() }

        // 上报开关被置为 "0" 时直接放弃本次上报。
        if (switchValue == "0") {
            // Only the exact string "0" disables reporting; any other value lets the event
            // through.
            return
        }

        // With no message, the event's default name from eventName becomes the text.
        val baseMessage = message ?: eventName(eventId)
        // Only the first ": " splits. Example: "进入: page=main,action=claim_click" keeps "进入: " and
        // becomes "进入: page=福利首页,action=点击领取".
        val splitIndex = baseMessage.indexOf(": ")
        val normalizedContent = if (splitIndex >= 0) {
            val prefix = baseMessage.substring(0, splitIndex + 2)
            val paramsPart = baseMessage.substring(splitIndex + 2)
            prefix + translateParams(paramsPart)
        } else {
            // Without ": " the whole text is translated under the empty key, so the composite and
            // underscore rules still apply.
            translateEventName(baseMessage)
        }
        // batchId and flushReason are not set here; sendBatch fills them on a copy at upload time.
        val item = UserEventItem(
            type = eventId,
            desc = normalizedContent,
            eventId = UUID.randomUUID().toString(),
            sessionId = sessionId,
            sequence = sequence.incrementAndGet(),
            clientCreatedAt = System.currentTimeMillis(),
        )
        // 队列生产者可能来自多线程环境，这里统一通过原子计数记录待发送数量。
        pendingCount.incrementAndGet()
        // Counted before sending; if the queue refuses the event (closed channel), the count is
        // undone so flushes are not requested for an event that never arrived.
        val result = queue.trySend(TrackEvent(item))
        if (result.isFailure) {
            pendingCount.decrementAndGet()
        }
    }

    /**
     * Route entry event 1003: a blank route yields only the default name, and a route such as "
     * home " is trimmed and appended after that name and ": ".
     */
    fun trackEntry(route: String) {
        val baseMessage = eventName(1003)
        val routeText = route.trim()
        // 已带“进入”前缀的路由文本直接作为事件内容。
        val message = if (routeText.isBlank()) {
            baseMessage
        } else if (routeText.startsWith("进入")) {
            routeText
        } else {
            "$baseMessage: $routeText"
        }
        trackEvent(1003, message)
    }

    /** Other names of [trackEvent] that its callers use. */
    fun track(eventId: Int, message: String?) = trackEvent(eventId, message)
    fun report(eventId: Int, message: String?) = trackEvent(eventId, message)
    fun reportEvent(eventId: Int, message: String?) = trackEvent(eventId, message)
    /**
     * This overload takes a FlushReason and requests a flush instead of recording anything.
     */
    fun trackEvent(reason: FlushReason) = requestFlush(reason)

    /** The launch, reported as entering the start page (1001). */
    fun trackAppLaunch() = trackEvent(1001, null)

    /** A reader page's operation (12001), its fields as parameters; blank ones are left out. */
    fun trackReaderEvent(page: String, kind: String, action: String, source: String, extra: String) {
        // Example: page="main", kind="", action="claim_click" gives
        // "page=main,action=claim_click"; commas inside values become spaces so translateParams
        // does not split them into extra pairs.
        val fields = listOf("page" to page, "kind" to kind, "action" to action, "source" to source, "extra" to extra)
            .filter { it.second.isNotBlank() }.joinToString(",") { "${it.first}=${it.second.replace(",", " ")}" }
        // With every field blank the message is just the event name, which has no ": " and is
        // translated whole.
        trackEvent(12001, if (fields.isEmpty()) eventName(12001) else eventName(12001) + ": " + fields)
    }

    /** A logged value as its readable label ([key] names the field it belongs to). */
    fun formatValue(value: String, key: String): String = translateEventName(value, key)

    /**
     * Rules apply in order (blank, booleans, untranslated keys, composite split, exact table
     * lookup, underscore fallback) and the first that yields a result wins.
     */
    private fun translateEventName(value: String, key: String = ""): String {
        val trimmed = value.trim()
        // Blank input comes back as the empty string after trimming.
        if (trimmed.isBlank()) return trimmed
        // Checked before the key rules, so even an untranslated key such as token maps "TRUE" to
        // 是.
        if (trimmed.equals("true", ignoreCase = true)) return "是"
        if (trimmed.equals("false", ignoreCase = true)) return "否"
        if (isUntranslatedKey(key)) return trimmed
        // Example with key "source": "chest_popup:manual" splits at the first ':' into 宝箱弹窗 and
        // 手动触发, giving "宝箱弹窗(手动触发)".
        if (isCompositeKey(key, trimmed)) {
            val left = trimmed.substringBefore(':')
            val right = trimmed.substringAfter(':')
            val translatedLeft = translateEventName(left, key)
            // The right side goes through translateParams, so it may itself hold k=v pairs.
            val translatedRight = translateParams(right)
            // If neither side changed, the whole value falls through to the table lookup below.
            if (translatedLeft != left || translatedRight != right) {
                return "$translatedLeft($translatedRight)"
            }
        }
        val lookup = trimmed
        // Exact, case-sensitive match on the trimmed value, which is why both "abandon" and
        // "Abandon" appear; several raw values share one label.
        val mapped = when (lookup) {
            "question_list_request" -> "请求题目列表"
            "reserve_request" -> "预约广告请求"
            "submitting" -> "提交中"
            "tool_reserve_click" -> "点击预约得金币"
            "chest_prepare_fail" -> "宝箱广告准备失败"
            "spinning" -> "抽奖中"
            "caipu_home_chest_prepare_fail" -> "菜谱首页宝箱广告准备失败"
            "called_wechat" -> "已调起微信"
            "redbag_dialog_dismiss" -> "关闭红包弹窗"
            "answer_page_answer_result" -> "答题页答题结果"
            "wechat_not_installed" -> "未安装微信"
            "non_member_cash_income" -> "非会员现金收益"
            "breakfast" -> "早餐"
            "non_member_coin_income" -> "非会员金币收益"
            "reserve_show_result" -> "预约广告展示结果"
            "claim_show_result" -> "领取广告展示结果"
            "left_entry" -> "首页左侧入口"
            "share_timeline_click" -> "点击分享到朋友圈"
            "chest_reward_dialog_dismiss" -> "关闭宝箱奖励弹窗"
            "wallet_bar" -> "钱包栏"
            "coin_dialog_close" -> "关闭金币提现弹窗"
            "chest_popup_watch_ad_click" -> "宝箱弹窗点击观看激励视频"
            "auth_code_empty" -> "授权码为空"
            "chest_sheet_dismiss" -> "关闭宝箱底部弹层"
            "realname_pop_show" -> "实名认证弹窗展示"
            "claim_click" -> "点击领取"
            "video_swipe_reward_result" -> "滑动视频奖励结果"
            "chest_popup" -> "宝箱弹窗"
            "chest_sheet" -> "宝箱底部弹层"
            "answer_page_back" -> "答题页返回"
            "leveldesc" -> "会员等级说明"
            "page_load_request" -> "请求页面数据"
            "chest_sheet_watch_ad_ignored" -> "宝箱底部弹层观看激励视频点击被忽略"
            "coin_submit_after_auth" -> "授权后提交金币提现"
            "back_click" -> "点击返回"
            "settings_click" -> "点击设置"
            "google_fit" -> "Google Fit"
            "page_appear" -> "页面出现"
            "cash_withdraw_area_click" -> "点击现金提现区域"
            "asset_team_income_click" -> "点击团队收益"
            "start_sleep" -> "点击我要睡了"
            "income_click" -> "点击收益记录"
            "income_close" -> "关闭收益记录"
            "reward_ws_received" -> "收到激励WebSocket奖励"
            "alipay_auth_fail" -> "支付宝授权失败"
            "redbag_close" -> "关闭红包"
            "redbag_popup" -> "红包弹窗"
            "chest_prepare_result" -> "宝箱广告准备结果"
            "sheet_button_click" -> "点击底部弹层按钮"
            "sleep_ws" -> "睡觉WebSocket"
            "asset_withdraw_click" -> "点击立即提现"
            "dinner" -> "晚餐"
            "direct" -> "直接点击"
            "eat_ws" -> "吃饭WebSocket"
            "reward_query_fail" -> "奖励兜底查询失败"
            "reward_query_skip" -> "跳过奖励兜底查询"
            "reward_popup_confirm" -> "奖励弹窗确认"
            "realname_cancel" -> "取消实名认证"
            "streak_ws_complete" -> "三连完成WebSocket"
            "chest_sheet_watch_ad_click" -> "宝箱底部弹层点击观看激励视频"
            "auto_app_entry" -> "进入App自动弹出"
            "no_payment_methods" -> "无可用提现渠道"
            "abandon" -> "放弃翻倍"
            "member_confirm" -> "会员提现确认"
            "draw_button" -> "抽奖按钮"
            "invite" -> "邀请"
            "answer_record_fail" -> "答题记录失败"
            "question" -> "答题"
            "answer_page_record_fail" -> "答题页记录失败"
            "sign_popup" -> "签到弹窗"
            "submit_blocked" -> "提交被拦截"
            "claim_base_without_multiplier" -> "不翻倍直接领取"
            "preloaded" -> "预加载"
            "coin_withdraw_area_click" -> "点击金币提现区域"
            "launch" -> "拉起"
            "comment_sheet" -> "评论任务弹层"
            "comment_store" -> "评论任务提交"
            "question_ws_ad_reward" -> "答题WebSocket广告奖励"
            "manual" -> "手动触发"
            "redbag_popup_open" -> "红包弹窗打开按钮"
            "redbag_popup_show" -> "红包弹窗展示"
            "reward_dialog_dismiss" -> "关闭奖励弹窗"
            "coin_submit_after_auth_fail" -> "授权后金币提现失败"
            "flip_card_complete" -> "翻卡完成弹窗"
            "member_confirm_confirm" -> "会员提现确认提交"
            "redbagrain" -> "红包雨"
            "withdraw" -> "提现"
            "redbag" -> "红包"
            "reward" -> "激励弹窗"
            "vip_card_click" -> "点击会员卡"
            "coin_submit_need_alipay_auth" -> "金币提现需要支付宝授权"
            "streak" -> "三连快赚"
            "submit" -> "提交"
            "supper" -> "宵夜"
            "nonmemberwithdraw" -> "非会员提现"
            "claim_result" -> "领取结果"
            "walker" -> "走路赚金币"
            "share_timeline_result" -> "分享到朋友圈结果"
            "asset_withdraw_record_click" -> "点击提现记录"
            "realname_submit" -> "提交实名认证"
            "eat_fallback_latest" -> "吃饭最新状态兜底"
            "start_walking" -> "点击开始走路"
            "load_failed" -> "加载失败"
            "vitality_info_dialog_close" -> "关闭元气值说明弹窗"
            "tool_collection_click" -> "点击收藏"
            "hot_category_click" -> "点击热门分类"
            "reward_ad_request_start" -> "开始请求激励视频"
            "reward_query_no_reward" -> "奖励兜底查询无奖励"
            "cancel_account_dialog_close" -> "关闭注销账户弹窗"
            "question_list_fail" -> "请求题目列表失败"
            "invalid_cardno" -> "身份证号不合法"
            "answer_page_answer_click" -> "答题页点击答案"
            "coin_submit_blocked" -> "金币提现提交被拦截"
            "reserve_load_fail" -> "预约广告加载失败"
            "video_swipe_reward_request" -> "滑动视频奖励请求"
            "lucky_prize" -> "我的奖品"
            "lucky_wheel" -> "天天抽大奖"
            "chest_popup_close" -> "关闭宝箱弹窗"
            "copy_uid" -> "复制用户ID"
            "my_prize" -> "我的奖品"
            "rule_click" -> "点击规则说明"
            "today_recipe_click" -> "点击今日推荐菜谱"
            "rules_click" -> "点击活动规则"
            "rules_close" -> "关闭活动规则"
            "accountdetail" -> "账户明细"
            "answer_page_realname_required" -> "答题页需要实名认证"
            "reward_ad_load_fail" -> "激励视频加载失败"
            "walker_fallback" -> "走路兜底请求"
            "response" -> "接口返回"
            "http_fallback" -> "HTTP兜底"
            "lucky_wheel_button" -> "天天抽大奖看视频按钮"
            "answer_realname_required" -> "答题需要实名认证"
            "answer_page_question_request" -> "答题页请求题目"
            "luckyprize" -> "我的奖品"
            "luckywheel" -> "天天抽大奖"
            "sleep_fallback" -> "睡觉兜底请求"
            "claim_load_fail" -> "领取广告加载失败"
            "websocket" -> "WebSocket推送"
            "alipay_auth_success" -> "支付宝授权成功"
            "placement_null" -> "广告配置为空"
            "more_welfare" -> "更多福利弹层"
            "primary_click" -> "点击主按钮"
            "cash_submit_blocked" -> "现金提现提交被拦截"
            "menu_click" -> "点击菜单"
            "submit_reserve" -> "提交预约"
            "ws" -> "WebSocket"
            "eat" -> "吃饭打卡领金币"
            "http" -> "HTTP"
            "init" -> "初始化"
            "load" -> "加载"
            "main" -> "福利首页"
            "slot" -> "餐次卡片"
            "flip_card_complete_ws" -> "翻卡完成WebSocket"
            "page_load_fail" -> "页面数据加载失败"
            "permission_request_show" -> "展示权限申请弹窗"
            "center_button" -> "转盘中心按钮"
            "realname_fail" -> "实名认证失败"
            "wechat_group" -> "微信群"
            "cash_open_click" -> "点击现金提现"
            "sleep_fallback_latest" -> "睡觉最新状态兜底"
            "chest_reward_ad_click" -> "宝箱拉起激励视频"
            "wechat_bind_dialog_dismiss" -> "关闭微信绑定弹窗"
            "daily_limit" -> "达到每日上限"
            "answer_page_question_fail" -> "答题页请求题目失败"
            "cache" -> "缓存"
            "chest" -> "宝箱"
            "lunch" -> "午餐"
            "reply" -> "回复"
            "sleep" -> "睡觉赚金币"
            "claim_request" -> "领取请求"
            "chest_state_query" -> "查询宝箱状态"
            "question_query_adv_price" -> "答题查询广告价格"
            "level_desc" -> "会员等级说明"
            "empty_code_id" -> "广告位为空"
            "redbag_popup_watch_ad_click" -> "红包弹窗点击观看激励视频"
            "record_dialog_close" -> "关闭提现记录弹窗"
            "code_id_empty" -> "广告位为空"
            "tab_switch" -> "切换标签"
            "disabled" -> "功能关闭"
            "reward_popup_close" -> "关闭激励弹窗"
            "redbag_reward_ad_click" -> "红包拉起激励视频"
            "loading_reward_ad" -> "激励视频加载中"
            "loading" -> "加载中"
            "redbag_entry_click" -> "点击红包入口"
            "cancel_account_confirm" -> "确认注销账户"
            "chest_state_update" -> "更新宝箱状态"
            "before_claim" -> "领取前"
            "watch_video_click" -> "点击看视频"
            "account_detail" -> "账户明细"
            "Abandon" -> "放弃翻倍"
            "walker_fallback_latest" -> "走路最新状态兜底"
            "home_redbag_popup" -> "首页红包弹窗"
            "withdraw_entry_click" -> "点击提现入口"
            "show_result" -> "展示结果"
            "redbag_rain" -> "红包雨"
            "result_empty" -> "结果为空"
            "cancel_account_dialog_show" -> "展示注销账户弹窗"
            "chest_popup_watch_ad_ignored" -> "宝箱弹窗观看激励视频点击被忽略"
            "share_friend_result" -> "分享给好友结果"
            "perform_action" -> "执行领取动作"
            "reward_ad_show_fail" -> "激励视频展示失败"
            "no_option" -> "未选择提现金额"
            "permission_result" -> "权限授权结果"
            "non_member_withdraw" -> "非会员提现"
            "ad_reward" -> "广告奖励回调"
            "vip_upgrade_click" -> "点击升级会员"
            "coin_config_fail" -> "金币提现配置加载失败"
            "coin_dialog_show" -> "展示金币提现弹窗"
            "vitality_card_click" -> "点击元气值卡片"
            "coin_submit_fail" -> "金币提现失败"
            "share_friend_click" -> "点击分享给好友"
            "caipu_home_rewarded_load_fail" -> "菜谱首页激励广告加载失败"
            "member_withdraw" -> "会员提现入口"
            "caipu_home_rewarded_empty_code_id" -> "菜谱首页激励广告位为空"
            "alipay_auth_callback_success" -> "支付宝授权回调成功"
            "record_open_click" -> "点击提现记录"
            "coin_open_click" -> "点击金币提现"
            "no_count" -> "次数不足"
            "record_load_more" -> "提现记录加载更多"
            "backend_counting_restore" -> "后端计步中状态恢复"
            "permission_confirm" -> "确认授权"
            "cash_full_withdraw_click" -> "点击全部提现"
            "query_adv_price" -> "查询广告价格"
            "refresh" -> "刷新"
            "question_type_home" -> "答题分类首页"
            "request" -> "请求"
            "reserve" -> "预约得金币"
            "amount_empty" -> "金额为空"
            "asset_income_detail_click" -> "点击收益统计"
            "watch_video_coin_claim_click" -> "点击刷视频得金币去领取"
            "cash_dialog" -> "现金提现弹窗"
            "coin_submit_ignored" -> "金币提现提交被忽略"
            "coin_dialog" -> "金币提现弹窗"
            "non_member" -> "非会员提现"
            "video_page_settled" -> "首页视频停留"
            "popup_dismiss" -> "点击遮罩关闭"
            "chest_sheet_button_click" -> "点击宝箱底部弹层按钮"
            "health_connect" -> "Health Connect"
            "cash_amount_select" -> "选择现金提现金额"
            "reward_popup_show" -> "展示激励弹窗"
            "draw_click_blocked" -> "抽奖点击被拦截"
            "task_panel" -> "福利任务面板"
            "double_popup_show" -> "展示双倍弹窗"
            "non_member_withdraw_top" -> "非会员提现顶部入口"
            "answer_reward_ws_received" -> "收到答题奖励WebSocket"
            "coin_submit_after_auth_success" -> "授权后金币提现成功"
            "member_withdraw_watch_video" -> "会员提现看视频入口"
            "load_fail" -> "加载失败"
            "load_more" -> "加载更多"
            "double_watch_ad" -> "点击看视频翻倍"
            "walker_ws" -> "走路WebSocket"
            "home_chest_popup" -> "首页宝箱弹窗"
            "reward_ad_close" -> "激励视频关闭"
            "eat_fallback" -> "吃饭兜底请求"
            "reward_ad_ready" -> "激励视频准备完成"
            "member_confirm_cancel" -> "会员提现确认取消"
            "share_dialog_close" -> "关闭邀请分享弹窗"
            "level_desc_contact_service" -> "会员等级说明联系客服"
            "myprize" -> "我的奖品"
            "default" -> "默认"
            "flip_card" -> "翻卡"
            "cash_submit" -> "提交现金提现"
            "page_resumed" -> "页面回到前台"
            "coin_submit" -> "提交金币提现"
            "login_click" -> "点击登录"
            "wechat_bind_click" -> "点击微信绑定"
            "redbag_popup_watch_ad_ignored" -> "红包弹窗观看激励视频点击被忽略"
            "give_up_double_claim" -> "放弃翻倍立即领取"
            "reserve_result" -> "预约结果"
            "reward_ad_request_ignored" -> "激励视频请求被忽略"
            "chest_reward_give_up" -> "宝箱奖励弹窗放弃领取"
            "permission_dismiss" -> "关闭权限弹窗"
            "sdk_not_ready" -> "广告SDK未就绪"
            "coin_submit_success" -> "金币提现成功"
            "loadPage" -> "请求页面"
            "ad_session_empty" -> "广告会话为空"
            "invite_button" -> "立即邀请按钮"
            "WatchVideo" -> "观看视频翻倍"
            "member_confirm_prepare_blocked" -> "会员提现确认准备被拦截"
            "realname_success" -> "实名认证成功"
            "left_entry_empty_feed" -> "首页左侧入口无视频流"
            "input_incomplete" -> "输入不完整"
            "redbag_give_up" -> "红包弹窗放弃领取"
            "share_dialog_show" -> "展示邀请分享弹窗"
            "cash_dialog_close" -> "关闭现金提现弹窗"
            "redbag_popup_close" -> "关闭红包弹窗"
            "music_toggle" -> "切换音乐"
            "alipay_auth_callback_fail" -> "支付宝授权回调失败"
            "logout_click" -> "点击退出登录"
            "chest_entry_click" -> "点击宝箱入口"
            else -> {
                // Only keys in underscoreActionTargets get this; other keys keep the unmapped
                // value as is.
                if (shouldNormalizeUnderscores(key)) {
                    underscoreToSpaces(trimmed)
                } else {
                    trimmed
                }
            }
        }
        return mapped
    }

    /**
     * With no '=' the whole string is treated as one value under the empty key.
     */
    private fun translateParams(params: String): String {
        if (!params.contains("=")) {
            return translateEventName(params)
        }
        // Splits on every comma and rebuilds pairs with trimmed key and value and no spaces, e.g.
        // " page = main " becomes "page=福利首页".
        return params.split(',').joinToString(",") { pair ->
            val index = pair.indexOf('=')
            // A piece with no '=' or one starting with '=' is kept unchanged and untrimmed.
            if (index <= 0) {
                pair
            } else {
                val key = pair.substring(0, index).trim()
                val value = pair.substring(index + 1).trim()
                "$key=${translateEventName(value, key)}"
            }
        }
    }

    private fun isUntranslatedKey(key: String): Boolean {
        return key in untranslatedKeys
    }

    private fun isCompositeKey(key: String, value: String): Boolean {
        // A value containing "://" is never split, so a URL keeps its scheme colon intact.
        if (!value.contains(':') || value.contains("://")) return false
        return key in compositeKeyTargets
    }

    private fun shouldNormalizeUnderscores(key: String): Boolean {
        return key in underscoreActionTargets
    }

    /**
     * Example: "chest_foo" becomes "宝箱 foo" because one piece translated; "foo_bar", with no
     * translated piece, is returned with its underscores.
     */
    private fun underscoreToSpaces(value: String): String {
        if (!value.contains('_')) return value
        var changed = false
        // Empty pieces from doubled or edge underscores vanish only if some piece was translated;
        // otherwise the original value is returned.
        val normalized = value.split('_')
            .filter { it.isNotBlank() }
            .joinToString(" ") { part ->
                val translated = translateEventName(part)
                // Each piece is looked up under the empty key; it contains no underscore, so the
                // recursion stops at one level.
                if (translated != part) {
                    changed = true
                }
                translated
            }
        return if (changed) normalized else value
    }

    /**
     * 消费发送队列并维护缓冲区的协程。
     */
    private suspend fun EventBatcher(context: EventReporter) {
        // The buffer is local to this coroutine, so only this loop touches it and it needs no
        // locking.
        val buffer = ArrayDeque<UserEventItem>()
        // Runs until the channel is closed; sendBatch is awaited inline, so events sent during an
        // upload wait in the channel until it returns.
        for (event in context.queue) {
            when (event) {
                is TrackEvent -> buffer.addLast(event.event)
                is FlushEvent -> context.sendBatch(buffer, event.reason)
            }
        }
    }

    /**
     * Checks once at start, then every flushTimeoutMillis; only cancellation ends the loop.
     */
    private suspend fun FlushTimer(context: EventReporter) {
        while (true) {
            // requestFlush repeats this check, so both must see a positive count before a
            // FlushEvent is queued.
            if (context.pendingCount.get() > 0) {
                context.requestFlush(FlushReason.TIMER)
            }
            delay(context.flushTimeoutMillis)
        }
    }

    /**
     * 具体的批量发送逻辑：
     * 1. 裁剪缓冲区至批量大小；
     * 2. 调用后端接口，失败时将快照重新塞回缓冲区；
     * 3. 为本批事件统一打上批次 ID 与触发原因。
     */
    internal suspend fun sendBatch(buffer: ArrayDeque<UserEventItem>, channel: FlushReason) {
        // Nothing to send means no request and no count change.
        if (buffer.isEmpty()) return
        // 根据触发原因决定本轮快照大小，避免一次性提交超大负载。
        val batchSize = when (channel) {
            // Example: 45 buffered items on a TIMER flush send 20 and leave 25; pendingCount stays
            // positive, so later ticks send the next 20.
            FlushReason.TIMER -> primaryBatchSize
            else -> fallbackBatchSize
        }
        val snapshot = ArrayList<UserEventItem>()
        var copied = 0
        while (copied < batchSize && buffer.isNotEmpty()) {
            // Takes items from the front, so the oldest events are sent first.
            snapshot.add(buffer.removeFirst())
            copied++
        }
        if (snapshot.isEmpty()) return
        // One id per upload attempt; on failure the originals, not the stamped copies, go back, so
        // a retry is stamped again with a fresh id.
        val batchEventId = UUID.randomUUID().toString()
        val flattenedItems = ArrayList<UserEventItem>(snapshot.size)
        snapshot.forEach { item ->
            flattenedItems.add(item.copy(batchId = batchEventId, flushReason = channel.value))
        }
        try {
            // Any exception from the call, including the one thrown below, leads to the catch
            // block.
            val response = apiService.reportUserEvents(UserEventBatchRequest(items = flattenedItems))
            if (!response.isSuccess()) {
                // A reply that arrives but is not a success is handled exactly like a network
                // failure.
                throw IllegalStateException("code=${response.code}, message=${response.msg}")
            }
            // 发送成功后必须把已提交数量从库存里扣回，否则后续自动刷新会误判仍有待发事件。
            pendingCount.addAndGet(-snapshot.size)
        } catch (error: Exception) {
            // 上传失败时把原始快照按倒序塞回队头，保证后续重试不改变原始时序。
            for (i in snapshot.indices.reversed()) {
                // Adding in reverse restores the original order: snapshot [a, b, c] is pushed c,
                // b, a, leaving a, b, c at the front.
                buffer.addFirst(snapshot[i])
            }
            // Trimming happens only after a failure; e.g. 230 buffered items lose the 30 oldest
            // and pendingCount falls by 30.
            dropOldest(buffer)
        }
    }

    /**
     * 缓冲区过满时丢弃最早事件，避免内存无限制增长；
     * 丢弃的数量会从 pendingCount 中扣回，防止后续无限额外触发。
     */
    internal fun dropOldest(buffer: ArrayDeque<UserEventItem>) {
        var dropped = 0
        // The oldest items sit at the front, including those just put back by sendBatch.
        while (buffer.size > maxBufferSize) {
            buffer.removeFirst()
            dropped++
        }
        // Leaves the count untouched when nothing was dropped.
        if (dropped > 0) {
            pendingCount.addAndGet(-dropped)
        }
    }
}
