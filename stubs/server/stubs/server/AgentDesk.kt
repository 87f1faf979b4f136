// Stands in for the app's server: the agent programme (invitations, commission income, wallet and
// withdrawals), the user's vitality and the VIP levels, in memory.
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import stubs.server.StubServer.Companion.str
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Adds the agent, wallet, vitality and VIP endpoints to [server] (see [install]). An agent's income
 * comes from the users they invited ([invite], [addIncome]); the withdrawable balance is the income
 * less what was withdrawn. A withdrawal needs an offered amount, enough balance and a bound method
 * (WeChat: a bound open id; Alipay: an authorisation for [ALIPAY_APP_ID]); an unbound one is answered
 * with the authorisation to run first. A WeChat transfer stays pending until [confirmTransfer].
 */
class AgentDesk(private val server: StubServer) {
    data class Invitation(val inviterId: Int, val inviteeId: Int, val at: Long)
    data class Income(val id: String, val agentId: Int, val fromUserId: Int, val source: String, val amount: Double, val at: Long)
    data class Withdrawal(val id: String, val userId: Int, val amount: Double, val methodType: Int, val at: Long, var status: Int)
    data class VitalityChange(val id: String, val userId: Int, val title: String, val value: Int, val at: Long)
    data class Level(val level: Int, val name: String, val requiredVitality: Int, val benefits: List<String>)

    val invitations = mutableListOf<Invitation>()
    val incomes = mutableListOf<Income>()
    val withdrawals = mutableListOf<Withdrawal>()
    val vitality = mutableListOf<VitalityChange>()
    val alipayBound = mutableSetOf<Int>()
    /** Withdrawal amounts on offer: id -> yuan. */
    val amounts = linkedMapOf(1 to 0.3, 2 to 1.0, 3 to 5.0, 4 to 10.0)
    /** Share of an invitee's earnings the agent gets. */
    var commissionRate = 0.1
    val rules = listOf("邀请好友注册并登录即可成为您的下级", "好友每获得一笔收益，您可获得相应比例的佣金", "佣金每日结算，可在钱包中提现", "提现到账时间以平台审核为准")
    val levels = listOf(Level(0, "普通会员", 0, listOf("基础收益")), Level(1, "青铜会员", 100, listOf("收益加成5%")),
        Level(2, "白银会员", 500, listOf("收益加成10%", "专属客服")), Level(3, "黄金会员", 2000, listOf("收益加成20%", "专属客服", "提现优先")))
    private var seq = 0

    fun install(): AgentDesk {
        val routes: Map<String, (RecordedRequest, JsonObject, Int) -> MockResponse> = mapOf(
            "/api/app/agent/home" to { _, _, user -> server.ok(home(user)) },
            "/api/app/agent/invitations" to { req, _, user -> server.ok(invitationPage(user, req.int("page", 1), req.int("size", 20))) },
            "/api/app/agent/rules" to { _, _, _ -> server.ok(mapOf("title" to "邀请规则", "rules" to rules.mapIndexed { i, c -> mapOf("index" to i + 1, "content" to c) })) },
            "/api/app/agent/income/stats" to { _, _, user -> server.ok(incomeStats(user)) },
            "/api/app/agent/income/explain" to { _, _, _ -> server.ok(mapOf("title" to "收益说明", "items" to listOf("佣金比例 ${(commissionRate * 100).toInt()}%", "收益按自然日统计"))) },
            "/api/app/agent/income/daily" to { req, _, user -> dailyIncome(user, req.url.queryParameter("date").orEmpty()) },
            "/api/app/agent/wallet" to { _, _, user -> server.ok(wallet(user)) },
            "/api/app/agent/wallet/withdraw" to { _, body, user -> withdraw(user, body) },
            "/api/app/agent/wallet/details" to { req, _, user -> server.ok(details(user, req.int("page", 1), req.int("size", 20))) },
            "/api/app/auth/alipay-auth" to { _, body, user ->
                if (body.str("authCode").isNullOrBlank() || body.str("appId") != ALIPAY_APP_ID) server.fail(400, "支付宝授权失败")
                else { synchronized(this) { alipayBound += user }; server.ok(null) }
            },
            "/api/app/auth/wechat-bind" to { _, body, user ->
                server.accounts.bindWechat(user, body.str("code").orEmpty())?.let { server.ok(server.sessionJson(it, false)) }
                    ?: server.fail(400, "微信绑定失败")
            },
            "/api/app/user/vitality" to { _, _, user -> server.ok(vitalityOf(user)) },
            "/api/app/user/vip-levels" to { _, _, user -> server.ok(vipLevels(user)) },
        )
        server.routes.putAll(routes)
        return this
    }

    @Synchronized fun invite(inviterId: Int, inviteeId: Int) { invitations += Invitation(inviterId, inviteeId, server.clock()) }

    /** The invitee earned [earned]; their inviter, if any, gets the commission. */
    @Synchronized fun addIncome(inviteeId: Int, earned: Double, source: String = "看视频", at: Long = server.clock()) {
        val inviter = invitations.firstOrNull { it.inviteeId == inviteeId }?.inviterId ?: return
        incomes += Income("I${++seq}", inviter, inviteeId, source, round2(earned * commissionRate), at)
    }

    @Synchronized fun addVitality(userId: Int, title: String, value: Int) { vitality += VitalityChange("V${++seq}", userId, title, value, server.clock()) }

    @Synchronized fun balance(userId: Int): Double =
        round2(incomes.filter { it.agentId == userId }.sumOf { it.amount } - withdrawals.filter { it.userId == userId && it.status != FAILED }.sumOf { it.amount })

    @Synchronized private fun home(user: Int): Map<String, Any?> {
        val account = server.accounts.user(user)
        val vip = currentLevel(user)
        return mapOf("agentLevel" to vip.level, "levelName" to vip.name, "inviteCode" to account?.code.orEmpty(),
            "shareUrl" to "https://share.invalid/invite?code=${account?.code.orEmpty()}",
            "totalIncome" to round2(incomes.filter { it.agentId == user }.sumOf { it.amount }),
            "todayIncome" to round2(incomes.filter { it.agentId == user && day(it.at) == today() }.sumOf { it.amount }),
            "withdrawableAmount" to balance(user), "totalInviteCount" to invitations.count { it.inviterId == user },
            "privileges" to vip.benefits.map { mapOf("title" to it) })
    }

    @Synchronized private fun invitationPage(user: Int, page: Int, size: Int): Map<String, Any?> {
        val invited = invitations.filter { it.inviterId == user }.sortedByDescending { it.at }
        val rewards = incomes.filter { it.agentId == user }.sortedByDescending { it.at }
        val pages = maxOf(1, (maxOf(invited.size, rewards.size) + size - 1) / size)
        fun <T> List<T>.pageOf() = drop((page - 1) * size).take(size)
        return mapOf(
            "stats" to mapOf("totalInviteCount" to invited.size, "todayInviteCount" to invited.count { day(it.at) == today() },
                "totalReward" to round2(rewards.sumOf { it.amount })),
            "promotionRecords" to invited.pageOf().map { mapOf("userId" to it.inviteeId, "nickname" to name(it.inviteeId), "invitedAt" to day(it.at).toString()) },
            "rewardRecords" to rewards.pageOf().map { mapOf("nickname" to name(it.fromUserId), "amount" to it.amount, "remark" to it.source, "createdAt" to day(it.at).toString()) },
            "totalReward" to rewards.size, "page" to pages)
    }

    @Synchronized private fun incomeStats(user: Int): Map<String, Any?> {
        val mine = incomes.filter { it.agentId == user }
        val today = today()
        fun sumOn(d: LocalDate) = round2(mine.filter { day(it.at) == d }.sumOf { it.amount })
        return mapOf("totalIncome" to round2(mine.sumOf { it.amount }), "todayIncome" to sumOn(today), "yesterdayIncome" to sumOn(today.minusDays(1)),
            "monthIncome" to round2(mine.filter { day(it.at).withDayOfMonth(1) == today.withDayOfMonth(1) }.sumOf { it.amount }),
            "bills" to mine.groupBy { day(it.at) }.toSortedMap(reverseOrder()).map { (d, list) ->
                mapOf("date" to d.toString(), "amount" to round2(list.sumOf { it.amount }), "count" to list.size) })
    }

    @Synchronized private fun dailyIncome(user: Int, date: String): MockResponse {
        val d = runCatching { LocalDate.parse(date) }.getOrNull() ?: return server.fail(400, "日期格式不正确")
        val list = incomes.filter { it.agentId == user && day(it.at) == d }.sortedByDescending { it.at }
        return server.ok(mapOf("date" to date, "totalAmount" to round2(list.sumOf { it.amount }), "records" to list.map {
            mapOf("id" to it.id, "nickname" to name(it.fromUserId), "source" to it.source, "amount" to it.amount, "createdAt" to stamp(it.at)) }))
    }

    @Synchronized private fun wallet(user: Int): Map<String, Any?> {
        val balance = balance(user)
        return mapOf("withdrawableAmount" to balance,
            "totalWithdrawn" to round2(withdrawals.filter { it.userId == user && it.status == PAID }.sumOf { it.amount }),
            "paymentMethods" to listOf(mapOf("type" to WECHAT, "name" to "微信", "bound" to (server.accounts.user(user)?.wechatOpenId != null)),
                mapOf("type" to ALIPAY, "name" to "支付宝", "bound" to (user in alipayBound))),
            "amounts" to amounts.map { (id, amount) -> mapOf("id" to id, "amount" to amount, "enabled" to (amount <= balance)) })
    }

    @Synchronized private fun withdraw(user: Int, body: JsonObject): MockResponse {
        val amount = amounts[body.get("amountId")?.asInt] ?: return server.fail(400, "提现金额不存在")
        val method = body.get("methodType")?.asInt
        val bound = when (method) { WECHAT -> server.accounts.user(user)?.wechatOpenId != null; ALIPAY -> user in alipayBound; else -> return server.fail(400, "提现方式不支持") }
        // An unbound method pays nothing: the answer says which authorisation the app has to run first.
        if (!bound) return server.ok(if (method == WECHAT) mapOf("needWechatAuth" to true, "status" to 0, "balance" to balance(user))
            else mapOf("needAlipayAuth" to true, "authInfo" to "apiname=com.alipay.account.auth&app_id=$ALIPAY_APP_ID&target_id=agent$user",
                "status" to 0, "balance" to balance(user)))
        if (balance(user) < amount) return server.fail(4001, "可提现余额不足")
        // A WeChat transfer waits until the user confirms the receipt in WeChat (confirmTransfer); Alipay pays at once.
        val w = Withdrawal("W${++seq}", user, amount, method, server.clock(), if (method == WECHAT) PENDING else PAID)
        withdrawals += w
        return server.ok(mapOf("recordId" to w.id, "amount" to amount, "status" to w.status, "balance" to balance(user),
            "wechatConfirmQuery" to confirmQuery(w)))
    }

    @Synchronized private fun details(user: Int, page: Int, size: Int): Map<String, Any?> {
        val rows = incomes.filter { it.agentId == user }.map { Triple(it.at, it.id, mapOf("id" to it.id, "title" to "邀请收益-" + it.source, "amount" to it.amount, "type" to 1, "processStatus" to PAID, "createdAt" to stamp(it.at))) } +
            withdrawals.filter { it.userId == user }.map { Triple(it.at, it.id, mapOf("id" to it.id, "title" to "佣金提现", "amount" to -it.amount, "type" to 2, "processStatus" to it.status,
                "createdAt" to stamp(it.at), "wechatConfirmQuery" to confirmQuery(it))) }
        val sorted = rows.sortedWith(compareByDescending<Triple<Long, String, Map<String, Any?>>> { it.first }.thenByDescending { it.second.drop(1).toInt() })
        return mapOf("list" to sorted.drop((page - 1) * size).take(size).map { it.third }, "page" to page, "totalPages" to maxOf(1, (sorted.size + size - 1) / size))
    }

    /** WeChat reports the user confirmed the receipt of withdrawal [recordId]: it is paid. */
    @Synchronized fun confirmTransfer(recordId: String) { withdrawals.single { it.id == recordId && it.status == PENDING }.status = PAID }

    private fun confirmQuery(w: Withdrawal): String? = if (w.status == PENDING && w.methodType == WECHAT) "wxtransfer_" + w.id else null

    @Synchronized private fun vitalityOf(user: Int): Map<String, Any?> {
        val mine = vitality.filter { it.userId == user }
        return mapOf("vitality" to mine.sumOf { it.value }, "records" to mine.sortedByDescending { it.at }.map {
            mapOf("id" to it.id, "title" to it.title, "value" to it.value, "createdAt" to stamp(it.at)) })
    }

    @Synchronized private fun vipLevels(user: Int): Map<String, Any?> = mapOf("currentLevel" to currentLevel(user).level,
        "vitality" to vitality.filter { it.userId == user }.sumOf { it.value },
        "levels" to levels.map { mapOf("level" to it.level, "name" to it.name, "requiredVitality" to it.requiredVitality, "benefits" to it.benefits) })

    private fun currentLevel(user: Int): Level {
        val points = vitality.filter { it.userId == user }.sumOf { it.value }
        return levels.last { points >= it.requiredVitality }
    }

    private fun name(userId: Int) = server.accounts.user(userId)?.name ?: "用户$userId"
    private fun day(at: Long): LocalDate = java.time.Instant.ofEpochMilli(at).atZone(ZoneOffset.ofHours(8)).toLocalDate()
    private fun today() = day(server.clock())
    private fun stamp(at: Long) = java.time.Instant.ofEpochMilli(at).atZone(ZoneOffset.ofHours(8)).toLocalDateTime()
        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    private fun round2(v: Double) = Math.round(v * 100) / 100.0
    private fun RecordedRequest.int(name: String, default: Int) = url.queryParameter(name)?.toIntOrNull()?.takeIf { it > 0 } ?: default

    companion object {
        const val WECHAT = 1
        const val ALIPAY = 2
        const val PENDING = 0
        const val PAID = 1
        const val FAILED = 2
        const val ALIPAY_APP_ID = "stub-alipay-app"
    }
}
