// Stands in for the app server's welfare (fuli) endpoints: tasks, sign-in, coins and cash, ad settlement,
// the lucky wheel, the reserve task, comment tasks, withdraws and the account flows, kept in memory.
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import stubs.server.StubServer.Companion.str
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.random.Random

/**
 * Installs the /api/app/fuli/... routes on [server]. Each user has a wallet (coins on the account, cash
 * here), the day's sign-in and task progress, wheel spins, a reserve, withdraw records and the flows.
 * Days are counted in China time from the server's clock.
 */
class FuliDesk(private val server: StubServer, private val random: Random = Random(7)) {
    /** Task catalogue as operators set it; rewardCoin is what finishing it once a day pays. */
    data class TaskDef(val id: Int, val taskKey: String, val title: String, val flowType: Int, val jumpType: String,
                       val jumpValue: String, val rewardCoin: Int, val buttonText: String, val interstitialEnabled: Boolean = false)

    val tasks = mutableListOf(
        TaskDef(1, "daily_sign", "每日签到", 0, "", "", 100, "签到"),
        TaskDef(2, "watch_video", "看视频领金币", 17, "ad", "watch_video", 300, "去观看"),
        TaskDef(3, "redbag_rain", "红包雨", 25, "redbag_rain", "redbag_rain", 0, "去抢"),
        TaskDef(4, "lucky_wheel", "幸运大转盘", 107, "lucky_wheel", "lucky_wheel", 0, "去抽奖"),
        TaskDef(5, "flip_card", "翻卡赢金币", 108, "ad", "flip_card", 0, "去翻卡"),
        TaskDef(6, "reserve", "预约领奖", 12, "reserve", "reserve", 500, "预约"),
        TaskDef(7, "comment", "评论有奖", 0, "url", "https://market.invalid/app", 2000, "去评论"),
        TaskDef(8, "join_group", "加入福利群", 0, "wechat_group", "group", 50, "去加入"),
        TaskDef(10, "desktop_widget_reward", "添加桌面小组件", 43, "dialog", "dialog/desktop_widget", 200, "去添加"),
        TaskDef(9, "baoxiang", "时长宝箱", 0, "chest", "baoxiang", 120, "开宝箱"),
        TaskDef(13, "open_redbag", "天天开红包", 7, "redbag", "open_redbag", 500, "开红包"),
    )
    /** Coins an ad of the flow type earns; streak flows pay their bonus when the streak completes. */
    val adCoins = mutableMapOf(7 to 500, 17 to 300, 14 to 100, 15 to 100, 12 to 200, 24 to 200, 25 to 50, 108 to 150, 107 to 0, 23 to 0, 66 to 200)
    val streakTargets = mutableMapOf(14 to 3, 15 to 5)
    val streakBonus = 1000
    val dhRate = 10000.0
    val dailySpins = 3
    /** Wheel prizes: (name, rewardType 1 coins / 2 cash, value, weight). */
    val prizes = mutableListOf(Prize(1, "100金币", 1, 100.0, 50), Prize(2, "500金币", 1, 500.0, 30),
        Prize(3, "0.3元", 2, 0.3, 15), Prize(4, "谢谢参与", 0, 0.0, 5))
    data class Prize(val id: Int, val name: String, val rewardType: Int, val value: Double, val weight: Int)
    /** Cash amounts offered per method (2 Alipay, 1 WeChat). */
    val amounts = listOf(0.3 to true, 1.0 to false, 5.0 to false)
    var commentsPerMonth = 3
    val flipCoins = listOf(50, 80, 100, 150, 200)
    val chestCoins get() = tasks.first { it.taskKey == "baoxiang" }.rewardCoin
    var chestIntervalMs = 10 * 60 * 1000L
    /** The red-packet rain pays this much a packet caught, at most [rainMaxCoins] a round, one round a day. */
    var rainCoinPerPacket = 10
    var rainMaxCoins = 300
    val pmd = mutableListOf("用户U***01 提现0.3元到账", "用户U***07 签到领取100金币", "用户U***12 大转盘抽中500金币")
    /** The more-welfare sheet's apps to download for a reward. */
    val moreConfig = mutableListOf(mapOf("id" to 1, "title" to "下载应用领金币", "subTitle" to "安装后打开即得", "buttonText" to "去下载",
        "downloadUrl" to "https://apps.invalid/app.apk", "packageName" to "com.example.reward", "rewardCoin" to 300))

    class Wallet {
        var cash = 0.0
        var signedDay: LocalDate? = null
        var continuousDays = 0
        val done = HashMap<String, LocalDate>()
        var spinsDay: LocalDate? = null
        var spinsUsed = 0
        var adGain = 0
        val streaks = HashMap<Int, Int>()
        val settled = HashMap<String, Map<String, Any?>>()
        var reserveDay: LocalDate? = null
        var reserveClaimed = false
        var rainDay: LocalDate? = null
        var alipayUserId: String? = null
        var commentStatus = ""
        var commentShot: String? = null
        val commentDays = mutableListOf<LocalDate>()
        val coinFlow = mutableListOf<Map<String, Any?>>()
        val cashFlow = mutableListOf<MutableMap<String, Any?>>()
        val withdraws = LinkedHashMap<Int, Withdraw>()
        var flipDay: LocalDate? = null
        val flipped = HashMap<Int, Int>()
        var flipCredits = 0
        var chestOpenedAt = 0L
        var chestCount = 0
        val popsShown = HashMap<Int, LocalDate>()
        /** The wheel's prizes, newest first. */
        val prizes = mutableListOf<Map<String, Any?>>()
    }
    data class Withdraw(val id: Int, val userId: Int, val amount: Double, val method: Int, var status: Int, var message: String,
                        val fromCash: Double = 0.0, val coinsUsed: Double = 0.0)

    private val wallets = HashMap<Int, Wallet>()
    /** Screenshots put to the presigned URLs: file URL -> bytes. */
    val uploads = HashMap<String, ByteArray>()
    private var nextRecordId = 1
    private var nextFlowId = 1

    @Synchronized fun wallet(userId: Int): Wallet = wallets.getOrPut(userId) { Wallet() }
    fun coins(userId: Int): Double = server.accounts.user(userId)?.coin ?: 0.0
    private fun today(): LocalDate = Instant.ofEpochMilli(server.clock()).atZone(ZONE).toLocalDate()
    private fun now(): String = Instant.ofEpochMilli(server.clock()).atZone(ZONE).format(STAMP)

    init {
        fun on(path: String, handler: (RecordedRequest, JsonObject, Int) -> MockResponse) {
            server.routes["/api/app/fuli/$path"] = { request, body, userId -> synchronized(this) { handler(request, body, userId) } }
        }
        on("page") { _, _, u -> server.ok(page(u)) }
        on("task/submit") { _, b, u -> submit(u, b.str("taskKey").orEmpty()) }
        on("task/action") { _, b, u -> action(u, b.str("taskKey").orEmpty()) }
        on("ad-price") { r, _, u -> adPrice(u, r.url.queryParameter("adSessionId").orEmpty()) }
        on("pmd") { _, _, _ -> server.ok(pmd.mapIndexed { i, c -> mapOf("id" to i + 1, "content" to c, "sort" to i) }) }
        on("more-config") { _, _, _ -> server.ok(moreConfig) }
        on("spin/draw") { _, _, u -> spin(u) }
        // My prizes: tab 0 all, 1 coins, 2 cash.
        on("spin/records") { r, _, u ->
            val tab = r.url.queryParameter("tab")?.toIntOrNull() ?: 0
            flowPage(wallet(u).prizes.filter { tab == 0 || it["rewardType"] == tab }, r)
        }
        on("reserve/page") { _, _, u -> server.ok(reservePage(u)) }
        on("reserve") { _, b, u -> reserve(u, b.str("adPassed") == "true") }
        on("reserve/claim") { _, _, u -> claim(u) }
        on("redbag-rain/claim") { _, b, u -> rainClaim(u, b.str("score")?.toIntOrNull() ?: 0) }
        on("comment/task") { _, _, u -> server.ok(comment(u)) }
        on("comment/presign") { r, _, u -> server.ok(mapOf("uploadUrl" to server.apiBaseUrl + "app/fuli/comment/upload?f=" + r.url.queryParameter("fileName").orEmpty(),
            "fileUrl" to "https://files.invalid/comment/$u/" + r.url.queryParameter("fileName").orEmpty(), "contentType" to "image/jpeg", "maxSizeMb" to 5)) }
        on("comment/upload") { r, _, u ->
            val bytes = r.body?.toByteArray() ?: ByteArray(0)
            if (bytes.isEmpty()) server.fail(400, "文件为空")
            else { uploads["https://files.invalid/comment/$u/" + r.url.queryParameter("f").orEmpty()] = bytes; server.ok(null) }
        }
        on("comment/submit") { _, b, u -> commentSubmit(u, b.str("screenshotUrl")) }
        on("withdraw/config") { _, _, u -> server.ok(withdrawConfig(u)) }
        on("withdraw") { _, b, u -> withdraw(u, b) }
        on("withdraw/status") { r, _, u -> status(u, r.url.queryParameter("recordId")?.toIntOrNull() ?: 0) }
        on("withdraw/alipay-auth") { _, b, u ->
            val code = b.str("authCode")
            if (code.isNullOrBlank()) server.fail(400, "支付宝授权码为空")
            else { wallet(u).alipayUserId = b.str("userId") ?: "2088$u"; server.ok(null) }
        }
        on("withdraw/wechat-bind") { _, b, u ->
            server.accounts.bindWechat(u, b.str("code").orEmpty())?.let { server.ok(server.sessionJson(it, false)) }
                ?: server.fail(400, "微信绑定失败")
        }
        server.sockets.handlers["fuli.flip_card.open"] = { u, d, _ -> synchronized(this) { "fuli.flip_card.open" to flip(u, d.get("position")?.asInt ?: -1) } }
        server.sockets.handlers["message"] = { u, d, _ ->
            synchronized(this) { if (d.str("event") == "baoxiang_query") "message" to baoxiang(u) else null }
        }
        server.sockets.handlers["pop.show"] = { u, d, _ -> synchronized(this) { "pop.show" to popShow(u, d.get("tab")?.asInt ?: 0) } }
        server.routes["/api/app/desktop-widget/config"] = { r, _, u -> synchronized(this) { server.ok(widgetConfig(u, r.url.queryParameter("source").orEmpty())) } }
        server.routes["/api/app/desktop-widget/reward"] = { _, _, u -> synchronized(this) { widgetReward(u) } }
        on("flow/coin") { r, _, u -> flowPage(wallet(u).coinFlow, r) }
        on("flow/cash") { r, _, u -> flowPage(wallet(u).cashFlow, r) }
    }

    fun page(userId: Int): Map<String, Any?> {
        val w = wallet(userId)
        val signed = w.signedDay == today()
        return mapOf(
            "header" to mapOf("levelText" to "LV1", "levelRateText" to "", "coinText" to coins(userId).toLong().toString(),
                "cashText" to "%.2f".format(w.cash), "coin" to coins(userId), "cash" to w.cash),
            "signState" to signState(w),
            "dh_rate" to dhRate,
            "tasks" to tasks.map { t ->
                val done = if (t.taskKey == "daily_sign") signed else w.done[t.taskKey] == today()
                mapOf("id" to t.id, "taskKey" to t.taskKey, "title" to t.title, "flowType" to t.flowType,
                    "jumpType" to t.jumpType, "jumpValue" to t.jumpValue, "rewardCoin" to t.rewardCoin,
                    "actionStatus" to if (done) 1 else 0, "buttonText" to if (done) "已完成" else t.buttonText,
                    "buttonStyle" to if (done) 2 else 1, "commentStatus" to if (t.taskKey == "comment") w.commentStatus else "",
                    "interstitialEnabled" to t.interstitialEnabled)
            })
    }

    private fun signState(w: Wallet) = mapOf("signedToday" to (w.signedDay == today()), "continuousDays" to w.continuousDays)

    private fun credit(userId: Int, coins: Double, title: String, type: Int) {
        if (coins == 0.0) return
        server.accounts.user(userId)?.let { it.coin += coins }
        wallet(userId).coinFlow.add(0, mapOf("id" to nextFlowId++, "title" to title, "createdAt" to now(),
            "amount" to kotlin.math.abs(coins), "direction" to if (coins > 0) 1 else 2, "type" to type, "processStatus" to 0))
    }

    /** Moves [cash] on the wallet and writes a cash-flow row of [shown] (the withdraw's whole amount for a withdraw). */
    private fun creditCash(userId: Int, cash: Double, title: String, type: Int, status: Int = 0, query: String? = null, shown: Double = cash, recordId: Int = 0) {
        val w = wallet(userId)
        w.cash += cash
        w.cashFlow.add(0, mutableMapOf("id" to nextFlowId++, "title" to title, "createdAt" to now(), "amount" to kotlin.math.abs(shown),
            "direction" to if (shown >= 0) 1 else 2, "type" to type, "processStatus" to status, "wechatConfirmQuery" to query,
            "recordId" to recordId))
    }

    private fun submit(userId: Int, taskKey: String): MockResponse {
        val task = tasks.firstOrNull { it.taskKey == taskKey } ?: return server.fail(404, "任务不存在")
        val w = wallet(userId)
        if (taskKey == "daily_sign") {
            if (w.signedDay == today()) return server.ok(mapOf("toast" to "今日已签到", "gainCoin" to 0,
                "nextActionStatus" to 1, "signState" to signState(w)))
            w.continuousDays = if (w.signedDay == today().minusDays(1)) w.continuousDays + 1 else 1
            w.signedDay = today()
            credit(userId, task.rewardCoin.toDouble(), "签到奖励", 1)
            return server.ok(mapOf("toast" to "签到成功，获得${task.rewardCoin}金币", "gainCoin" to task.rewardCoin,
                "nextActionStatus" to 1, "signState" to signState(w)))
        }
        if (taskKey == "baoxiang") return openChest(userId)
        var gain = 0
        if (task.jumpType == "wechat_group" && w.done[taskKey] != today()) {
            w.done[taskKey] = today(); gain = task.rewardCoin; credit(userId, gain.toDouble(), task.title, 2)
        }
        return server.ok(mapOf("toast" to "", "gainCoin" to gain, "jumpType" to task.jumpType, "jumpValue" to task.jumpValue,
            "nextActionStatus" to if (w.done[taskKey] == today()) 1 else 0,
            "yuyuePage" to if (taskKey == "reserve") reservePage(userId) else null))
    }

    private fun action(userId: Int, taskKey: String): MockResponse {
        val task = tasks.firstOrNull { it.taskKey == taskKey } ?: return server.fail(404, "任务不存在")
        // The red bag opens once a day: its video's settlement marks it done.
        if (taskKey == "open_redbag" && wallet(userId).done[taskKey] == today()) return server.fail(400, "今日红包已领取")
        return server.ok(mapOf("jumpType" to task.jumpType, "jumpValue" to task.jumpValue,
            "nextActionStatus" to if (wallet(userId).done[taskKey] == today()) 1 else 0))
    }

    /** Settles an ad session the app reported (reward-notify) once; asking again answers the same price. */
    private fun adPrice(userId: Int, sessionId: String): MockResponse {
        val w = wallet(userId)
        w.settled[sessionId]?.let { return server.ok(it) }
        val notify = synchronized(server.adLogs) {
            server.adLogs.lastOrNull { (kind, body) -> kind == "reward-notify" && body.str("sessionId") == sessionId &&
                body.get("userId")?.asInt == userId }?.second
        } ?: return server.fail(404, "广告会话不存在")
        val flowType = notify.get("flowType")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        var coin = (adCoins[flowType] ?: 0).toDouble()
        val price = linkedMapOf<String, Any?>("flowType" to flowType)
        streakTargets[flowType]?.let { target ->
            val count = (w.streaks[flowType] ?: 0) + 1
            val completed = count >= target
            w.streaks[flowType] = if (completed) 0 else count
            if (completed) coin += streakBonus
            price += mapOf("streakTarget" to target, "streakCount" to count, "streakCompleted" to completed, "streakRewardIssued" to completed)
        }
        tasks.firstOrNull { it.flowType == flowType && it.flowType > 0 }?.let { w.done[it.taskKey] = today() }
        // A flip-card ad pays on the card it opens; a wheel ad adds a spin.
        if (flowType == 108) { w.flipCredits++; coin = 0.0 }
        if (flowType == 107) addSpin(userId)
        credit(userId, coin, "广告奖励", 3)
        price["coinAmount"] = coin
        price["cashAmount"] = 0.0
        w.settled[sessionId] = price
        return server.ok(price)
    }

    private fun spin(userId: Int): MockResponse {
        val w = wallet(userId)
        if (w.spinsDay != today()) { w.spinsDay = today(); w.spinsUsed = 0; w.adGain = 0 }
        val total = dailySpins + w.adGain
        if (w.spinsUsed >= total) return server.ok(mapOf("success" to false, "drawn" to false, "message" to "今日抽奖次数已用完",
            "remainingCount" to 0, "dailyTimes" to dailySpins, "totalTimes" to total, "adGainCount" to w.adGain, "usedCount" to w.spinsUsed))
        var pick = random.nextInt(prizes.sumOf { it.weight })
        val prize = prizes.first { pick -= it.weight; pick < 0 }
        w.spinsUsed++
        when (prize.rewardType) {
            1 -> credit(userId, prize.value, "转盘金币奖励", 21)
            2 -> creditCash(userId, prize.value, "转盘现金奖励", 22)
        }
        if (prize.rewardType != 0) w.prizes.add(0, mapOf("id" to w.prizes.size + 1, "prizeName" to prize.name,
            "rewardType" to prize.rewardType, "rewardValue" to prize.value, "createdAt" to now()))
        return server.ok(mapOf("success" to true, "drawn" to true, "message" to "抽中${prize.name}", "prizeId" to prize.id,
            "prizeName" to prize.name, "rewardType" to prize.rewardType, "rewardValue" to prize.value,
            "remainingCount" to total - w.spinsUsed, "dailyTimes" to dailySpins, "totalTimes" to total,
            "adGainCount" to w.adGain, "usedCount" to w.spinsUsed))
    }

    /** A rewarded ad on the wheel (flow 107) adds one spin for the day. */
    @Synchronized fun addSpin(userId: Int) { val w = wallet(userId); if (w.spinsDay != today()) { w.spinsDay = today(); w.spinsUsed = 0; w.adGain = 0 }; w.adGain++ }

    fun reservePage(userId: Int): Map<String, Any?> {
        val w = wallet(userId)
        val reward = tasks.first { it.taskKey == "reserve" }.rewardCoin
        val (code, action, text) = when {
            w.reserveDay == null || w.reserveClaimed && w.reserveDay!! < today() -> Triple("NONE", "reserve", "立即预约")
            w.reserveClaimed -> Triple("CLAIMED", "none", "已领取")
            w.reserveDay == today() -> Triple("RESERVED", "none", "明日可领")
            else -> Triple("CLAIMABLE", "claim", "立即领取")
        }
        return mapOf("actionType" to action, "stateCode" to code, "clickable" to (action != "none"), "adRequired" to (action != "none"),
            "message" to "", "buttonText" to text, "rewardCoin" to reward, "ruleList" to listOf("今日预约，明日领取", "每日可预约一次"),
            "reserveDate" to (w.reserveDay?.toString() ?: ""), "claimDate" to (w.reserveDay?.plusDays(1)?.toString() ?: ""))
    }

    private fun reserve(userId: Int, adPassed: Boolean): MockResponse {
        val w = wallet(userId)
        if (reservePage(userId)["actionType"] != "reserve") return server.fail(400, "当前不可预约")
        if (!adPassed) return server.fail(400, "请先观看广告")
        w.reserveDay = today(); w.reserveClaimed = false
        return server.ok(mapOf("reserved" to true, "message" to "预约成功，明日可领取", "page" to reservePage(userId)))
    }

    private fun claim(userId: Int): MockResponse {
        val w = wallet(userId)
        if (reservePage(userId)["actionType"] != "claim") return server.fail(400, "暂无可领取的预约奖励")
        val reward = tasks.first { it.taskKey == "reserve" }.rewardCoin
        w.reserveClaimed = true
        w.done["reserve"] = today()
        credit(userId, reward.toDouble(), "预约奖励", 4)
        return server.ok(mapOf("claimed" to true, "gainCoin" to reward, "message" to "领取成功", "page" to reservePage(userId),
            "popup" to mapOf("title" to "恭喜你获得预约奖励", "content" to "您本次获得${reward}金币", "confirmText" to "确定")))
    }

    /** A red-packet rain round's result: the packets caught pay once a day; a round with none pays nothing. */
    private fun rainClaim(userId: Int, score: Int): MockResponse {
        val w = wallet(userId)
        if (score <= 0) return server.fail(400, "本轮没有抢到红包")
        if (w.rainDay == today()) return server.fail(400, "今日红包雨奖励已领取")
        val gain = minOf(score * rainCoinPerPacket, rainMaxCoins)
        w.rainDay = today(); w.done["redbag_rain"] = today()
        credit(userId, gain.toDouble(), "红包雨奖励", 11)
        return server.ok(mapOf("toast" to "恭喜获得${gain}金币", "gainCoin" to gain, "nextActionStatus" to 1))
    }

    private fun comment(userId: Int): Map<String, Any?> {
        val w = wallet(userId)
        val month = today().withDayOfMonth(1)
        return mapOf("taskKey" to "comment", "status" to w.commentStatus, "screenshotUrl" to w.commentShot, "message" to "",
            "monthCount" to w.commentDays.count { !it.isBefore(month) }, "maxCountPerMonth" to commentsPerMonth,
            "rewardCoins" to tasks.first { it.taskKey == "comment" }.rewardCoin)
    }

    /** A screenshot put to the presigned URL goes to review; at most [commentsPerMonth] a month. */
    private fun commentSubmit(userId: Int, shot: String?): MockResponse {
        if (shot.isNullOrBlank() || shot !in uploads) return server.fail(400, "请上传评论截图")
        val w = wallet(userId)
        if (w.commentStatus == "under_review" || w.commentStatus == "approved") return server.fail(400, "评论任务已提交")
        if ((comment(userId)["monthCount"] as Int) >= commentsPerMonth) return server.fail(400, "本月提交次数已用完")
        w.commentStatus = "under_review"; w.commentShot = shot; w.commentDays += today()
        return server.ok(comment(userId))
    }

    /** Operators review the comment screenshot: approval pays the task's coins. */
    @Synchronized fun reviewComment(userId: Int, approve: Boolean) {
        val w = wallet(userId)
        w.commentStatus = if (approve) "approved" else "rejected"
        if (approve) { w.done["comment"] = today(); credit(userId, tasks.first { it.taskKey == "comment" }.rewardCoin.toDouble(), "评论奖励", 5) }
    }

    private fun withdrawConfig(userId: Int): Map<String, Any?> {
        val w = wallet(userId)
        // Option ids carry the method: 11.. WeChat, 21.. Alipay.
        fun options(method: Int) = amounts.mapIndexed { i, (amount, def) -> mapOf("id" to method * 10 + i + 1, "amount" to amount, "isDefault" to def) }
        return mapOf("coinBalance" to coins(userId), "cashBalance" to w.cash, "dhRate" to dhRate,
            "maxWithdrawAmount" to amounts.maxOf { it.first }, "withdrawAdMode" to 0,
            "paymentMethods" to listOf(mapOf("type" to 1, "name" to "微信", "options" to options(1)),
                mapOf("type" to 2, "name" to "支付宝", "options" to options(2))))
    }

    /** Coins convert at dhRate; the amount must be one of the options and covered by coins plus cash. */
    private fun withdraw(userId: Int, body: JsonObject): MockResponse {
        val amount = body.str("amount")?.toDoubleOrNull() ?: return server.fail(400, "提现金额不正确")
        val payId = body.str("payId")?.toIntOrNull()
        val method = (payId ?: 0) / 10
        val option = payId?.takeIf { method in 1..2 }?.let { amounts.getOrNull(it % 10 - 1) }
        if (option == null || option.first != amount) return server.fail(400, "提现金额不正确")
        val w = wallet(userId)
        val coinCash = coins(userId) / dhRate
        if (w.cash + coinCash + 1e-9 < amount) return server.fail(400, "余额不足")
        val user = server.accounts.user(userId)!!
        if (method == 2 && w.alipayUserId == null) return server.ok(mapOf("needAlipayAuth" to true, "authInfo" to "apiname=stub&app_id=2021&target_id=$userId"))
        if (method != 2 && user.wechatOpenId == null) return server.ok(mapOf("needWechatAuth" to true, "wechatAuthMode" to "bind"))
        val fromCash = minOf(w.cash, amount)
        val coinsUsed = Math.round((amount - fromCash) * dhRate).toDouble()
        credit(userId, -coinsUsed, "金币兑换提现", 6)
        val record = Withdraw(nextRecordId++, userId, amount, method, 6, "提现审核中", fromCash, coinsUsed)
        w.withdraws[record.id] = record
        val query = if (method != 2) "package=stub-${record.id}" else null
        creditCash(userId, -fromCash, "提现", 6, 6, query, shown = -amount, recordId = record.id)
        return server.ok(mapOf("recordId" to record.id, "message" to "提现申请已提交", "wechatConfirmQuery" to query))
    }

    /** Operators settle a withdraw: 4 done, 5 failed (the coins and cash it took go back), 7 waiting for the user's WeChat confirmation. */
    @Synchronized fun settleWithdraw(recordId: Int, status: Int) {
        val record = wallets.values.firstNotNullOfOrNull { it.withdraws[recordId] } ?: return
        record.status = status
        record.message = when (status) { 4 -> "提现成功，已到账"; 5 -> "提现失败，金额已退回"; 7 -> "提现待确认"; else -> "提现审核中" }
        if (status == 5) {
            credit(record.userId, record.coinsUsed, "提现退回", 7)
            if (record.fromCash > 0) creditCash(record.userId, record.fromCash, "提现退回", 5)
        }
        wallet(record.userId).cashFlow.filter { it["recordId"] == recordId }.forEach {
            it["type"] = status; it["processStatus"] = status
            it["wechatConfirmQuery"] = if (status == 7 && record.method != 2) "package=stub-$recordId" else null
        }
    }

    private fun status(userId: Int, recordId: Int): MockResponse {
        val record = wallet(userId).withdraws[recordId] ?: return server.fail(404, "提现记录不存在")
        return server.ok(mapOf("recordId" to record.id, "status" to record.status, "message" to record.message,
            "wechatConfirmQuery" to if (record.status == 7) "package=stub-${record.id}" else null))
    }

    /** Six cards a day, each opened once after a flip-card ad; the last one completes the deck. */
    private fun flip(userId: Int, position: Int): Map<String, Any?> {
        val w = wallet(userId)
        if (w.flipDay != today()) { w.flipDay = today(); w.flipped.clear() }
        fun answer(success: Boolean, message: String, coin: Int = 0) = mapOf("success" to success, "message" to message,
            "position" to position, "coin" to coin, "opened" to w.flipped.toSortedMap(), "completed" to (w.flipped.size >= FLIP_CARDS))
        return when {
            position !in 0 until FLIP_CARDS -> answer(false, "卡牌位置不正确")
            w.flipped.containsKey(position) -> answer(false, "这张卡已翻开")
            w.flipCredits <= 0 -> answer(false, "请先观看广告")
            else -> {
                w.flipCredits--
                val coin = flipCoins[random.nextInt(flipCoins.size)]
                w.flipped[position] = coin
                credit(userId, coin.toDouble(), "翻卡奖励", 8)
                answer(true, "翻卡获得${coin}金币", coin)
            }
        }
    }

    /** The timed chest opens once every [chestIntervalMs]. */
    private fun baoxiang(userId: Int): Map<String, Any?> {
        val w = wallet(userId)
        val remaining = (w.chestOpenedAt + chestIntervalMs - server.clock()).coerceAtLeast(0)
        return mapOf("event" to "baoxiang_query_result", "canOpen" to (remaining == 0L), "remainingSeconds" to remaining / 1000,
            "openedCount" to w.chestCount, "rewardCoin" to chestCoins)
    }

    private fun openChest(userId: Int): MockResponse {
        val w = wallet(userId)
        if (baoxiang(userId)["canOpen"] != true) return server.fail(400, "宝箱还未到开启时间")
        w.chestOpenedAt = server.clock(); w.chestCount++
        credit(userId, chestCoins.toDouble(), "宝箱奖励", 9)
        return server.ok(mapOf("toast" to "开启宝箱获得${chestCoins}金币", "gainCoin" to chestCoins, "nextActionStatus" to 0))
    }

    /** A tab's welcome popup shows once a day. */
    private fun popShow(userId: Int, tab: Int): Map<String, Any?> {
        val w = wallet(userId)
        val show = w.popsShown[tab] != today()
        if (show) w.popsShown[tab] = today()
        return mapOf("tab" to tab, "show" to show, "title" to "今日福利", "content" to "签到、看视频、翻卡都能领金币")
    }

    /** The desktop widget's texts; the reward line follows whether today's widget reward is taken. */
    private fun widgetConfig(userId: Int, source: String): Map<String, Any?> {
        val task = tasks.first { it.taskKey == "desktop_widget_reward" }
        val taken = wallet(userId).done[task.taskKey] == today()
        return mapOf("id" to 1, "status" to 1, "widgetTitle" to "菜谱赚钱", "widgetSubtitle" to "打开福利赚钱",
            "widgetRewardText" to if (taken) "今日奖励已领取" else "今日可领${task.rewardCoin}金币", "widgetLayoutType" to "image_bg_left_icon",
            "targetType" to "route", "targetValue" to "fuli", "requestSource" to source, "requestUserId" to userId, "serverTime" to now())
    }

    private fun widgetReward(userId: Int): MockResponse {
        val task = tasks.first { it.taskKey == "desktop_widget_reward" }
        val w = wallet(userId)
        if (w.done[task.taskKey] == today()) return server.ok(mapOf("toast" to "今日奖励已领取", "gainCoin" to 0, "nextActionStatus" to 1))
        w.done[task.taskKey] = today()
        credit(userId, task.rewardCoin.toDouble(), "桌面小组件奖励", 10)
        return server.ok(mapOf("toast" to "获得${task.rewardCoin}金币", "gainCoin" to task.rewardCoin, "nextActionStatus" to 1))
    }

    private fun flowPage(list: List<Map<String, Any?>>, request: RecordedRequest): MockResponse {
        val page = request.url.queryParameter("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = request.url.queryParameter("pageSize")?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        return server.ok(mapOf("list" to list.drop((page - 1) * size).take(size), "page" to page, "total" to list.size))
    }

    companion object {
        const val FLIP_CARDS = 6
        private val ZONE = ZoneId.of("Asia/Shanghai")
        private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
