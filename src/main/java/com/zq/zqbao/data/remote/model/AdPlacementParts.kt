package com.zq.zqbao.data.remote.model

import com.google.gson.Gson

/** The scene a placement request names; its placementId is the fallback ad unit. */
data class AdPlacementScene(
    val sceneId: String? = null,
    val name: String? = null,
    val placementId: String? = null
)

/** One ad unit of a placement answer; shaped like the Taku one. */
typealias AdPlacementConfig = TakudPlacementConfig

/** Risk-control settings, passed through as the server sends them. */
typealias AdRiskControl = Map<String, Any?>

typealias TakudRiskControl = Map<String, Any?>

/** Settings of the bhds ad slot, passed through as the server sends them. */
typealias BhdsAdPlacement = Map<String, Any?>

/** Answer of the placement host: status "1" with data, anything else without. */
data class AdPlacementPayload(
    val status: String? = null,
    val msg: String? = null,
    val data: AdPlacementData? = null
)

/** The bottom tabs of the answer, empty when it has none. */
fun AdPlacementData.resolvedPlacementGroupItems(): List<AdPlacementGroupItem> = group.orEmpty()

/** Review mode (fk 1) hides the tab; otherwise its group item decides, and a missing item shows it. */
fun AdPlacementData.shouldShowBottomTab(position: Int, fk: Int): Boolean {
    if (fk == 1) return false
    val item = resolvedPlacementGroupItems().lastOrNull { it.position == position } ?: return true
    return item.hiddle != 0
}

/** The bhds slot settings as JSON for the ad SDK's user data, or null when there are none. */
fun AdPlacementData.resolveBhdsAdSlotUserDataJson(): String? = bhds?.takeIf { it.isNotEmpty() }?.let { Gson().toJson(it) }
