/*
 * Forwards each interstitial ad event to the host's trackAdEvent with the stored key and value,
 * and flags it as a reading event only when mode is 0.
 */
package com.solnoza.reader.feature.novel

import app.di.SharedInterstitialEvent

class ClickEventHandler(
    private val host: NovelViewModel,
    private val eventKey: String,
    private val eventValue: String,
    private val mode: Int,
) : (SharedInterstitialEvent) -> Unit {
    override fun invoke(event: SharedInterstitialEvent) {
        when (mode) {
            0 -> host.trackAdEvent(event, eventKey, eventValue, readingEvent = true)
            else -> host.trackAdEvent(event, eventKey, eventValue, readingEvent = false)
        }
    }
}
