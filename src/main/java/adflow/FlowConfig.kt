package adflow

import app.ad.FlowContext

/** The Taku chain's name for the flow context of an ad type. */
typealias FlowConfig = FlowContext

/** The flow context of a placement answer (a blank position when there is none). */
fun resolvePlacement(flowType: Int, adType: String, adPosition: String?, placementId: String?, userData: String?): FlowConfig =
    FlowContext(flowType, adType, adPosition ?: "", placementId, userData)
