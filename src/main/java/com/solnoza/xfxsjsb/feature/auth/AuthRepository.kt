/*
 * Wraps the authentication endpoints for sending an SMS code, code login and WeChat login, each
 * run through safeApiCall and then logged by path and outcome. Login calls only return the
 * TrackResponse; a caller must pass a successful one to saveLoginInfo to persist tokens and user
 * details in AppPreferences.
 */
package com.solnoza.xfxsjsb.feature.auth

import base.BaseRepository
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.api.SendSmsCodeRequest
import com.zq.zqbao.data.remote.api.SmsCodeLoginRequest
import com.zq.zqbao.data.remote.api.WechatLoginRequest
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.response.ResultState
import app.settings.AppPreferences

class AuthRepository(
    private val apiService: ApiService,
    private val prefs: AppPreferences
) : BaseRepository() {
    suspend fun sendSmsCode(phone: String): ResultState<Unit> {
        val result = safeApiCall {
            apiService.sendSmsCode(SendSmsCodeRequest(phone))
        }
        logResult("/app/auth/send-code", result)
        return result
    }

    suspend fun loginWithCode(phone: String, code: String): ResultState<TrackResponse> {
        val result = safeApiCall {
            apiService.codeLogin(SmsCodeLoginRequest(phone, code))
        }
        logResult("/app/auth/code-login", result)
        return result
    }

    /**
     * Writes the access token first, the refresh token only when the response has one, then user
     * info with a missing name, avatar or code stored as an empty string.
     */
    suspend fun saveLoginInfo(response: TrackResponse) {
        debugLog(
            "saveLoginInfo: uid=${response.user.uid}, loginType=${response.user.loginType}, tokenLen=${response.accessToken.length}"
        )
        prefs.saveAccessToken(response.accessToken)
        response.refreshToken?.let { prefs.saveRefreshToken(it) }
        val user = response.user
        prefs.saveUserInfo(
            user.id,
            user.uid,
            user.account,
            user.name ?: "",
            user.avatar ?: "",
            user.code ?: ""
        )
    }

    suspend fun wechatLogin(code: String): ResultState<TrackResponse> {
        // The stored token is read only to log its length; the request is built from the code
        // alone.
        val token = prefs.getToken()
        debugLog("[API] POST /app/auth/wechat-login -> request, tokenLen=${token?.length ?: 0}, codeLen=${code.length}")
        val result = safeApiCall {
            apiService.wechatLogin(WechatLoginRequest(code))
        }
        logResult("/app/auth/wechat-login", result)
        return result
    }

    companion object {
        private fun <T> logResult(path: String, result: ResultState<T>) {
            // Only Success and Error are logged; any other ResultState variant is ignored.
            when (result) {
                is ResultState.Success -> debugLog("[API] $path -> SUCCESS, dataType=${result.data?.javaClass?.simpleName ?: "null"}")
                is ResultState.Error -> debugLog("[API] $path -> ERROR code=${result.code}, msg=${result.message}")
                else -> {}
            }
        }

        // Log sink without output: messages are built but not emitted.
        private fun debugLog(message: String) {}
    }
}
