// Stands in for the app's server: its user accounts, SMS codes, WeChat sign-in and session tokens, in memory.
package stubs.server

import java.security.SecureRandom
import java.util.UUID

/** One account as the server keeps it. */
data class Account(
    val id: Int,
    val uid: String,
    val account: String,
    var name: String,
    var phone: String? = null,
    var wechatOpenId: String? = null,
    var deviceId: String? = null,
    var loginType: Int,
    var coin: Double = 0.0,
    var channel: String? = null,
    var appVersion: String? = null,
    val code: String,
)

class Session(val userId: Int, val accessToken: String, val refreshToken: String, val expiresAt: Long)

/** Why a token was refused; the HTTP layer turns it into business code 401 or 10001. */
enum class TokenProblem { MISSING, UNKNOWN, EXPIRED }

class Accounts(private val clock: () -> Long) {
    var accessTokenTtlMs = 2 * 60 * 60 * 1000L
    var smsCodeTtlMs = 5 * 60 * 1000L
    var smsResendMs = 60 * 1000L

    private val random = SecureRandom()
    private val users = LinkedHashMap<Int, Account>()
    private val byAccess = HashMap<String, Session>()
    private val byRefresh = HashMap<String, Session>()
    /** phone -> (code, sent at) */
    private val smsCodes = HashMap<String, Pair<String, Long>>()
    private val wechatCodes = HashMap<String, String>()
    /** The SMS the server "sent", newest last, as a phone's inbox would show them. */
    val smsOutbox = mutableListOf<Pair<String, String>>()

    @Synchronized fun user(id: Int): Account? = users[id]

    /** Guest track: one guest account per device; a known device gets a new session on it. */
    @Synchronized fun track(deviceId: String, channel: String?, version: String?): Pair<Session, Boolean> {
        val existing = users.values.firstOrNull { it.deviceId == deviceId && it.loginType == GUEST }
        val user = existing ?: newUser(GUEST, "游客").also { it.deviceId = deviceId }
        user.channel = channel ?: user.channel
        user.appVersion = version ?: user.appVersion
        return openSession(user) to (existing == null)
    }

    /** False while the previous code for this phone is younger than smsResendMs. */
    @Synchronized fun sendSmsCode(phone: String): Boolean {
        val previous = smsCodes[phone]
        if (previous != null && clock() - previous.second < smsResendMs) return false
        val code = (100000 + random.nextInt(900000)).toString()
        smsCodes[phone] = code to clock()
        smsOutbox += phone to code
        return true
    }

    /** Null unless the code is the phone's latest one and still fresh; a code works once. */
    @Synchronized fun codeLogin(phone: String, code: String): Pair<Session, Boolean>? {
        val (expected, sentAt) = smsCodes[phone] ?: return null
        if (expected != code || clock() - sentAt > smsCodeTtlMs) return null
        smsCodes.remove(phone)
        val existing = users.values.firstOrNull { it.phone == phone }
        val user = existing ?: newUser(PHONE, "用户" + phone.takeLast(4)).also { it.phone = phone }
        return openSession(user) to (existing == null)
    }

    /** What WeChat's own server does when the user agrees: a one-time code for their open id. */
    @Synchronized fun issueWechatCode(openId: String): String =
        UUID.randomUUID().toString().replace("-", "").also { wechatCodes[it] = openId }

    @Synchronized fun wechatLogin(code: String): Pair<Session, Boolean>? {
        val openId = wechatCodes.remove(code) ?: return null
        val existing = users.values.firstOrNull { it.wechatOpenId == openId }
        val user = existing ?: newUser(WECHAT, "微信用户").also { it.wechatOpenId = openId }
        return openSession(user) to (existing == null)
    }

    /** Binds the code's WeChat account to [userId] (once per account) and opens a session for it; null for a bad code. */
    @Synchronized fun bindWechat(userId: Int, code: String): Session? {
        val openId = wechatCodes.remove(code) ?: return null
        if (users.values.any { it.wechatOpenId == openId && it.id != userId }) return null
        val user = users[userId] ?: return null
        user.wechatOpenId = openId
        return openSession(user)
    }

    /** A new session for the refresh token's user; the old refresh token stops working. */
    @Synchronized fun refresh(refreshToken: String): Session? {
        val old = byRefresh.remove(refreshToken) ?: return null
        byAccess.remove(old.accessToken)
        return openSession(users.getValue(old.userId))
    }

    @Synchronized fun check(token: String?): Pair<Session?, TokenProblem?> {
        if (token.isNullOrEmpty()) return null to TokenProblem.MISSING
        val session = byAccess[token] ?: return null to TokenProblem.UNKNOWN
        if (clock() >= session.expiresAt) return null to TokenProblem.EXPIRED
        return session to null
    }

    private fun newUser(loginType: Int, name: String): Account {
        val id = users.size + 1
        val user = Account(id, "U%08d".format(id), "zq%06d".format(id), name, loginType = loginType,
            code = Integer.toString(100000 + id * 7919 % 900000, 36).uppercase())
        users[id] = user
        return user
    }

    private fun openSession(user: Account): Session {
        val session = Session(user.id, token(), token(), clock() + accessTokenTtlMs)
        byAccess[session.accessToken] = session
        byRefresh[session.refreshToken] = session
        return session
    }

    private fun token(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    companion object {
        const val GUEST = 0
        const val PHONE = 1
        const val WECHAT = 2
    }
}
