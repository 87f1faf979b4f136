package callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solnoza.reader.feature.novel.FeedAdUiState

/**
 * Callbacks of the reader's feed ad page by kind. Kind 14, the ad's failure to bind for [feed]: the page's failed
 * flag ([failed]) is set, so the page stops binding it and shows its placeholder.
 */
class ClickHandler(val kind: Int, val feed: FeedAdUiState, val failed: State<Boolean>) : () -> Unit {
    override fun invoke() {
        (failed as MutableState<Boolean>).value = true
    }
}
