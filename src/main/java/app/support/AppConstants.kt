package app.support

/**
 * App-wide settings. The server addresses come from system properties when set (the tests and the
 * start command point them at localhost), otherwise from the built-in defaults; wsUrl, wsHost,
 * socketAppId and wxAppId are filled at run time from the server's config and stay blank until then.
 */
object AppConstants {
    const val CHANNEL = "official"
    const val DEFAULT_PHONE_CODE = "86"
    const val DEFAULT_WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val platform = "android"
    const val APP_VERSION = "1.0.0"
    const val versionName = APP_VERSION

    /** Retrofit base of ApiService; must end in "/". */
    @Volatile var apiBaseUrl: String = System.getProperty("app.apiBaseUrl") ?: "https://api.backend.example/api/"
    /** Base of the ad-placement host. */
    @Volatile var adPlacementBaseUrl: String = System.getProperty("app.adPlacementBaseUrl") ?: "https://advapi.adserver.example/api/"
    @Volatile var defaultWsUrl: String = System.getProperty("app.wsUrl") ?: "wss://ws.backend.example/ws"
    @Volatile var defaultWsHost: String = System.getProperty("app.wsHost") ?: "ws.backend.example"
    const val defaultSocketAppId = "16"

    @Volatile var wsUrl: String = ""
    @Volatile var wsHost: String = ""
    @Volatile var socketAppId: String = ""
    @Volatile var wxAppId: String = ""
}
