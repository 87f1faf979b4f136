package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 游戏分类模型
 */
data class GameCategory(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("icon")
    val icon: String = "",

    @SerializedName("order")
    val order: Int = 0,

    @SerializedName("status")
    val status: Int = 1
)
