package app.events

import android.app.Application
import android.content.Context
import android.os.Build
import com.github.gzuliyujiang.oaid.DeviceIdentifier

/**
 * Rejects null or blank values, "aid_" fallbacks, and ids made only of dashes and zeros. For
 * example, "0000-0000" becomes "" and is rejected, while "a1-00" becomes "a1" and is accepted.
 */
fun isValidOaid(value: String?): Boolean {
  if (value.isNullOrBlank()) return false
  if (value.startsWith("aid_")) return false
  return value.replace("-", "").replace("0", "").isNotEmpty()
}

/**
 * 预注册 OAID。
 * OPPO/realme/OnePlus 设备跳过预注册。
 */
fun registerOaid(context: Context) {
  // Manufacturer and brand are joined and lowercased, so "OnePlus"/"OnePlus" becomes "oneplus
  // oneplus" and matches.
  val brand = "${Build.MANUFACTURER} ${Build.BRAND}".lowercase()
  val isOppoLike = brand.contains("oppo") ||
      brand.contains("realme") ||
      brand.contains("oneplus") ||
      brand.contains("oplus")
  if (isOppoLike) return

  // Registration needs the Application object; any other application context returns without
  // registering. Exceptions from the library are only logged.
  val application = context.applicationContext as? Application ?: return
  try {
    DeviceIdentifier.register(application)
  } catch (t: Throwable) {
    AppLog.info("OAID") { "OAID 预注册异常: ${t.message}" }
  }
}
