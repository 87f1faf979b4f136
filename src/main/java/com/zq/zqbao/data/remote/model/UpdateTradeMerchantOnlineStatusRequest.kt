/*
 * Request body carrying a merchant's integer online status.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

data class UpdateTradeMerchantOnlineStatusRequest(
    @SerializedName("onlineStatus") val onlineStatus: Int
)
