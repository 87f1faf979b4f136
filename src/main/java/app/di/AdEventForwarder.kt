/*
 * Turns a six-argument ad-placement event callback into one call to MainActivity.handleAdEvent,
 * binding in the result callback and placement details fixed at construction.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import com.zq.zqbao.data.remote.model.AdPlacementData

class AdEventForwarder(
    activity: MainActivity,
    private val onResult: (Any?) -> Any?,
    private val placementId: String,
    private val cpIndex: Int,
    private val title: String,
    private val subtitle: String,
    private val tag: String
) : (AdPlacementType, String, Int, String, String, AdPlacementData?) -> Unit {
    override fun invoke(
        type: AdPlacementType,
        eventCodeId: String,
        adType: Int,
        message: String,
        reason: String,
        data: AdPlacementData?
    ) {
        // Bound fields go first, in constructor order, followed by the event arguments in the
        // order they were received.
        MainActivity.handleAdEvent(
            onResult,
            placementId,
            cpIndex,
            title,
            subtitle,
            tag,
            type,
            eventCodeId,
            adType,
            message,
            reason,
            data
        )
    }
}
