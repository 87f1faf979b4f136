/*
 * Preloads a rewarded video ad in stages. It looks up the placement with a time limit, checks that
 * both the server and local settings allow auto-loading, and picks a code id. If an ad for that id
 * is already cached, it records the id in pendingCodeId. Otherwise it starts an SDK load and sets
 * activity.preloading. That flag is cleared again only on load failure, cancellation or another
 * exception.
 */
package app.di

import app.ad.AdFormat
import app.ad.AdType
import com.solnoza.xfxsjsb.MainActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

// Log sink; messages are built but not written anywhere.
internal fun debugLog(message: String) {}

class RewardedAdPreload(
    private val reason: String,
    private val activity: MainActivity
) {
    suspend fun preload() {
        try {
            debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u5f00\u59cb\u8bf7\u6c42\u5e7f\u544a\u4f4d: reason=" + reason)
            // The limit is 10000 ms; a timeout and a null placement both end up as null here.
            val result = withTimeoutOrNull(10000) {
                activity.advRequest.loadAdPlacement(AdFormat.REWARDED_VIDEO, MainActivity.REWARD_CODE, false, activity.prefs().userId(), null, null)
            }
            if (result == null) {
                debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u4f4d\u8bf7\u6c42\u5931\u8d25\u6216\u8d85\u65f6: reason=" + reason)
                return
            }
            // Both the server value and the local flag must equal "1". Only the local flag is
            // trimmed, so " 1 " passes locally but not from the server.
            if (result.autoLoadAdv != "1" || activity.prefs().autoLoadFlag().trim() != "1") {
                debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u9884\u52a0\u8f7d\u8df3\u8fc7: \u670d\u52a1\u7aef\u6216\u672c\u5730\u5173\u95ed autoLoadAdv, placement=" + result.autoLoadAdv + ", prefs=" + activity.prefs().autoLoadFlag() + ", reason=" + reason)
                return
            }
            // Takes the first placement's id. A null or empty list falls back to the scene's
            // placementId.
            val codeId = result.placements?.firstOrNull()?.placementId ?: result.scene?.placementId
            if (codeId == null || codeId.isBlank()) {
                debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u4f4d\u4e3a\u7a7a: reason=" + reason)
                return
            }
            // A ready cached ad means no new load is needed. Its id is saved for later use.
            if (activity.adManager().isAdReady(AdType.REWARDED, codeId)) {
                activity.pendingCodeId = codeId
                debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u5df2\u6709\u53ef\u7528\u7f13\u5b58: codeId=" + codeId + " reason=" + reason)
                return
            }
            val userId = activity.prefs().userId()
            // Set before the load starts. A successful onAdLoaded leaves it true, since only
            // failure paths reset it.
            activity.preloading = true
            debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u5f00\u59cb\u9884\u52a0\u8f7dSDK\u5e7f\u544a: codeId=" + codeId + " userId=" + userId + " reason=" + reason)
            val callback = object : KtNativeAdCallback {
                override fun onAdLoaded(placementId: String, ad: Any) {}

                override fun onAdLoadFailed(placementId: String, errorMessage: String) {
                    activity.preloading = false
                    debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u9884\u52a0\u8f7d\u5931\u8d25: codeId=" + codeId + " reason=" + reason + " error=" + errorMessage)
                }

                override fun onAdRewarded(placementId: String, amount: Int, name: String) {}

                override fun onAdClicked(placementId: String) {}

                override fun onAdDismissed(placementId: String) {}
            }
            activity.adManager().loadRewardedAd(
                codeId = codeId,
                userId = userId,
                callback = callback,
                isExpress = true,
                width = null,
            )
        } catch (e: CancellationException) {
            // On the JVM, coroutine cancellation throws this exception type. It is caught first so
            // the flag is reset and cancellation still propagates, rather than being swallowed by
            // the generic catch below.
            activity.preloading = false
            throw e
        } catch (e: Exception) {
            // Any other error ends the preload quietly after clearing the flag.
            activity.preloading = false
            debugLog("\u4e3b\u5165\u53e3\u6fc0\u52b1\u89c6\u9891\u9884\u52a0\u8f7d\u5f02\u5e38: reason=" + reason + ", error=" + e.message)
        }
    }
}
