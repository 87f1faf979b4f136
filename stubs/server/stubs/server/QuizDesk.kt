// Stands in for the app server's quiz (question rounds, answers and their coins, the red packet, the real-name check), in memory.
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.MockResponse
import stubs.server.StubServer.Companion.str

/**
 * Quiz endpoints: /api/app/question/{list,answer,types,redbag} and /api/app/user/twoauth/verify.
 * A round hands out [roundSize] questions from the bank in turn; a right answer earns [coinPerAnswer]
 * coins (once per question and round) and [redbagPerAnswer] yuan in the red packet.
 */
class QuizDesk(private val server: StubServer) {
    data class Question(val id: Int, val type: String, val text: String, val answer: String, val wrong: String)
    data class Type(val code: String, val name: String, val sort: Int, val status: Int = 1)

    val bank = mutableListOf(
        Question(101, "idiom", "“画蛇添足”比喻什么？", "多此一举", "锦上添花"),
        Question(102, "ancient_poetry", "“床前明月光”的下一句是？", "疑是地上霜", "低头思故乡"),
        Question(103, "geography_wiki", "世界上面积最大的国家是？", "俄罗斯", "加拿大"),
        Question(104, "riddle", "“一口咬掉牛尾巴”打一字", "告", "午"),
        Question(105, "history_wiki", "秦始皇统一六国是在哪一年？", "公元前221年", "公元前206年"),
        Question(106, "biology_wiki", "蜘蛛有几条腿？", "8条", "6条"),
    )
    val types = mutableListOf(Type("idiom", "成语", 20), Type("ancient_poetry", "古诗", 10), Type("riddle", "字谜", 30),
        Type("history_wiki", "历史百科", 40), Type("couplet", "对联", 70, status = 0))
    var roundSize = 3
    var coinPerAnswer = 10.0
    var redbagPerAnswer = 0.05
    var withdrawThreshold = 0.3
    /** Coins a red packet's video pays (pushed as an "ad_reward" notification for its ad session). */
    var redPacketCoin = 500.0
    /** Users who may not answer, with the tip they see. */
    val blocked = linkedMapOf<Int, String>()
    val rounds = linkedMapOf<Int, Int>()
    val redbag = linkedMapOf<Int, Double>()
    /** userId -> ids answered right in the current round. */
    private val credited = linkedMapOf<Int, MutableSet<Int>>()
    /** userId -> (real name, ID number). */
    val realNames = linkedMapOf<Int, Pair<String, String>>()

    init {
        server.routes["/api/app/question/list"] = { _, _, userId -> list(userId) }
        server.routes["/api/app/question/answer"] = { _, body, userId -> answer(body, userId) }
        server.routes["/api/app/question/types"] = { _, _, _ ->
            server.ok(types.mapIndexed { i, t -> mapOf("id" to i + 1, "code" to t.code, "name" to t.name, "sort" to t.sort, "status" to t.status) })
        }
        server.routes["/api/app/question/redbag"] = { _, _, userId ->
            val balance = synchronized(this) { redbag[userId] ?: 0.0 }
            server.ok(mapOf("balance" to balance, "canWithdraw" to (balance >= withdrawThreshold)))
        }
        server.routes["/api/app/user/twoauth/verify"] = { _, body, userId -> verify(body, userId) }
        server.rewardNotified += { userId, body -> if (body.str("rewardTaskKey") == "question_reward") redPacket(userId, body.str("sessionId").orEmpty()) }
    }

    private fun list(userId: Int): MockResponse = synchronized(this) {
        blocked[userId]?.let { return server.ok(mapOf("accessible" to false, "accessTip" to it)) }
        val round = (rounds[userId] ?: 0) + 1
        rounds[userId] = round
        credited[userId] = mutableSetOf()
        val start = (round - 1) * roundSize
        val list = (0 until roundSize).map { bank[(start + it) % bank.size] }
            .map { mapOf("id" to it.id, "question" to it.text, "answer" to it.answer, "error" to it.wrong) }
        server.ok(mapOf("accessible" to true, "list" to list, "round" to round))
    }

    private fun answer(body: JsonObject, userId: Int): MockResponse = synchronized(this) {
        val question = bank.firstOrNull { it.id == body.get("questionId")?.asInt } ?: return server.fail(404, "题目不存在")
        val correct = body.str("answer") == question.answer
        val first = correct && credited.getOrPut(userId) { mutableSetOf() }.add(question.id)
        val coin = if (first) coinPerAnswer else 0.0
        if (first) {
            server.accounts.user(userId)?.let { it.coin += coin }
            redbag[userId] = (redbag[userId] ?: 0.0) + redbagPerAnswer
            server.sockets.push(userId, "notification", mapOf("event" to "answer_coin_reward", "coinAmount" to coin,
                "newCoin" to server.accounts.user(userId)?.coin))
        }
        server.ok(mapOf("correct" to correct, "coin" to coin, "redbagBalance" to (redbag[userId] ?: 0.0)))
    }

    /** Pays the red packet of the quiz's rewarded video [sessionId] and tells the app over the socket. */
    private fun redPacket(userId: Int, sessionId: String) {
        server.accounts.user(userId)?.let { it.coin += redPacketCoin }
        server.sockets.push(userId, "notification", mapOf("event" to "ad_reward", "coinAmount" to redPacketCoin, "cashAmount" to 0.0,
            "closeStatus" to 1, "adSessionId" to sessionId))
    }

    private fun verify(body: JsonObject, userId: Int): MockResponse {
        val name = body.str("realName").orEmpty().trim()
        val idNo = body.str("questionId").orEmpty().trim().uppercase()
        val problem = when {
            !NAME.matches(name) -> "姓名格式不正确"
            !validIdNumber(idNo) -> "身份证号码不正确"
            synchronized(this) { realNames.any { it.key != userId && it.value.second == idNo } } -> "该身份证已被其他账号认证"
            else -> null
        }
        if (problem != null) return server.ok(mapOf("success" to false, "message" to problem))
        synchronized(this) { realNames[userId] = name to idNo }
        return server.ok(mapOf("success" to true, "cardno" to idNo.take(3) + "*".repeat(11) + idNo.takeLast(4), "message" to "认证成功"))
    }

    companion object {
        private val NAME = Regex("^\\p{IsHan}{2,15}(·\\p{IsHan}{1,15})?$")
        private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

        /** 18-character resident ID: 17 digits and the ISO 7064 MOD 11-2 check character. */
        fun validIdNumber(id: String): Boolean {
            if (!Regex("^\\d{17}[\\dX]$").matches(id)) return false
            val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
            return "10X98765432"[sum % 11] == id[17]
        }
    }
}
