/*
 * Auth answers as Gson reads them. TrackResponse carries the tokens and a UserInfo, and
 * UserInfo.toEntity turns that user plus the tokens into the local UserEntity row. Money fields
 * (coin, cash, the frozen amounts, withdrawAmount) are Double; counters and codes are Int.
 */
package com.zq.zqbao.data.remote.model

import com.zq.zqbao.data.local.db.entity.UserEntity

/** Answer of guest track, code login, WeChat login and token refresh: the session and its user. */
data class TrackResponse(
    val accessToken: String,
    val refreshToken: String? = null,
    val user: UserInfo,
    val isNew: Boolean = false
)

/** The user as the server sends it. */
data class UserInfo(
    val id: Int,
    val uid: String,
    val account: String,
    val name: String? = null,
    val realName: String? = null,
    val cardNo: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    val coin: Double = 0.0,
    val cash: Double = 0.0,
    val vitality: Int = 0,
    val freezeCoin: Double = 0.0,
    val freezeCash: Double = 0.0,
    val vipLevel: Int = 0,
    val withdrawAmount: Double = 0.0,
    val role: Int = 0,
    val agentLevel: Int = 0,
    val loginType: Int = 0,
    val status: Int = 0,
    val music: Int = 0,
    val channel: String? = null,
    val appVersion: String? = null,
    val code: String? = null,
    val parentCode: String? = null,
    val parentId: Int? = null,
    val loginDate: String? = null
) {
    /**
     * Arguments go by position, so their order must match UserEntity's constructor exactly. The
     * two tokens follow loginDate, and the current time in milliseconds is passed last.
     */
    fun toEntity(accessToken: String, refreshToken: String?): UserEntity = UserEntity(
        id, uid, account, name, realName, cardNo, phone, avatar, coin, cash, vitality, freezeCoin, freezeCash,
        vipLevel, withdrawAmount, role, agentLevel, loginType, status, music, channel, appVersion, code,
        parentCode, parentId, loginDate, accessToken, refreshToken, System.currentTimeMillis()
    )
}
