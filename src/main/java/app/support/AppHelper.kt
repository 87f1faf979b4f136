// throwSubtypeNotRegistered is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("AppHelper")

package app.support

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.settings.AppPreferences
import com.google.common.primitives.Ints
import com.google.gson.Gson
import com.zq.zqbao.data.remote.model.DesktopWidgetConfigResponse
import com.zq.zqbao.feature.fuli.CaipuVivoDramaAtomicWidgetProvider
import com.zq.zqbao.feature.fuli.CaipuVivoRedPacketAtomicWidgetProvider
import com.zq.zqbao.feature.fuli.CaipuVivoSignAtomicWidgetProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.jvm.javaObjectType as stdJavaObjectType
import kotlin.reflect.KClass
import okhttp3.internal.http.StatusLine

/** Parses a decimal int with an optional leading '-'; anything else or overflow gives null. */
fun tryParseInt(str: String): Int? = Ints.tryParse(str)

/**
 * Throws IllegalArgumentException with the message "px must be > 0." for zero or any negative
 * value, so callers must pass a strictly positive pixel count.
 */
fun checkPositivePx(px: Int) { require(px > 0) { "px must be > 0." } }

/** Varargs -> list view backed by the array; empty input gives an empty list. */
fun asIntList(vararg ints: Int): List<Int> = Ints.asList(*ints)

/** Narrows to Int; fails when the value does not fit. */
fun Long.toIntExact(): Int = Ints.checkedCast(this)

/** Resolves the deserializer registered for [klassName] under this serializer's base class. */
@OptIn(InternalSerializationApi::class)
fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
    decoder: CompositeDecoder,
    klassName: String?,
): DeserializationStrategy<T> {
    // The lookup uses the decoder's serializers module and returns null when no subtype is
    // registered under klassName; throwSubtypeNotRegistered returns Nothing, so a null result
    // always ends in an exception naming klassName and baseClass, and this function never returns
    // null.
    return findPolymorphicSerializerOrNull(decoder, klassName) ?: throwSubtypeNotRegistered(klassName, baseClass)
}

fun intFromBytes(bytes: ByteArray): Int {
    // Big-endian over the first four bytes; later bytes are ignored. {1, 2, 3, 4} gives 0x01020304
    // = 16909060. Fewer than four bytes throw IllegalArgumentException.
    return Ints.fromByteArray(bytes)
}

/** Drops blank values, sorts by key, appends the sign key and returns the MD5 hex digest. */
fun signParams(params: LinkedHashMap<String, String>): String {
    // Blank means empty or whitespace-only, so a value of " " is dropped along with "", while its
    // key disappears from the signature entirely.
    val filtered = params.filterValues { it.isNotBlank() }  // drop blank values
    // Keys sort by String.compareTo, which is case-sensitive by UTF-16 code unit, so "B" sorts
    // before "a".
    val sorted = filtered.toSortedMap(Comparator { first, second -> first.compareTo(second) })
    // Keys and values are joined as they are, without URL encoding, so a value containing '&' or
    // '=' changes the signed text.
    val raw = sorted.entries.joinToString("&") { "${it.key}=${it.value}" }
    // Example: {b="2", a="1", c=" "} gives "a=1&b=2&key=YOUR_SIGN_KEY"; when every value is blank,
    // only the key part is signed.
    val sign = if (raw.isNotEmpty()) "$raw&key=YOUR_SIGN_KEY" else "key=YOUR_SIGN_KEY"
    // toByteArray() without an argument encodes as UTF-8, so non-ASCII values are hashed as their
    // UTF-8 bytes.
    val md5 = java.security.MessageDigest
        .getInstance("MD5")
        .digest(sign.toByteArray())
    // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters; a
    // negative byte such as -1 formats as "ff", not "-1".
    return md5.joinToString("") { b -> "%02x".format(b) }
}

/** Event type -> Chinese display name ("未知事件" fallback). */
fun eventName(eventType: Int): String = when (eventType) {
    // Codes come in blocks (1001–1022, 2001–2023, 3001–3008, 4001–4002, 5001–5006, 6001–6003,
    // 7001–7002, 8001–8002, 9001–9010, 10001–10059, 11001, 12001); any code between blocks, such
    // as 1023, reaches the else branch.
    1001 -> "进入启动页"
    1002 -> "进入登录页"
    1003 -> "进入主框架页"
    1004 -> "进入首页"
    1005 -> "进入我的页面"
    1006 -> "进入VIP等级页面"
    1007 -> "进入邀请好友页面"
    1008 -> "进入我的邀请页面"
    1009 -> "进入元气值页面"
    1010 -> "进入WebView页面"
    1011 -> "进入主题设置页面"
    1012 -> "进入团长页面"
    1013 -> "进入赚钱福利页"
    1014 -> "进入福利提现页"
    1015 -> "进入福利非会员提现页"
    1016 -> "进入福利账户明细页"
    1017 -> "进入福利会员等级说明页"
    1018 -> "进入预约得金币页"
    1019 -> "进入红包雨页"
    1020 -> "进入天天抽大奖页"
    1021 -> "进入我的奖品页"
    1022 -> "进入菜谱页"
    2001 -> "点击正确答案"
    2002 -> "点击错误答案"
    2003 -> "开启背景音乐"
    2004 -> "关闭背景音乐"
    2005 -> "打开金币提现弹窗"
    2006 -> "打开现金提现弹窗"
    2007 -> "确认金币提现"
    2008 -> "确认现金提现"
    2009 -> "全额现金提现"
    2010 -> "打开红包"
    2011 -> "收下红包"
    2012 -> "查看提现记录"
    2013 -> "首页升级VIP"
    2014 -> "跳转元气值页面"
    2015 -> "查看提现说明"
    2016 -> "福利任务URL跳转"
    // Codes 2017 to 2021 return English snake_case identifiers instead of Chinese text, so
    // consumers of this name see mixed formats.
    2017 -> "realname_pop_show"
    2018 -> "realname_submit"
    2019 -> "realname_success"
    2020 -> "realname_fail"
    2021 -> "realname_cancel"
    2022 -> "首页通用操作"
    2023 -> "提现通用操作"
    3001 -> "点击VIP卡片"
    3002 -> "点击邀请好友横幅"
    3003 -> "点击联系客服"
    3004 -> "点击意见反馈"
    3005 -> "点击用户协议"
    3006 -> "点击隐私协议"
    3007 -> "点击退出登录"
    3008 -> "我的页面通用操作"
    4001 -> "查看VIP规则"
    4002 -> "VIP页返回"
    5001 -> "点击分享邀请"
    5002 -> "点击我的邀请"
    // 5003 and 6001 return the same name, so the name alone cannot be mapped back to a single
    // code.
    5003 -> "查看元气值说明"
    5004 -> "复制邀请链接"
    5005 -> "邀请页返回"
    5006 -> "邀请相关通用操作"
    6001 -> "查看元气值说明"
    6002 -> "元气值页返回"
    6003 -> "加载更多流水"
    7001 -> "游客登录"
    7002 -> "手机号登录"
    8001 -> "应用主题"
    8002 -> "主题设置返回"
    9001 -> "关闭分享弹窗"
    9002 -> "关闭元气值说明"
    9003 -> "切换到首页Tab"
    9004 -> "切换到我的Tab"
    9005 -> "切换到红包Tab"
    9006 -> "切换到游戏Tab"
    9007 -> "切换到邀请Tab"
    9008 -> "切换到赚钱Tab"
    9009 -> "主框架退出确认弹窗展示"
    9010 -> "主框架确认退出"
    // 11001 and 12001 appear before the 10xxx block; every branch is a distinct constant, so this
    // order does not change any result.
    11001 -> "菜谱页通用操作"
    12001 -> "小说页通用操作"
    10001 -> "福利页点击提现入口"
    10002 -> "福利页点击账户明细"
    10003 -> "福利页点击会员等级说明"
    10004 -> "福利页点击活动规则"
    10005 -> "福利页关闭跑马灯"
    10006 -> "福利页点击任务按钮"
    10007 -> "福利任务拉起激励视频"
    10008 -> "福利任务拉起插屏广告"
    10009 -> "福利激励收到WebSocket奖励"
    10010 -> "福利激励兜底查询奖励"
    10011 -> "天天开红包弹窗展示"
    10012 -> "天天开红包点击打开"
    10013 -> "宝箱弹窗展示"
    10014 -> "宝箱点击看视频"
    10015 -> "签到弹窗展示"
    10016 -> "签到弹窗点击立即签到"
    10017 -> "签到弹窗点击看视频"
    10018 -> "点击更多福利"
    10019 -> "更多福利点击安装"
    10020 -> "点击福利教程"
    10021 -> "打开评论任务弹层"
    10022 -> "提交评论任务"
    10023 -> "翻卡请求"
    10024 -> "翻卡激励视频"
    10025 -> "连续任务奖励弹窗"
    10026 -> "福利奖励弹窗确认"
    10027 -> "福利页快捷答题入口"
    10028 -> "福利页快捷邀请入口"
    10029 -> "福利页微信群入口"
    10030 -> "天天抽大奖点击抽奖"
    10031 -> "天天抽大奖看视频得次数"
    10032 -> "天天抽大奖我的奖品"
    10033 -> "天天抽大奖规则"
    10034 -> "预约得金币按钮"
    10035 -> "预约得金币激励视频"
    10036 -> "预约得金币领取"
    10037 -> "红包雨开始"
    10038 -> "红包雨结算"
    10039 -> "红包雨退出"
    10040 -> "福利提现提交"
    10041 -> "福利提现广告"
    10042 -> "福利提现选择渠道"
    10043 -> "福利提现选择金额"
    10044 -> "福利非会员提现提交"
    10045 -> "福利账户明细切换Tab"
    10046 -> "福利账户明细加载更多"
    10047 -> "福利账户明细微信确认"
    10048 -> "福利页返回"
    10049 -> "福利页外部任务跳转"
    10050 -> "福利激励广告加载失败"
    10051 -> "福利激励奖励校验"
    10052 -> "福利弹窗关闭"
    10053 -> "福利双倍弹窗点击看视频"
    10054 -> "福利双倍弹窗放弃翻倍立即领取"
    10055 -> "睡觉赚金币操作"
    10056 -> "走路赚金币操作"
    10057 -> "吃饭打卡领金币操作"
    10058 -> "福利首页通用操作"
    10059 -> "惊喜翻卡弹窗展示"
    else -> "未知事件"
}

/** Kotlin class -> Java class. */
inline val <T : Any> KClass<T>.java: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/** Kotlin class -> Java class, boxing primitive types. */
inline val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() = this.stdJavaObjectType

/** Java class -> Kotlin class. */
val Class<*>.kotlin: KClass<*>
    get() = Reflection.getOrCreateKotlinClass(this)

/** Last element of the progression from [start] to [end] with [step]. */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // With a positive step and start >= end, the result is end itself. Otherwise the remainder
        // is cut off, e.g. start=1, end=9, step=3 gives 9 - 2 = 7, matching 1, 4, 7.
        step > 0 ->
            if (start >= end) end else end - differenceModulo(
                end,
                start,
                step
            )
        // A negative step mirrors the positive case with -step. For example, start=10, end=1,
        // step=-4 gives 1 + differenceModulo(10, 1, 4) = 1 + 1 = 2, matching 10, 6, 2.
        step < 0 ->
            if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

/** (a - b) mod c, with both operands reduced to non-negative remainders first. */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Each operand is reduced modulo c before subtracting, so a - b is never formed and cannot
    // overflow for extreme Int values.
    val ac = a % c
    val bc = b % c
    // Kotlin's % keeps the dividend's sign, so negative remainders are shifted by c first. For
    // a=-7, b=2, c=3: -1 becomes 2, 2 stays 2, and the difference is 0.
    val difference = ((if (ac < 0) ac + c else ac) - (if (bc < 0) bc + c else bc)) % c
    return if (difference < 0) difference + c else difference
}

/**
 * Reads `ro.vivo.os.version`。读不到或失败返回 ""。
 * 调用处自行判断结果是否为空。
 */
fun readVivoOsVersion(): String {
    // The command's first output line is trimmed. A missing line (null) becomes "", and any
    // exception from exec or reading is turned into "" by getOrDefault.
    val value = runCatching {
        val process = Runtime.getRuntime().exec("getprop ro.vivo.os.version")
        BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() }?.trim().orEmpty()
            .also { process.destroy() }
    }.getOrDefault("")
    return value
}

/**
 * Process-wide caches: null means the system feature has not been queried yet. Once set, later
 * calls reuse the value without asking PackageManager again.
 */
var watchFeature: Boolean? = null
var cnGoogleFeature: Boolean? = null

fun isWatchDevice(context: Context): Boolean {
    val pm = context.packageManager
    // The first call stores the PackageManager answer in watchFeature, and every later call
    // returns that stored value.
    return watchFeature ?: pm.hasSystemFeature(PackageManager.FEATURE_WATCH).also { watchFeature = it }
}

fun isCnGoogleDevice(context: Context): Boolean {
    // The result is discarded; the call only fills the watchFeature cache as a side effect.
    isWatchDevice(context)
    val hasFeature = cnGoogleFeature
        ?: context.packageManager.hasSystemFeature("cn.google")
            .also { cnGoogleFeature = it }
    val sdk = Build.VERSION.SDK_INT
    // Requires the "cn.google" feature and an SDK below O (26) or at least R (30), so a device
    // with the feature on API 26 to 29 yields false.
    return hasFeature && (sdk < Build.VERSION_CODES.O || sdk >= Build.VERSION_CODES.R)
}

var otherDeviceFeature: Boolean? = null
var extraDeviceFeature: Boolean? = null

fun openVivoOriginWidgetPage(context: Context): Boolean {
    val manufacturer = Build.MANUFACTURER?.lowercase() ?: ""
    val brand = Build.BRAND?.lowercase() ?: ""
    // The || chain short-circuits, so the system property is only read when neither manufacturer
    // nor brand contains "vivo" or "iqoo".
    val isVivoFamily = listOf(manufacturer, brand).any { it.contains("vivo") }
            || listOf(manufacturer, brand).any { it.contains("iqoo") }
            || readVivoOsVersion().isNotEmpty()
    if (!isVivoFamily) {
        return false
    }

    val osVersion = readVivoOsVersion()
    val vivoOsMajorVersion =
        osVersion.substringBefore("_").toFloatOrNull() ?: 0f
    if (vivoOsMajorVersion < 14f) {
        return false
    }

    // 根据后端 desktopWidgetConfig 的 widgetLayoutType 选对应的原子小部件 provider 引导到 vivo 桌面。
    val appContext = context.applicationContext
    // runBlocking holds the calling thread until the preference read finishes. A read failure, a
    // blank value or a JSON error all give null, which selects the red-packet provider below.
    val widgetResponse = runCatching {
        val preferences = AppPreferences(appContext)
        val configResponseText = runBlocking { preferences.readDesktopWidgetConfig() }
        configResponseText?.takeIf { it.isNotBlank() }
            ?.let { Gson().fromJson(it, DesktopWidgetConfigResponse::class.java) }
    }.getOrNull()

    val className =
        when (widgetResponse?.widgetLayoutType) {
            "sign_reward_2x2" -> CaipuVivoSignAtomicWidgetProvider::class.java.name
            "drama_recommend_4x2" -> CaipuVivoDramaAtomicWidgetProvider::class.java.name
            else -> CaipuVivoRedPacketAtomicWidgetProvider::class.java.name
        }

    // The package name and the chosen provider class are embedded as query values; the launcher
    // package is fixed by setPackage so only that app can receive the intent.
    val uri = Uri.parse("vivo://com.bbk.launcher2/origin?pkg=${context.packageName}&&classname=${className}&&comType=0&&locType=1")
    val payloadIntent = Intent().apply {
        setPackage("com.bbk.launcher2")
        data = uri
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as the
        // application context; without it, startActivity throws.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Any exception from startActivity, such as no matching activity, is caught and reported as
    // false instead of propagating.
    return runCatching {
        context.startActivity(payloadIntent)
        true
    }.getOrDefault(false)
}

/** Creates a channel for the given capacity and overflow strategy. */
fun <E> createChannel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
): Channel<E> = Channel(capacity, onBufferOverflow)

/**
 * Parses an HTTP/1.x or ICY status line: "HTTP/1.<d> <code> [message]".
 */
fun parseStatusLine(statusLine: String): StatusLine = StatusLine.parse(statusLine)

/** Saturating Long -> Int. */
fun clampToInt(l: Long): Int = Ints.saturatedCast(l)

/**
 * Guava copies the elements into a new IntArray, so later changes to the collection do not affect
 * it; an empty collection gives an empty array.
 */
fun Collection<*>.toIntArray(): IntArray =
    // Elements must be non-null Numbers; anything else throws during the cast. Fractional values
    // truncate through intValue().
    @Suppress("UNCHECKED_CAST")
    Ints.toArray(this as Collection<Number>)
