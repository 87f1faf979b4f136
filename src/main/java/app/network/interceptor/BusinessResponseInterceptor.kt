/*
 * Inspects responses to paths under /api/, reading at most 64 KB of the body through peekBody so
 * the body stays readable for whoever consumes the response later. If the JSON code or statusCode
 * is 401 or 10001, it gets a token while holding the TokenManager lock and resends the request
 * once with an X-Business-Token-Retry marker. It then works out an error message from the final
 * response and shows it as a toast, unless the path is in the silent set. The response is returned
 * either way.
 */
package app.network.interceptor

import android.content.Context
import app.events.ToastHelper
import com.zq.zqbao.BuildConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * 检查 API 响应体：仅当响应体含后端业务码（body.code 或 body.statusCode）时，对非 0/200 视为业务失败；
 * HTTP 非 2xx 且无业务码时仍展示 message/对应文案。
 */
class BusinessResponseInterceptor(
    private val context: Context,
    private val tokenManager: TokenManager,
) : Interceptor {

    companion object {
        /**
         * If a code is present in the body and is not in this set, the request counts as a
         * business failure even when the HTTP status is 200.
         */
        private val OK_CODES = setOf(0, 200)
        /**
         * Failures on these background endpoints are only logged in debug builds. Paths are
         * compared after trailing slashes are trimmed, so "/api/app/ad/watch-info/" also matches.
         */
        private val SILENT_API_PATHS = setOf(
            "/api/app/ad/bidding-log",
            "/api/app/ad/watch-info",
            "/api/app/ad/sendAdvType",
            "/api/app/ad/sendAdvTypeByType",
            "/api/app/ad/reward-notify",
            "/api/app/ad/reward-result",
            "/api/app/ad/queryAdvPrice",
            "/api/app/takud/bidding-log",
            "/api/app/takud/watch-info",
            "/api/app/takud/reward-notify",
            "/api/app/takud/queryAdvPrice",
            "/api/app/user-event/batch",
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        val path = response.request.url.encodedPath
        // Requests to paths outside /api/ pass straight through, with no retry and no toast.
        if (!path.startsWith("/api/")) return response

        var bodyStr = runCatching { response.peekBody(64 * 1024).string() }.getOrNull().orEmpty()
        // Despite its name, this flag is true only for code 401 or 10001. If both fields exist,
        // code is used rather than statusCode. A non-numeric value becomes Int.MIN_VALUE and does
        // not match, and malformed JSON gives false.
        val hasBusinessCode =
            bodyStr.isNotBlank() &&
                runCatching {
                    val json = JSONObject(bodyStr)
                    when {
                        json.has("code") -> json.optInt("code", Int.MIN_VALUE)
                        json.has("statusCode") -> json.optInt("statusCode", Int.MIN_VALUE)
                        else -> null
                    }?.let { it == 401 || it == 10001 } == true
                }.onFailure { e ->
                    if (BuildConfig.DEBUG) android.util.Log.w("BusinessResponseInterceptor", "解析业务鉴权状态失败: ${e.message}")
                }.getOrDefault(false)

        if (hasBusinessCode) {
            // 业务鉴权失败：刷新 token 后带重试标记重发一次，避免重复重试
            val originalRequest = response.request
            // This is null, meaning no retry, in three cases: the URL contains "user/track", the
            // request already carries the retry marker (so a retried request is never retried
            // again), or no token can be obtained.
            val refreshedRequest: Request? =
                if (!originalRequest.url.toString().contains("user/track") &&
                    originalRequest.header("X-Business-Token-Retry") != "1"
                ) {
                    synchronized(tokenManager) {
                        var token: String? = tokenManager.preferences.getToken()
                        // Refreshes only when no token is stored or the stored one is the one this
                        // request sent. Example: the request sent "A" and "A" is still stored, so
                        // it refreshes. If another thread already stored "B" while this one waited
                        // for the lock, "B" is reused.
                        if (token.isNullOrEmpty() || token == originalRequest.header("token")) {
                            token = tokenManager.refreshTokenBlocking()
                        }
                        if (!token.isNullOrEmpty()) {
                            tokenManager.applyToken(originalRequest, token)
                                .newBuilder()
                                .header("X-Business-Token-Retry", "1")
                                .build()
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
            if (refreshedRequest != null) {
                if (BuildConfig.DEBUG) android.util.Log.d("BusinessResponseInterceptor", "业务 code=401/10001，已刷新 token 并重试业务请求: path=$path")
                // The first response is closed before the chain is called again, so it is
                // discarded and its connection released.
                response.close()
                response = chain.proceed(refreshedRequest)
                // From here on, bodyStr and response describe the retried call, so the message
                // logic below judges the retry result, not the original 401.
                bodyStr = runCatching { response.peekBody(64 * 1024).string() }.getOrNull().orEmpty()
            } else if (BuildConfig.DEBUG) {
                android.util.Log.d("BusinessResponseInterceptor", "业务 code=401/10001，刷新 token 或重试请求失败: path=$path")
            }
        }

        // This is non-null only for an error: a body code outside OK_CODES, or any non-2xx status.
        // The text is taken from message, then msg, then error, then the HTTP reason phrase, then
        // "请求失败". Example: HTTP 200 with {"code":500,"msg":"x"} gives "x", while {"data":1} gives
        // null.
        val bodyMessage: String? =
            if (bodyStr.isNotBlank()) {
                runCatching {
                    val json = JSONObject(bodyStr)
                    val hasCode = json.has("code") || json.has("statusCode")
                    val code: Int =
                        when {
                            json.has("code") -> json.optInt("code", Int.MIN_VALUE)
                            json.has("statusCode") -> json.optInt("statusCode", Int.MIN_VALUE)
                            else -> Int.MIN_VALUE
                        }
                    val message =
                        json.optString("message").ifBlank { json.optString("msg") }.ifBlank { json.optString("error") }
                    Triple(hasCode, code, message.trim())
                }.fold(
                    onSuccess = { (hasCode, code, message) ->
                        val isError = (hasCode && code !in OK_CODES) || !response.isSuccessful
                        if (!isError) null
                        else message.ifBlank { response.message.ifBlank { "请求失败" } }
                    },
                    onFailure = { e ->
                        if (BuildConfig.DEBUG) android.util.Log.w("BusinessResponseInterceptor", "解析 API 异常响应失败: ${e.message}")
                        if (!response.isSuccessful) response.message.ifBlank { "请求失败" } else null
                    },
                )
            } else {
                // With an empty body, only a non-2xx status with a non-blank reason phrase
                // produces a toast.
                if (!response.isSuccessful) response.message.ifBlank { null } else null
            }
        if (bodyMessage.isNullOrBlank()) return response

        val apiPathForLog = path.trimEnd('/')
        if (apiPathForLog in SILENT_API_PATHS) {
            if (BuildConfig.DEBUG) android.util.Log.d("BusinessResponseInterceptor", "静默后台接口错误提示: path=$path, message=$bodyMessage")
        } else {
            // The toast is a side effect. The caller still receives the failing response
            // unchanged.
            ToastHelper.show(context, 0, bodyMessage)
        }
        return response
    }
}
