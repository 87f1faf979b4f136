// Stands in for the app server's walk-to-earn endpoints (/api/app/walker/*) and its "walker.steps.sync" socket action.
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.MockResponse
import stubs.server.StubServer.Companion.str
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Per user and day it keeps the steps the app synced (the highest count wins), whether the walk
 * was started, and the exchange: steps become coins (capped at [dailyStepLimit] steps, [stepCoinRate]
 * coins a step, at most [dailyCoinLimit]) once a day from [exchangeStartHour] on, with at least
 * [minExchangeSteps] steps. Today's exchange is doubled once by a walker video (flow 33, pair id
 * "walker_bonus_exchange_..."), settled from the ad reward notify the app sends when the page or
 * the exchange is asked for. Answers come without the {code, msg, data} envelope.
 */
class WalkerRoutes(private val server: StubServer) {
    var exchangeStartHour = 19
    var minExchangeSteps = 100L
    var dailyStepLimit = 10_000L
    var stepCoinRate = 0.01
    var dailyCoinLimit = 100.0
    var stepAcquireType = "sensor"

    data class Day(var steps: Long = 0L, var source: String? = null, var started: Boolean = false,
                   var exchangedCoin: Double? = null, var recordId: Long = 0L, var doubled: Boolean = false)

    private val days = HashMap<Pair<Int, String>, Day>()
    /** The users whose WeChat WeRun is bound (wechat-bind with an auth code). */
    val wechatBound = HashSet<Int>()
    private var nextRecordId = 1L
    private val settledTransIds = HashSet<String>()

    fun install(): WalkerRoutes {
        val r = server.routes
        r["/api/app/walker/page"] = { _, _, user -> json(page(user)) }
        r["/api/app/walker/steps/sync"] = { _, body, user -> json(sync(user, body)) }
        r["/api/app/walker/exchange"] = { _, body, user -> json(exchange(user, body.get("selectedSteps")?.asLong ?: 0L)) }
        r["/api/app/walker/step-record"] = { req, _, user -> json(records(user, req.url.queryParameter("days")?.toIntOrNull() ?: 7)) }
        r["/api/app/walker/records"] = r.getValue("/api/app/walker/step-record")
        r["/api/app/walker/counting/start"] = { _, _, user -> synchronized(days) { day(user, today()).started = true }; json(mapOf("success" to true)) }
        r["/api/app/walker/wechat-werun-config"] = { _, _, _ ->
            json(mapOf("enabled" to true, "originalId" to "gh_werun_stub", "miniProgramType" to 0, "path" to "pages/werun/index"))
        }
        r["/api/app/walker/wechat-bind"] = { req, _, user ->
            val code = req.url.queryParameter("code").orEmpty()
            if (code.isBlank()) json(mapOf("success" to false, "message" to "微信授权失败"))
            else { synchronized(days) { wechatBound += user }; json(mapOf("success" to true, "message" to "绑定成功")) }
        }
        // The walk's start comes over the socket while it is connected (HTTP counting/start otherwise).
        server.sockets.handlers["walker.counting.start"] = { user, _, _ ->
            synchronized(days) { day(user, today()).started = true }
            "walker.counting.start" to mapOf("success" to true)
        }
        server.sockets.handlers["walker.steps.sync"] = { user, data, msgId ->
            val answer = sync(user, data)
            val event = if (answer["success"] == true) "walker.steps.sync.ack" else "walker.steps.sync.error"
            event to answer + mapOf("event" to event, "requestId" to msgId)
        }
        return this
    }

    /** Today's synced steps of [userId]. */
    fun steps(userId: Int): Long = synchronized(days) { days[userId to today()]?.steps ?: 0L }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(server.clock()))

    private fun hour(): Int = Calendar.getInstance().apply { timeInMillis = server.clock() }.get(Calendar.HOUR_OF_DAY)

    private fun day(user: Int, date: String) = days.getOrPut(user to date) { Day() }

    private fun coinsFor(steps: Long) = minOf(minOf(steps, dailyStepLimit) * stepCoinRate, dailyCoinLimit)

    private fun sync(user: Int, body: JsonObject): Map<String, Any?> = synchronized(days) {
        val steps = body.get("steps")?.asLong ?: -1L
        val date = body.str("date") ?: today()
        if (steps < 0L) return mapOf("success" to false, "message" to "步数无效")
        if (date != today()) return mapOf("success" to false, "message" to "只能同步今日步数")
        val day = day(user, date)
        if (day.exchangedCoin != null) return mapOf("success" to false, "message" to "今日已兑换")
        if (steps > day.steps) { day.steps = steps; day.source = body.str("stepAcquireType") }
        mapOf("success" to true, "message" to "ok", "daily" to mapOf("selectedSteps" to day.steps), "snapshot" to mapOf("steps" to day.steps))
    }

    /** Doubles today's exchange of [user] for a walker video reported since, once. */
    private fun settleDouble(user: Int) {
        val notifies = synchronized(server.adLogs) {
            server.adLogs.filter { (kind, body) -> kind == "reward-notify" && body.get("userId")?.asInt == user &&
                body.get("flowType")?.takeIf { !it.isJsonNull }?.asInt == 33 &&
                body.str("rewardPairId").orEmpty().startsWith("walker_bonus_exchange_") }.map { it.second }
        }
        val day = day(user, today())
        for (body in notifies) {
            val transId = body.str("transId") ?: continue
            val coins = day.exchangedCoin ?: return
            if (transId in settledTransIds || day.doubled) continue
            settledTransIds += transId
            day.doubled = true
            server.accounts.user(user)?.let { it.coin += coins }
        }
    }

    private fun exchange(user: Int, selectedSteps: Long): Map<String, Any?> = synchronized(days) {
        settleDouble(user)
        val day = day(user, today())
        val steps = minOf(selectedSteps, day.steps)
        when {
            day.exchangedCoin != null -> mapOf("success" to false, "exchanged" to true, "message" to "今日已兑换")
            hour() < exchangeStartHour -> mapOf("success" to false, "exchanged" to false, "message" to "%02d:00后才能兑换".format(exchangeStartHour))
            steps < minExchangeSteps -> mapOf("success" to false, "exchanged" to false, "message" to "步数不足${minExchangeSteps}步")
            else -> {
                val coins = coinsFor(steps)
                day.exchangedCoin = coins
                day.recordId = nextRecordId++
                server.accounts.user(user)?.let { it.coin += coins }
                mapOf("success" to true, "exchanged" to true, "message" to "兑换成功",
                    "record" to mapOf("id" to day.recordId, "bonusCoin" to coins, "exchangeCoinRecordId" to day.recordId))
            }
        }
    }

    private fun page(user: Int): Map<String, Any?> = synchronized(days) {
        settleDouble(user)
        val day = day(user, today())
        val timeOk = hour() >= exchangeStartHour
        val exchanged = day.exchangedCoin != null
        mapOf(
            "activityId" to 1, "date" to today(), "steps" to day.steps, "displaySteps" to day.steps, "selectedSteps" to day.steps,
            "selectedSource" to day.source, "exchangeGold" to coinsFor(day.steps).toLong(),
            "walkStatus" to when { exchanged -> "exchanged"; day.started -> "counting"; else -> "not_started" },
            "canExchangeTime" to timeOk, "canExchange" to (timeOk && !exchanged && day.steps >= minExchangeSteps),
            "exchanged" to exchanged,
            "exchangeRecord" to if (exchanged) mapOf("id" to day.recordId, "bonusCoin" to day.exchangedCoin!! * (if (day.doubled) 2 else 1)) else null,
            "wechatBound" to (user in wechatBound),
            "rules" to listOf(mapOf("content" to "每日%02d:00后可将当日步数兑换为金币".format(exchangeStartHour)),
                mapOf("content" to "每日最多计${dailyStepLimit}步")),
            "setting" to mapOf("minExchangeSteps" to minExchangeSteps, "dailyStepLimit" to dailyStepLimit, "stepCoinRate" to stepCoinRate,
                "dailyCoinLimit" to dailyCoinLimit, "stepAcquireType" to stepAcquireType, "exchangeStartHour" to exchangeStartHour,
                "exchangeStartMinute" to 0)
        )
    }

    private fun records(user: Int, n: Int): Map<String, Any?> = synchronized(days) {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val list = (0 until n.coerceIn(1, 31)).mapNotNull { back ->
            val date = fmt.format(Date(server.clock() - back * 86_400_000L))
            days[user to date]?.let { mapOf("date" to date, "steps" to it.steps, "totalCoin" to (it.exchangedCoin ?: 0.0)) }
        }
        mapOf("records" to list)
    }

    private fun json(value: Any) = MockResponse.Builder()
        .setHeader("Content-Type", "application/json; charset=utf-8").body(com.google.gson.Gson().toJson(value)).build()
}
