/*
 * Supplies the app's version name and a cached user-agent string for outgoing requests. The user
 * agent is built once, stored in a volatile field and reused on later calls. Two threads calling
 * it for the first time at once may each build it; whichever writes last is the value that stays.
 */
package app.events

import android.content.Context
import android.webkit.WebSettings

internal object AppEnv {
  @Volatile
  private var userAgent: String? = null

  /**
   * Returns the installed version name, or "1.0" when the package manager has none or the lookup
   * throws.
   */
  fun getAppVersion(context: Context): String {
    return try {
      val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
      packageInfo.versionName ?: "1.0"
    } catch (_: Exception) {
      "1.0"
    }
  }

  /**
   * Builds the user agent from the first non-blank source: the WebView default, then the
   * http.agent system property, then the literal "Android".
   */
  fun getUserAgent(context: Context): String {
    val cached = userAgent
    if (cached != null) return cached

    val systemUserAgent = runCatching {
      WebSettings.getDefaultUserAgent(context.applicationContext)
    }.getOrNull()

    val baseUserAgent =
      systemUserAgent?.trim()?.takeIf { it.isNotEmpty() }
        ?: System.getProperty("http.agent")?.trim()?.takeIf { it.isNotEmpty() }
        ?: "Android"

    var userAgent = baseUserAgent.trim()

    // If the Android version, device model and build id can all be pulled out, the user agent is
    // rewritten into a fixed Chrome Mobile form. For example, "...(Linux; Android 13; Pixel 7
    // Build/ABC1)..." gives "13", "Pixel 7" and "ABC1". If any part is missing, such as with the
    // bare "Android" fallback, the base string is kept.
    if (userAgent.isNotEmpty()) {
      val androidVersion =
        androidVersionPattern.find(userAgent)
          ?.groupValues
          ?.getOrNull(1)
          ?.trim()
          .orEmpty()
      val deviceModel =
        buildPattern.find(userAgent)
          ?.groupValues
          ?.getOrNull(1)
          ?.trim()
          .orEmpty()
      val buildId =
        buildPattern.find(userAgent)
          ?.groupValues
          ?.getOrNull(2)
          ?.trim()
          .orEmpty()

      if (androidVersion.isNotEmpty() && deviceModel.isNotEmpty() && buildId.isNotEmpty()) {
        userAgent =
          "Mozilla/5.0 (Linux; Android $androidVersion; $deviceModel Build/$buildId) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome Mobile Safari/537.36"
      }
    }
    this.userAgent = userAgent
    return userAgent
  }

  /**
   * Captures the version after "Android": digits, dots or underscores, as in "12.1".
   */
  private val androidVersionPattern = Regex(
"""Android\s+([0-9._]+)"""
  )

  // 分组1：机型；分组2：build id
  private val buildPattern = Regex(
    """;\s*([^;()]+?)\s+Build/([^\s;()]+)"""
  )

  /**
   * The auth value a guest registration sends. The tree does not hold how the app generated it;
   * the device id the app keeps identifies this device instead (tracking.DeviceIdUtils).
   */
  fun generateDynamicAuth(context: Context): String = tracking.DeviceIdUtils.getDeviceId(context)
}
