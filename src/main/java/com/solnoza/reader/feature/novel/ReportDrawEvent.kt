/*
 * Requests a DRAW-format ad placement through adManager.advRequest, passing the placement twice
 * along with the title. The suspending result may be null.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdFormat

class ReportDrawEvent(
    val adManager: NovelViewModel,
    val placement: String,
    val title: String
) {
    suspend operator fun invoke(): com.zq.zqbao.data.remote.model.AdPlacementData? {
        return adManager.advRequest.loadAdPlacement(
            AdFormat.DRAW,
            placement,
            false,
            74,
            placement,
            title
        )
    }
}
