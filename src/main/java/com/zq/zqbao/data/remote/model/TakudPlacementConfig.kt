/*
 * Holds the settings of one placement entry as an immutable value, with every field optional
 * through its default.
 */
package com.zq.zqbao.data.remote.model

/**
 * Text fields default to null, weight and status default to 1, and every other number defaults to
 * 0.
 */
data class TakudPlacementConfig(
    val adFormat: String? = null,
    val placementId: String? = null,
    val channelId: String? = null,
    val maxDayPrice: Double = 0.0,
    val maxDayShow: Int = 0,
    val weight: Int = 1,
    val sort: Int = 0,
    val group: String? = null,
    val status: Int = 1,
    val description: String? = null,
    val networkFirmIds: String? = null,
    val appVersion: String? = null,
    val config: String? = null,
    val doudi: String? = null,
    val citys: String? = null,
    val forbidNetwork: String? = null,
    val ecpmFloor: Int = 0,
    val ecpmCeil: Int = 0
)
