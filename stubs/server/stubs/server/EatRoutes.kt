// Stands in for the app server's meal clock-in endpoints (/api/app/eat/*) and its "eat.*" socket messages.
package stubs.server

import com.google.gson.Gson
import mockwebserver3.MockResponse
import stubs.server.StubServer.Companion.str
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Four meal slots a day. In its time window a slot can be claimed for its coins; the claim can
 * then be doubled once (after a video) or the doubling given up. A slot whose window has passed
 * unclaimed can be made up once (after a video) for its coins. Answers come without the envelope.
 * A rewarded video settles through the ad reward notify the app sends: flow 35 with the pair id
 * "eat_multiplier_<record>" doubles that claim, flow 47 makes up the meal last set over the socket
 * ("eat.makeup.context.set"); each notify counts once, when the user's page or a slot is next read.
 */
class EatRoutes(private val server: StubServer) {
    data class Slot(val key: String, val start: String, val end: String, val coin: Int)

    val slots = listOf(Slot("breakfast", "06:00", "09:00", 20), Slot("lunch", "11:00", "14:00", 30),
        Slot("dinner", "17:00", "20:00", 30), Slot("night", "21:00", "23:59", 20))

    data class Claim(var base: Boolean = false, var multiplier: Boolean = false, var abandoned: Boolean = false,
                     var makeup: Boolean = false, var recordId: Long = 0L)

    private val claims = HashMap<Triple<Int, String, String>, Claim>()
    private val makeupContext = HashMap<Int, String>()
    private val settledTransIds = HashSet<String>()
    private var nextRecordId = 1L
    private val gson = Gson()

    fun install(): EatRoutes {
        server.routes["/api/app/eat/page"] = { _, _, user -> json(page(user)) }
        server.routes["/api/app/eat/action"] = { _, body, user -> json(action(user, body.str("mealKey").orEmpty(), body.str("action").orEmpty())) }
        server.routes["/api/app/eat/multiplier-context"] = { _, body, user -> json(context(user, body.str("mealKey").orEmpty())) }
        server.sockets.handlers["eat.multiplier.context.query"] = { user, data, _ -> "eat.multiplier.context.query" to context(user, data.str("mealKey").orEmpty()) }
        server.sockets.handlers["eat.makeup.context.set"] = { user, data, _ ->
            val key = data.str("mealKey").orEmpty()
            val ok = state(user, key) == "MAKEUP"
            if (ok) synchronized(claims) { makeupContext[user] = key }
            "eat.makeup.context.set" to mapOf("success" to ok, "mealKey" to key)
        }
        return this
    }

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(server.clock()))

    private fun minuteOfDay(): Int = Calendar.getInstance().apply { timeInMillis = server.clock() }
        .let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }

    private fun minutes(hhmm: String) = hhmm.substring(0, 2).toInt() * 60 + hhmm.substring(3, 5).toInt()

    private fun claim(user: Int, key: String) = claims.getOrPut(Triple(user, today(), key)) { Claim() }

    /** Credits the rewarded videos [user]'s app reported since the last look (see the class comment). */
    private fun settleRewards(user: Int) {
        val notifies = synchronized(server.adLogs) {
            server.adLogs.filter { (kind, body) -> kind == "reward-notify" && body.get("userId")?.asInt == user }.map { it.second }
        }
        for (body in notifies) {
            val transId = body.str("transId") ?: continue
            val flow = body.get("flowType")?.takeIf { !it.isJsonNull }?.asInt
            val credited: Int = synchronized(claims) {
                if (transId in settledTransIds) return@synchronized 0
                settledTransIds += transId
                when (flow) {
                    35 -> {
                        val record = body.str("rewardPairId")?.removePrefix("eat_multiplier_")?.toLongOrNull()
                        val entry = claims.entries.firstOrNull { (k, c) -> k.first == user && c.recordId == record && c.base && !c.multiplier && !c.abandoned }
                        entry?.let { it.value.multiplier = true; slots.first { s -> s.key == it.key.third }.coin } ?: 0
                    }
                    47 -> {
                        val key = makeupContext.remove(user)
                        val slot = slots.firstOrNull { it.key == key }
                        val c = key?.let { claim(user, it) }
                        if (slot != null && c != null && !c.base && !c.makeup) { c.makeup = true; c.recordId = nextRecordId++; slot.coin } else 0
                    }
                    else -> 0
                }
            }
            if (credited > 0) server.accounts.user(user)?.let { it.coin += credited }
        }
    }

    /** NOT_STARTED, CLAIMABLE, REWARD (claimed, doubling open), MAKEUP or CLAIMED; null for an unknown slot. */
    fun state(user: Int, key: String): String? = settleRewards(user).let { synchronized(claims) {
        val slot = slots.firstOrNull { it.key == key } ?: return null
        val c = claim(user, key)
        val now = minuteOfDay()
        when {
            c.base && !c.multiplier && !c.abandoned -> "REWARD"
            c.base || c.makeup -> "CLAIMED"
            now < minutes(slot.start) -> "NOT_STARTED"
            now < minutes(slot.end) + 1 -> "CLAIMABLE"
            else -> "MAKEUP"
        }
    } }

    private fun slotJson(user: Int, slot: Slot): Map<String, Any?> {
        val c = synchronized(claims) { claim(user, slot.key) }
        val state = state(user, slot.key)
        return mapOf("mealKey" to slot.key, "state" to state, "pendingClaim" to (state == "REWARD"),
            "claimed" to (state == "CLAIMED" || state == "REWARD"), "coinAmount" to slot.coin,
            "bonusCoin" to if (c.multiplier) slot.coin else 0, "recordId" to c.recordId,
            "baseClaimed" to flag(c.base), "makeupClaimed" to flag(c.makeup), "multiplierClaimed" to flag(c.multiplier),
            "multiplierAbandoned" to flag(c.abandoned), "canMultiplier" to (state == "REWARD"),
            "startTime" to "${slot.start}:00", "endTime" to "${slot.end}:00", "startAt" to "${today()} ${slot.start}:00",
            "buttonText" to when (state) { "CLAIMABLE" -> "立即领取"; "MAKEUP" -> "看视频补领"; "REWARD" -> "看视频翻倍领金币"; else -> null },
            "rewardPopup" to mapOf("amountText" to "+${slot.coin}", "videoButtonText" to "看视频翻倍领金币"))
    }

    private fun page(user: Int): Map<String, Any?> {
        val list = slots.map { slotJson(user, it) }
        val all = list.all { it["state"] == "CLAIMED" }
        return mapOf("slots" to list, "allClaimed" to all, "allClaimedText" to "今日已全部打卡，明天再来",
            "rules" to listOf(mapOf("content" to "每日早餐、午餐、晚餐、夜宵四个时段可打卡领金币"),
                mapOf("content" to "错过的时段可看视频补领")), "ruleConfirmText" to "好的")
    }

    private fun action(user: Int, key: String, action: String): Map<String, Any?> {
        val slot = slots.firstOrNull { it.key == key } ?: return mapOf("success" to false, "message" to "时段不存在")
        val state = state(user, key)
        val ok: Boolean = synchronized(claims) {
            val c = claim(user, key)
            when {
                action == "claim" && state == "CLAIMABLE" -> { c.base = true; c.recordId = nextRecordId++; true }
                action == "multiplier" && state == "REWARD" -> { c.multiplier = true; true }
                action == "abandon" && state == "REWARD" -> { c.abandoned = true; true }
                action == "makeup" && state == "MAKEUP" -> { c.makeup = true; c.recordId = nextRecordId++; true }
                else -> false
            }
        }
        if (!ok) return mapOf("success" to false, "message" to "当前时段不可$action", "page" to page(user))
        val coins = if (action == "abandon") 0 else slot.coin
        server.accounts.user(user)?.let { it.coin += coins }
        val c = synchronized(claims) { claim(user, key) }
        return mapOf("success" to true, "claimed" to true, "recordId" to c.recordId, "coinAmount" to coins,
            "totalCoin" to (if (c.base || c.makeup) slot.coin else 0) + (if (c.multiplier) slot.coin else 0),
            "canMultiplier" to (action == "claim"), "pendingClaim" to (action == "claim"),
            "rewardPairId" to "eat_multiplier_${c.recordId}",
            "rewardPopup" to mapOf("amountText" to "+$coins", "videoButtonText" to "看视频翻倍领金币"), "page" to page(user))
    }

    private fun flag(b: Boolean) = if (b) 1 else 0

    private fun context(user: Int, key: String): Map<String, Any?> =
        mapOf("success" to (state(user, key) == "REWARD"), "mealKey" to key, "page" to page(user))

    private fun json(value: Any) = MockResponse.Builder()
        .setHeader("Content-Type", "application/json; charset=utf-8").body(gson.toJson(value)).build()
}
