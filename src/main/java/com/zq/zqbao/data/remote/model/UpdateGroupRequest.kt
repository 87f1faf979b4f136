/*
 * Request body for changing a group's settings.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a caller fills in just the settings it passes.
 */
data class UpdateGroupRequest(
    @SerializedName("title") val title: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("notice") val notice: String? = null,
    @SerializedName("joinMode") val joinMode: Int? = null,
    @SerializedName("maxMemberCount") val maxMemberCount: Int? = null
)
