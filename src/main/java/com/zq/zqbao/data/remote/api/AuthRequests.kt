/*
 * Request bodies for sign-in: sending an SMS code, logging in with it, WeChat login by code, guest
 * registration by device, and token refresh.
 */
package com.zq.zqbao.data.remote.api

data class SendSmsCodeRequest(val phone: String)

data class SmsCodeLoginRequest(val phone: String, val code: String)

data class WechatLoginRequest(val code: String)

/** Guest registration by device. */
data class TrackRequest(
    val deviceModel: String?,
    val platform: String?,
    val ip: String?,
    val deviceId: String?,
    val version: String?,
    val type: Int = 1,
    val channel: String? = null
)

data class RefreshTokenRequest(val refreshToken: String)
