/*
 * Holds one recorded ad flow: its type, ad position, optional placement and slot user data, and
 * the time it was recorded.
 */
package app.ad

data class FlowContext(
    val flowType: Int,
    val adType: String,
    val adPosition: String,
    val placementId: String?,
    val adSlotUserData: String?,
    val updatedAt: Long
) {
    /**
     * The secondary constructor stamps updatedAt with the current wall-clock milliseconds; copy
     * keeps the original stamp.
     */
    constructor(
        flowType: Int,
        adType: String,
        adPosition: String,
        placementId: String?,
        adSlotUserData: String? = null
    ) : this(
        flowType = flowType,
        adType = adType,
        adPosition = adPosition,
        placementId = placementId,
        adSlotUserData = adSlotUserData,
        updatedAt = System.currentTimeMillis()
    )
}
