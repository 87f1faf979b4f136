/*
 * Requests an interstitial placement from the activity's advRequest, passing false and the
 * caller's values, and returns its result.
 */
package app.di

import app.ad.AdFormat
import com.solnoza.xfxsjsb.MainActivity

suspend fun interstitialRequestCoroutine(
    bottomEndIndicator: MainActivity,
    R: String,
    requestBody: Int,
    requestHeaders: String,
    sp: String
): Any? {
    val netRequest = bottomEndIndicator.advRequest
    return netRequest.loadAdPlacement(
        AdFormat.INTERSTITIAL,
        R,
        false,
        requestBody,
        requestHeaders,
        sp
    )
}
