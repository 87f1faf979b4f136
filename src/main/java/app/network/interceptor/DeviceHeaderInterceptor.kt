/*
 * Rebuilds every request with the token, a timestamp in seconds, language, device identifiers and
 * fixed app identity headers, then proceeds with the rebuilt request. Because header() replaces
 * existing values of the same name, any value the caller set for these names is overwritten. In
 * debug builds the identity headers of each request are logged.
 */
package app.network.interceptor

import android.content.Context
import app.events.AppEnv
import app.settings.AppPreferences
import app.support.AppConfig
import com.zq.zqbao.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds app identity and device headers to all outgoing requests.
 */
class DeviceHeaderInterceptor(
    private val context: Context,
    private val userPreferences: AppPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The timestamp is in whole seconds: 1700000000123 ms becomes "1700000000".
        val timestamp = (System.currentTimeMillis() / 1000).toString()

        val request =
            chain.request().newBuilder()
                .header("token", userPreferences.getToken())
                .header("timestamp", timestamp)
                .header("language", userPreferences.getLanguage())
                .header("deviceId", userPreferences.getDeviceId())
                .header("channel", AppConfig.CHANNEL)
                .header("appVersion", AppConfig.APP_VERSION)
                .header("oaid", userPreferences.oaid ?: "")
                .header("imei", userPreferences.imei ?: "")
                .header("appId", "16")
                .header("companyId", "20")
                .header("appid", "16")
                .header("companyid", "20")
                .header("ua", AppEnv.getUserAgent(context))
                .build()
        if (BuildConfig.DEBUG) {
            // These values are read back from the built request, so the log shows what is actually
            // sent.
            val companyIdHeader = request.header("companyId") ?: ""
            val appIdHeader = request.header("appId") ?: ""
            val companyidHeader = request.header("companyid") ?: ""
            val appidHeader = request.header("appid") ?: ""
            android.util.Log.d(
                "DeviceHeaderInterceptor",
                "请求应用标识: ${request.method} ${request.url.encodedPath}, COMPANY_ID=$companyIdHeader, APP_ID=$appIdHeader, companyid=$companyidHeader, appid=$appidHeader",
            )
        }
        // Interceptors later in the chain see the rebuilt request, headers included.
        return chain.proceed(request)
    }
}
