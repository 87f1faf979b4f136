// Stands in for the app's server (HTTP API under /api/ and the WebSocket at /ws), run in process on localhost.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import java.io.Closeable
import java.net.InetAddress

/**
 * The server's state lives in memory: accounts and sessions ([accounts]), app config and the
 * published version, ad placements, and what the app reports (events, ad logs, device info, push
 * tokens). Answers use the envelope {code, msg, data}; a missing or unknown token gets code 401,
 * an expired one 10001.
 */
class StubServer(val clock: () -> Long = System::currentTimeMillis) : Closeable {
    private val server = MockWebServer()
    private val gson = Gson()
    val accounts = Accounts(clock)
    val sockets = SocketHub(this)

    /** Config the app fetches at start; wsUrl is filled in by [start]. pushConfig: each push vendor's keys. */
    val config = linkedMapOf<String, Any?>("wxAppId" to "wx-stub", "socketAppId" to "16", "rewardShare" to 0.5,
        "pushConfig" to mapOf("xiaomi" to mapOf("appId" to "mi-app-id", "appKey" to "mi-app-key"),
            "huawei" to mapOf("appId" to "hw-app-id"), "oppo" to mapOf("appKey" to "oppo-app-key", "appSecret" to "oppo-app-secret"),
            "meizu" to mapOf("appId" to "mz-app-id", "appKey" to "mz-app-key")))
    var latestVersion = "1.0.0"
    var minVersion = "1.0.0"
    var downloadUrl = "https://download.invalid/app.apk"
    /** The published APK, served at /download/app.apk ([downloadUrl] once started). */
    var apk = ByteArray(64 * 1024) { it.toByte() }
    /** sceneId -> placement config, as operators set it. */
    val placements = linkedMapOf<String, AdPlacement>()

    val events = mutableListOf<JsonObject>()
    val adLogs = mutableListOf<Pair<String, JsonObject>>()
    val deviceInfo = linkedMapOf<Int, JsonObject>()
    val pushTokens = linkedSetOf<PushToken>()
    val readMessages = linkedSetOf<String>()
    /** Areas that settle a rewarded video as soon as the app reports it: (user id, reward-notify body), once per trans id. */
    val rewardNotified = java.util.concurrent.CopyOnWriteArrayList<(Int, JsonObject) -> Unit>()

    /** Endpoints other areas add: path (or a prefix with a trailing star) -> handler(request, JSON body, user id); the user is signed in. */
    val routes = java.util.concurrent.ConcurrentHashMap<String, (RecordedRequest, JsonObject, Int) -> MockResponse>()
    /** Feedback tickets with their images and threads. */
    val feedback = FeedbackDesk(this)
    /** Quiz rounds, answers and their coins, the red packet, the real-name check. */
    val quiz = QuizDesk(this)
    /** The mine tab: profile, VIP levels and menu config, sign-out and account cancellation. */
    val mine = MineDesk(this)
    /** Key of the request signature (header "sign"), as the app's build holds it. */
    var signKey = "YOUR_SIGN_KEY"
    /** The welfare endpoints and WebSocket frames (tasks, coins, sign-in, flips, wheel, reserve, withdraws). */
    val fuli = FuliDesk(this)
    /** Each user's teen mode and its password. */
    val teen = TeenDesk(this)

    data class AdPlacement(val sceneId: String, val adFormat: String, val flowType: Int, val coinTypeKey: String,
                           val adPosition: String, val placementIds: List<String>, val fk: Int = 0,
                           val splashOpen: Int = 1,
                           /** The ad switches a placement answer carries. */
                           val showInterstitial: Boolean = false, val adlogstatus: String = "1",
                           /** "1" lets the app prefetch this placement's rewarded video at start. */
                           val autoLoadAdv: String = "0",
                           /** The bottom tabs' items (position, hiddle: 0 hides) and each tab's interstitial interval ("cpN": seconds). */
                           val group: List<Map<String, Int>> = emptyList(), val cpTabs: Map<String, Int> = emptyMap(),
                           /** "1" opens the mine page's feed ad (kept from the splash answer, checked again on the feed's own). */
                           val mineFeedAdOpen: String = "0")
    /** What the app shows when a rewarded ad fails to load. */
    val rewardFailPrompt = linkedMapOf<String, Any?>("enabled" to true, "displayType" to "toast",
        "message" to "广告加载失败，请稍后再试", "buttonText" to "知道了")
    data class PushToken(val userId: Int, val channel: String, val token: String, val deviceId: String?)

    /** [port] 0 takes any free port; a test that must name the address before the app starts picks one. */
    fun start(port: Int = 0): StubServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(request)
        }
        server.start(InetAddress.getByName("localhost"), port)
        config["wsUrl"] = wsUrl
        downloadUrl = server.url("/download/app.apk").toString()
        return this
    }

    /** Base URL of the API, ending in "/api/". */
    val apiBaseUrl: String get() = server.url("/api/").toString()
    val wsUrl: String get() = server.url("/ws").toString().replaceFirst("http", "ws")

    override fun close() = server.close()

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.url.encodedPath.trimEnd('/')
        if (path == "/ws") return sockets.upgrade(request)
        val body: JsonObject = request.body?.utf8()?.takeIf { it.startsWith("{") }
            ?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        val sign = request.headers["sign"]
        // The comment screenshot's presigned upload (FuliDesk) is authorised by its URL, as object storage takes it.
        if (sign != null && !path.endsWith("/comment/upload") && sign != sign(request, body)) return fail(403, "签名错误")
        return when (path) {
            "/api/app/user/track" -> {
                val deviceId = body.str("deviceId") ?: return fail(400, "deviceId 不能为空")
                val (session, isNew) = accounts.track(deviceId, body.str("channel"), body.str("version"))
                ok(sessionJson(session, isNew))
            }
            "/api/app/user/track/refresh" -> accounts.refresh(body.str("refreshToken").orEmpty())
                ?.let { ok(sessionJson(it, false)) } ?: fail(401, "refreshToken 无效")
            "/api/app/auth/send-code" -> {
                val phone = body.str("phone").orEmpty()
                when {
                    !PHONE.matches(phone) -> fail(400, "手机号格式不正确")
                    !accounts.sendSmsCode(phone) -> fail(429, "验证码发送过于频繁")
                    else -> ok(null)
                }
            }
            "/api/app/auth/code-login" -> accounts.codeLogin(body.str("phone").orEmpty(), body.str("code").orEmpty())
                ?.let { (session, isNew) -> ok(sessionJson(session, isNew)) } ?: fail(400, "验证码错误或已过期")
            "/api/app/auth/wechat-login" -> accounts.wechatLogin(body.str("code").orEmpty())
                ?.let { (session, isNew) -> ok(sessionJson(session, isNew)) } ?: fail(400, "微信授权失败")
            "/api/app/version/check" -> {
                val version = request.url.queryParameter("version").orEmpty()
                ok(mapOf("latestVersion" to latestVersion, "needUpdate" to (compareVersions(version, latestVersion) < 0),
                    "forceUpdate" to (compareVersions(version, minVersion) < 0), "downloadUrl" to downloadUrl, "type" to 1))
            }
            "/download/app.apk" -> MockResponse.Builder().setHeader("Content-Type", "application/vnd.android.package-archive")
                .body(okio.Buffer().write(apk)).build()
            else -> authed(request) { userId -> routeAuthed(path, request, body, userId) }
        }
    }

    private fun routeAuthed(path: String, request: RecordedRequest, body: JsonObject, userId: Int): MockResponse = when (path) {
        "/api/app/config/init" -> ok(config)
        "/api/app/ad/placement", "/api/app/takud/placement" -> {
            val sceneId = request.url.queryParameter("sceneId").orEmpty()
            val placement = placements[sceneId]
            when {
                // The placement host's own form (?type=...) answers {status, data}.
                request.url.queryParameter("type") != null ->
                    if (placement == null) json(mapOf("status" to "0", "msg" to "广告位不存在: $sceneId"))
                    else json(mapOf("status" to "1", "data" to placementJson(placement)))
                placement == null -> fail(404, "广告位不存在: $sceneId")
                path.contains("takud") -> ok(placementJson(placement))
                else -> ok(mapOf("data" to placementJson(placement)))
            }
        }
        "/api/app/ad/reward-fail-prompt" -> ok(rewardFailPrompt)
        "/api/app/ad/bidding-log", "/api/app/ad/watch-info", "/api/app/ad/reward-notify", "/api/app/ad/sendAdvType" -> {
            val kind = path.substringAfterLast('/')
            val first = synchronized(adLogs) {
                // A reward is credited once per trans id: a repeated notify is answered but not recorded again.
                val repeated = kind == "reward-notify" && adLogs.any { it.first == kind && it.second.str("transId") == body.str("transId") }
                if (!repeated) adLogs += kind to body.also { it.addProperty("userId", userId) }
                kind == "reward-notify" && !repeated
            }
            if (first) rewardNotified.forEach { it(userId, body) }
            ok(null)
        }
        "/api/app/user-event/batch" -> {
            val items = body.getAsJsonArray("items") ?: return fail(400, "items 不能为空")
            val accepted = synchronized(events) {
                val seen = events.mapNotNullTo(HashSet()) { it.str("eventId") }
                items.map { it.asJsonObject }.filter { it.str("eventId")?.let(seen::add) ?: true }
                    .onEach { it.addProperty("userId", userId); events += it }.size
            }
            ok(mapOf("accepted" to accepted))
        }
        "/api/app/device/info" -> {
            // The OAID comes in the request headers; it is kept with the device's info.
            body.addProperty("oaid", request.headers["oaid"].orEmpty())
            synchronized(deviceInfo) { deviceInfo[userId] = body }; ok(null)
        }
        "/api/app/push/token/register" -> {
            val channel = body.str("pushChannel"); val token = body.str("pushToken")
            if (channel.isNullOrBlank() || token.isNullOrBlank()) fail(400, "推送参数不完整")
            else { synchronized(pushTokens) { pushTokens.removeAll { it.userId == userId && it.channel == channel }
                pushTokens += PushToken(userId, channel, token, body.str("deviceId")) }; ok(null) }
        }
        "/api/app/push/token/unregister" -> {
            synchronized(pushTokens) { pushTokens.removeAll { it.userId == userId && it.token == body.str("pushToken") } }
            ok(null)
        }
        "/api/app/push/message/read" -> {
            synchronized(readMessages) { readMessages += request.url.queryParameter("messageId").orEmpty() }; ok(null)
        }
        else -> (routes[path] ?: routes.entries.firstOrNull { it.key.endsWith("/*") && path.startsWith(it.key.dropLast(1)) }?.value)
            ?.invoke(request, body, userId)
            ?: MockResponse.Builder().code(404).body(gson.toJson(mapOf("code" to 404, "msg" to "not found: $path"))).build()
    }

    /** Runs [block] for the token's user, or answers 401 / 10001. */
    fun authed(request: RecordedRequest, block: (Int) -> MockResponse): MockResponse {
        val (session, problem) = accounts.check(request.headers["token"])
        return when (problem) {
            null -> block(session!!.userId)
            TokenProblem.EXPIRED -> fail(10001, "登录已过期")
            else -> fail(401, "请先登录")
        }
    }

    /** MD5 of the sorted k=v pairs (query, scalar body fields, nonce; not sign/token/timestamp; blanks dropped) and the key. */
    private fun sign(request: RecordedRequest, body: JsonObject): String {
        val params = sortedMapOf<String, String>()
        request.url.queryParameterNames.forEach { name -> request.url.queryParameter(name)?.let { params[name] = it } }
        body.entrySet().filter { it.value.isJsonPrimitive }.forEach { (key, value) ->
            val number = value.asJsonPrimitive.takeIf { it.isNumber }?.asDouble
            params[key] = if (number != null && number % 1.0 == 0.0) number.toLong().toString() else value.asString
        }
        params["nonce"] = request.headers["nonce"].orEmpty()
        listOf("sign", "token", "timestamp").forEach(params::remove)
        val raw = params.filterValues { it.isNotBlank() }.entries.joinToString("&") { "${it.key}=${it.value}" }
        val text = if (raw.isEmpty()) "key=$signKey" else "$raw&key=$signKey"
        return java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun sessionJson(session: Session, isNew: Boolean): Map<String, Any?> {
        val user = accounts.user(session.userId)!!
        return mapOf("accessToken" to session.accessToken, "refreshToken" to session.refreshToken, "isNew" to isNew,
            "user" to mapOf("id" to user.id, "uid" to user.uid, "account" to user.account, "name" to user.name,
                "phone" to user.phone, "coin" to user.coin, "loginType" to user.loginType, "status" to 1,
                "channel" to user.channel, "appVersion" to user.appVersion, "code" to user.code))
    }

    private fun placementJson(p: AdPlacement) = mapOf(
        "scene" to mapOf("sceneId" to p.sceneId, "placementId" to p.placementIds.firstOrNull()), "flowType" to p.flowType, "coinTypeKey" to p.coinTypeKey,
        "adPosition" to p.adPosition, "fk" to p.fk, "splashOpen" to p.splashOpen, "showInterstitial" to p.showInterstitial, "adlogstatus" to p.adlogstatus,
        "autoLoadAdv" to p.autoLoadAdv, "group" to p.group, "cpTabs" to p.cpTabs, "mineFeedAdOpen" to p.mineFeedAdOpen,
        "placements" to p.placementIds.map { mapOf("placementId" to it, "adFormat" to p.adFormat, "appVersion" to latestVersion) })

    fun ok(data: Any?) = json(mapOf("code" to 0, "msg" to "success", "data" to data))

    fun fail(code: Int, msg: String) = json(mapOf("code" to code, "msg" to msg))

    private fun json(value: Any) = MockResponse.Builder()
        .setHeader("Content-Type", "application/json; charset=utf-8").body(gson.toJson(value)).build()

    companion object {
        private val PHONE = Regex("^1\\d{10}$")

        fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

        /** Dotted numeric versions: "1.10.0" is newer than "1.9.3". */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (d != 0) return d
            }
            return 0
        }

        /** Start command: runs the stand-in until the process ends and prints where it listens. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start()
            AgentDesk(server).install()
            println("api=${server.apiBaseUrl} ws=${server.wsUrl}")
            Thread.currentThread().join()
        }
    }
}
