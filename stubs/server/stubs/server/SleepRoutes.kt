// Stands in for the app server's sleep endpoints (/api/app/sleep/*).
package stubs.server

import com.google.gson.Gson
import mockwebserver3.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One sleep at a time per user. Waking up ends it: a sleep of at least [minMinutes] earns
 * [coinsPerHour] coins an hour slept (at most [maxBonus]), claimed once and doubled once after a
 * video. Answers come without the envelope.
 */
class SleepRoutes(private val server: StubServer) {
    var minMinutes = 60L
    var coinsPerHour = 10
    var maxBonus = 80

    data class Record(val id: Long, val userId: Int, val startedAt: Long, var endedAt: Long? = null,
                      var bonus: Int = 0, var claimed: Boolean = false, var doubled: Boolean = false)

    val records = mutableListOf<Record>()
    private var nextId = 1L
    private val gson = Gson()

    fun install(): SleepRoutes {
        val r = server.routes
        r["/api/app/sleep/page"] = { _, _, user -> json(page(user)) }
        r["/api/app/sleep/start"] = { _, _, user -> json(start(user)) }
        r["/api/app/sleep/finish"] = { _, body, user -> json(act(user, body.get("recordId")?.asLong ?: 0L, "finish")) }
        r["/api/app/sleep/claim"] = { _, body, user -> json(act(user, body.get("recordId")?.asLong ?: 0L, "claim")) }
        r["/api/app/sleep/double"] = { _, body, user -> json(act(user, body.get("recordId")?.asLong ?: 0L, "double")) }
        return this
    }

    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(ms))

    private fun minutes(rec: Record) = ((rec.endedAt ?: server.clock()) - rec.startedAt) / 60_000L

    private fun recordJson(rec: Record) = mapOf("id" to rec.id, "startedAt" to time(rec.startedAt),
        "endedAt" to rec.endedAt?.let(::time), "durationMinutes" to minutes(rec), "bonusCoin" to rec.bonus,
        "claimed" to rec.claimed, "doubled" to rec.doubled)

    private fun page(user: Int): Map<String, Any?> = synchronized(records) {
        val mine = records.filter { it.userId == user }
        val active = mine.lastOrNull { it.endedAt == null }
        val last = mine.lastOrNull { it.endedAt != null }
        val canClaim = active == null && last != null && last.bonus > 0 && !last.claimed
        mapOf("sleepStatus" to when { active != null -> "sleeping_wait_wake"; canClaim -> "wait_claim"; else -> "idle" },
            "canWakeUp" to (active != null), "canClaimBonus" to canClaim, "hasActiveRecord" to (active != null),
            "currentRecord" to (active ?: last)?.let(::recordJson),
            "wakeResult" to last?.takeIf { active == null }?.let {
                mapOf("recordId" to it.id, "durationMinutes" to minutes(it), "bonusCoin" to it.bonus, "canDouble" to (it.claimed && !it.doubled))
            },
            "records" to mine.reversed().map(::recordJson))
    }

    private fun start(user: Int): Map<String, Any?> = synchronized(records) {
        if (records.any { it.userId == user && it.endedAt == null }) return mapOf("started" to false, "success" to false, "message" to "正在睡觉中")
        val rec = Record(nextId++, user, server.clock()).also { records += it }
        mapOf("started" to true, "success" to true, "record" to recordJson(rec), "pageState" to "sleeping_wait_wake")
    }

    private fun act(user: Int, id: Long, what: String): Map<String, Any?> {
        val (ok, coin, message) = synchronized(records) {
            val rec = records.firstOrNull { it.id == id && it.userId == user }
            when {
                rec == null -> Triple(false, 0, "记录不存在")
                what == "finish" && rec.endedAt == null -> {
                    rec.endedAt = server.clock()
                    val slept = minutes(rec)
                    rec.bonus = if (slept < minMinutes) 0 else minOf((slept / 60).toInt() * coinsPerHour, maxBonus)
                    Triple(true, 0, if (rec.bonus > 0) "睡醒啦" else "睡眠不足${minMinutes}分钟，没有奖励")
                }
                what == "claim" && rec.endedAt != null && rec.bonus > 0 && !rec.claimed -> { rec.claimed = true; Triple(true, rec.bonus, "领取成功") }
                what == "double" && rec.claimed && !rec.doubled -> { rec.doubled = true; Triple(true, rec.bonus, "翻倍成功") }
                else -> Triple(false, 0, "当前不可操作")
            }
        }
        if (coin > 0) server.accounts.user(user)?.let { it.coin += coin }
        return mapOf("success" to ok, "message" to message, "coin" to coin, "page" to page(user))
    }

    private fun json(value: Any) = MockResponse.Builder()
        .setHeader("Content-Type", "application/json; charset=utf-8").body(gson.toJson(value)).build()
}
