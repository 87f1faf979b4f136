/*
 * Caches the latest FlowContext per ad type and, when a placement id is present, per ad type plus
 * placement. recordFlow writes to both maps. getFlowContext prefers the placement entry and falls
 * back to the per-type one, and consumeSlotUserData hands out slot user data once by writing back
 * copies without it. Ad types are trimmed and lowercased, so "Reward " and "reward" share keys,
 * while placement ids are only trimmed.
 */
package app.ad

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class FlowContextCache {
    val adSlotCache = ConcurrentHashMap<String, FlowContext>()
    val positionCache = ConcurrentHashMap<String, FlowContext>()

    fun recordFlow(
        flowType: Int,
        adType: String,
        adPosition: String,
        placementId: String?,
        adSlotUserData: String?
    ) {
        val normalizedUserData = adSlotUserData?.trim()
        // Nothing is stored when flowType is zero or negative and there is no non-blank user data;
        // flowType 0 with user data "x" is still recorded.
        if (flowType <= 0 && normalizedUserData.isNullOrBlank()) return
        val normalizedAdType = adType.trim().lowercase()
        if (normalizedAdType.isBlank()) return
        // A blank position falls back to the normalised ad type.
        val normalizedPosition = adPosition.trim().takeUnless { it.isBlank() } ?: normalizedAdType
        val normalizedPlacementId = placementId?.trim().takeUnless { it.isNullOrBlank() }
        val entry = FlowContext(
            flowType = flowType,
            adType = normalizedAdType,
            adPosition = normalizedPosition,
            placementId = normalizedPlacementId,
            adSlotUserData = normalizedUserData?.takeUnless { it.isNullOrBlank() }
        )
        // Each record overwrites the per-type entry, so it always reflects the latest call for
        // that type, whatever its placement.
        adSlotCache[normalizedAdType] = entry
        if (!normalizedPlacementId.isNullOrBlank()) {
            positionCache["$normalizedAdType|$normalizedPlacementId"] = entry
        }
    }

    fun getFlowContext(adType: String, placementId: String?): FlowContext? {
        val normalizedAdType = adType.trim().lowercase()
        if (normalizedAdType.isBlank()) return null
        val normalizedPlacementId = placementId?.trim().takeUnless { it.isNullOrBlank() }
        if (!normalizedPlacementId.isNullOrBlank()) {
            positionCache["$normalizedAdType|$normalizedPlacementId"]?.let { return it }
        }
        return adSlotCache[normalizedAdType]
    }

    // Returns the cached slot user data once and clears it from the matching entries
    fun consumeSlotUserData(adType: String, placementId: String?): String? {
        val normalizedAdType = adType.trim().lowercase()
        if (normalizedAdType.isBlank()) return null
        val normalizedPlacementId = placementId?.trim().takeUnless { it.isNullOrBlank() }
        val placementKey = normalizedPlacementId?.let { "$normalizedAdType|$it" }
        val cached = when {
            !placementKey.isNullOrBlank() -> positionCache[placementKey] ?: adSlotCache[normalizedAdType]
            else -> adSlotCache[normalizedAdType]
        } ?: return null
        // Returns null, leaving both maps untouched, when the found entry has no user data after
        // trimming.
        val slotUserData = cached.adSlotUserData?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
        val cleared = cached.copy(adSlotUserData = null)
        val slotCached = adSlotCache[normalizedAdType]
        // The per-type entry is cleared only when it matches the consumed entry's placement and
        // position, so a newer flow recorded for another placement keeps its data.
        if (slotCached != null &&
            slotCached.placementId == cached.placementId &&
            slotCached.adPosition == cached.adPosition
        ) {
            adSlotCache[normalizedAdType] = cleared
        }
        if (!placementKey.isNullOrBlank()) {
            // If the data came from the per-type fallback, this writes a new placement entry
            // holding the cleared copy.
            positionCache[placementKey] = cleared
        }
        return slotUserData
    }
}
