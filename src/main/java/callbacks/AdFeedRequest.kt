package callbacks

import androidx.compose.runtime.MutableState
import app.ad.SelfRenderFeedAdData
import com.solnoza.reader.feature.novel.FeedAdUiState

/**
 * The ready callback of a self-render feed ad bound for [request] (kind 3, the reader's chapter-end ad page): the ad's
 * data is kept with the request's token ([loadedToken], [loadedAd]), so the page shows it only for that request, then
 * [onReady] gets it.
 */
class AdFeedRequest(
    val request: FeedAdUiState,
    val onReady: (SelfRenderFeedAdData) -> Unit,
    val loadedToken: MutableState<Long>,
    val loadedAd: MutableState<SelfRenderFeedAdData?>,
    val kind: Int,
) : (SelfRenderFeedAdData) -> Unit {
    override fun invoke(data: SelfRenderFeedAdData) {
        loadedToken.value = request.showToken
        loadedAd.value = data
        onReady(data)
    }
}
