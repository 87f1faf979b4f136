/*
 * Initialises the user and publishes the outcome in _userState. A cached user, looked up only when
 * a token exists, is restored at once. Otherwise loading is shown and the track call registers the
 * device.
 */
package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import app.support.AppConfig
import device.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** 初始化用户：优先使用本地已登录用户，否则通过 track 接口创建/获取用户 */
internal fun MainViewModel.initUserBlock(context: Context): suspend CoroutineScope.() -> Unit = {
    val token = sessionStore.currentToken()
    val cachedUser = if (!token.isNullOrEmpty()) userRepository.userDao.getCurrentUser() else null
    if (cachedUser != null) {
        restoreUser(cachedUser)
        _userState.value = UserInitSuccess(cachedUser, false)
    } else {
        _userState.value = UserInitLoading
        loadDeviceInfo(context)
        // async followed by an immediate await runs the IP fetch sequentially, so the IP is ready
        // before track.
        val ip = async(block = fetchIpBlock()).await()
        val deviceId = DeviceUtils.getDeviceId(userRepository.appContext)
        val channel = AppConfig.CHANNEL
        val appVersion = DeviceUtils.getAppVersion(context)
        val result = userRepository.track(
            channel = channel,
            ip = ip,
            deviceId = deviceId,
            appVersion = appVersion
        )
        result.onSuccess { response ->
            sessionStore.saveAccessToken(response.accessToken)
            val refreshToken = response.refreshToken
            // A null refresh token skips this call, so nothing is written for it.
            if (refreshToken != null) {
                sessionStore.saveRefreshToken(refreshToken)
            }
            // Null name, avatar and code are stored as empty strings.
            sessionStore.saveUserInfo(
                response.user.id,
                response.user.uid,
                response.user.account,
                response.user.name ?: "",
                response.user.avatar ?: "",
                response.user.code ?: ""
            )
            userRepository.saveTrackResult(response)
            val entity = response.user.toEntity(response.accessToken, response.refreshToken)
            _userState.value = UserInitSuccess(entity, response.isNew)
        }
        // On success exceptionOrNull is null, so exactly one branch sets the state; a message-less
        // error gets the fallback text.
        result.exceptionOrNull()?.let { e ->
            _userState.value = UserInitError(e.message ?: "用户初始化失败")
        }
    }
}
