package com.zq.zqbao.data.local.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The signed-in user, table "user" (29 columns, in the order UserDao_Impl reads them). */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey val id: Int,
    val uid: String,
    val account: String,
    val name: String?,
    val realName: String?,
    val cardNo: String?,
    val phone: String?,
    val avatar: String?,
    val coin: Double,
    val cash: Double,
    val vitality: Int,
    val freezeCoin: Double,
    val freezeCash: Double,
    val vipLevel: Int,
    val withdrawAmount: Double,
    val role: Int,
    val agentLevel: Int,
    val loginType: Int,
    val status: Int,
    val music: Int,
    val channel: String?,
    val appVersion: String?,
    val code: String?,
    val parentCode: String?,
    val parentId: Int?,
    val loginDate: String?,
    val accessToken: String,
    val refreshToken: String?,
    val updatedAt: Long
) {
    /** The coin balance, as some callers name it. */
    val coinBalance: Double get() = coin
    /** The coin balance under the novel ViewModel's name. */
    val goldCoin: Double get() = coin
}
