/*
 * Finds a device identifier by trying four sources in a fixed order and returning the first one
 * that passes isValidOaid. The first and third sources are callback lookups, each wrapped in
 * TimedOaidGetter and capped at 5 seconds. The second is the library's synchronous getter, and the
 * last is the ANDROID_ID with an "aid_" prefix. In the worst case the call spends about 10 seconds
 * in the two timed lookups before falling back.
 */
package app.events

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 获取 OAID（Open Anonymous Device Identifier）。
 *
 * 策略（按优先级）：
 * 方案1：OAID SDK 厂商通道（失败/超时后继续）
 * 方案2：OAID SDK 同步缓存复用（失败后继续）
 * 方案3：OAID SDK 通用异步获取（失败后继续）
 * 方案4：ANDROID_ID 伪 OAID 兜底
 *
 * @return 成功返回 OAID，否则返回以 "aid_" 开头的伪 OAID，都拿不到时返回 null
 */
internal class OaidFetcher(private val context: Context) {

  suspend fun fetch(): String? {
    // The Build fields are read only for the log line; null values are shown as "unknown".
    val ctx = context.applicationContext ?: context

    val manufacturer = Build.MANUFACTURER ?: "unknown"
    val brand = Build.BRAND ?: "unknown"
    val model = Build.MODEL ?: "unknown"
    val sdk = Build.VERSION.SDK_INT
    AppLog.info("OAID") { "开始获取 OAID - 设备: $manufacturer / $brand / $model, SDK=$sdk" }

    // 方案1：OAID SDK 厂商通道
    withTimeoutOrNull(5000L) {
      // UiSetup kind 0 runs the manufacturer-specific lookup. A timeout or a null result from the
      // callback makes the whole block null and falls through.
      TimedOaidGetter("厂商通道") { UiSetup(ctx, 0)(it) }.get()
    }?.let { oaid ->
      if (isValidOaid(oaid)) {
        AppLog.info("OAID") { "方案1 Android_CN_OAID 厂商通道获取成功: $oaid" }
        return oaid
      }
    }

    // 方案2：OAID SDK 同步缓存复用
    try {
      // Any exception here is caught and logged, so a failing synchronous read still lets the
      // later sources run.
      val oaid = DeviceIdentifier.getOAID(ctx)
      if (isValidOaid(oaid)) {
        AppLog.info("OAID") { "方案2 Android_CN_OAID 同步缓存获取成功: $oaid" }
        return oaid
      }
      AppLog.info("OAID") { "方案2 Android_CN_OAID 同步缓存未命中（返回: $oaid）" }
    } catch (t: Throwable) {
      AppLog.info("OAID") { "方案2 Android_CN_OAID 同步缓存异常: ${t.message}" }
    }

    // 方案3：OAID SDK 通用异步获取
    withTimeoutOrNull(5000L) {
      // UiSetup kind 1 runs the library's general asynchronous lookup, under the same 5-second
      // limit.
      TimedOaidGetter("通用异步") { UiSetup(ctx, 1)(it) }.get()
    }?.let { oaid ->
      if (isValidOaid(oaid)) {
        AppLog.info("OAID") { "方案3 Android_CN_OAID 通用异步获取成功: $oaid" }
        return oaid
      }
    }

    // 方案4：ANDROID_ID 兜底
    @Suppress("HardwareIds")
    val fallbackAndroidId = runCatching {
      // Blank values are rejected, as is one fixed ANDROID_ID value. Any exception from the
      // settings read leaves the result null.
      Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        ?.trim()
        .orEmpty()
        .takeIf { it.isNotEmpty() && it != "9774d56d682e549c" }
    }.getOrNull()

    if (!fallbackAndroidId.isNullOrEmpty()) {
      // The "aid_" prefix marks this as a fallback; isValidOaid rejects values that carry it.
      val fallback = "aid_$fallbackAndroidId"
      AppLog.info("OAID") { "所有 OAID 方案均未获取到，使用 ANDROID_ID 兜底: $fallback" }
      return fallback
    }

    return null
  }
}
