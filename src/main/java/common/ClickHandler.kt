package common

import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.novel.NovelViewModel

/**
 * The novel entry's callbacks on [viewModel] and [activity]. Kind 23 (PreloadNovelCoroutine's, once the entry's sync
 * job is ready): the interstitial preloaded under the plain entry name, apart from the immediate "_立即预加载" one.
 */
class ClickHandler(private val kind: Int, private val viewModel: NovelViewModel, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (kind == 23) viewModel.preloadInterstitialAds(activity, "小说入口")
    }
}
