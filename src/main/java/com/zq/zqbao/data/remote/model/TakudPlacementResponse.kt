/*
 * Carries a list of placement entries plus display and logging settings, read by Gson. splashOpen
 * goes through its own adapter, and adlogstatus accepts three JSON key spellings.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and keys absent from the
 * JSON keep these values. placements may still be null.
 */
data class TakudPlacementResponse(
    val placements: List<TakudPlacementConfig>? = null,
    val flowType: Int = 0,
    val coinTypeKey: String? = null,
    val adPosition: String? = null,
    val riskControl: TakudRiskControl? = null,
    val autoLoadAdv: String = "0",
    @JsonAdapter(TakudFlexibleIntAdapter::class)
    val splashOpen: Int = 1,
    val showInterstitial: Boolean = false,
    val interstitialInterval: Int = 50,
    val closeButtonDelay: Int = 0,
    @SerializedName(value = "adlogstatus", alternate = ["adLogStatus", "ad_log_status"])
    val adlogstatus: String = "1"
)
