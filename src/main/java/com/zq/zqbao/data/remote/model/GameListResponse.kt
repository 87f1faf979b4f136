package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 游戏列表响应
 */
data class GameListResponse(
    @SerializedName("list")
    val list: List<Game> = emptyList(),

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("pageNo")
    val pageNo: Int = 1,

    @SerializedName("pageSize")
    val pageSize: Int = 20
)
