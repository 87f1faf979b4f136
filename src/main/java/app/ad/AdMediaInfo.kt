/*
 * Value of an ecpm, default 0.0, with nullable adnName and slotId.
 */
package app.ad

data class AdMediaInfo(
    val ecpm: Double = 0.0,
    val adnName: String? = null,
    val slotId: String? = null
)
