/*
 * Saves the access token, and saves the refresh token only when it is non-null, so a missing one
 * leaves the stored value untouched.
 */
package app.network.interceptor

import com.zq.zqbao.data.remote.model.TrackResponse

/** 保存刷新得到的 token，响应带有 refreshToken 时一并保存。 */
suspend fun refreshSession(tokenManager: TokenManager, accessToken: String, response: TrackResponse) {
    tokenManager.preferences.saveAccessToken(accessToken)
    response.refreshToken?.let { tokenManager.preferences.saveRefreshToken(it) }
}
