package app.network.interceptor

import android.content.Context
import app.settings.AppPreferences
import app.support.AppConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zq.zqbao.data.remote.api.RefreshTokenRequest
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.response.ApiResponse
import com.zq.zqbao.data.remote.websocket.SocketHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

/**
 * Refreshes the access token with the stored refresh token (app/user/track/refresh, on its own
 * client so the call does not pass the interceptors that need it), saves the new session, moves
 * the WebSocket onto the new token, and on an HTTP 401 repeats the request once with it.
 */
class TokenManager(
    val preferences: AppPreferences,
    private val socketHelper: SocketHelper,
    private val context: Context,
) : Authenticator {
    private val client = OkHttpClient()
    private val gson = Gson()
    private val responseType = object : TypeToken<ApiResponse<TrackResponse>>() {}.type

    /** The new access token, or null when there is no refresh token or the server refuses it. */
    fun refreshTokenBlocking(): String? {
        val refreshToken = preferences.getRefreshToken()
        if (refreshToken.isEmpty()) return null
        val request = Request.Builder()
            .url(AppConstants.apiBaseUrl + "app/user/track/refresh")
            .post(gson.toJson(RefreshTokenRequest(refreshToken)).toRequestBody("application/json".toMediaType()))
            .build()
        val result = runCatching {
            client.newCall(request).execute().use { response ->
                gson.fromJson<ApiResponse<TrackResponse>>(response.body.string(), responseType)
            }
        }.getOrNull()
        val session = result?.takeIf { it.isSuccess }?.data ?: return null
        runBlocking { refreshSession(this@TokenManager, session.accessToken, session) }
        socketHelper.updateToken(session.accessToken)
        return session.accessToken
    }

    fun applyToken(request: Request, token: String): Request = request.newBuilder().header("token", token).build()

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        synchronized(this) {
            var token: String? = preferences.getToken()
            if (token.isNullOrEmpty() || token == response.request.header("token")) {
                token = refreshTokenBlocking()
            }
            return if (token.isNullOrEmpty()) null else applyToken(response.request, token)
        }
    }
}
