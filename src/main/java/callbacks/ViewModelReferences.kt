package callbacks

import com.solnoza.reader.feature.novel.NovelViewModel

/** The reader menu's choice as the view model's trackAction reference: a chosen item's label is tracked on the reader page. */
class ViewModelSelectReference(val viewModel: NovelViewModel) : (String) -> Unit {
    override fun invoke(label: String) {
        viewModel.trackAction(label, "小说阅读")
    }
}

/** The tap guide's 我知道了 as a view model reference: the guide is hidden and kept as shown in novel_reader_prefs. */
class ViewModelDismissReference(val viewModel: NovelViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.readerTapGuideVisible.value = false
        viewModel.preferences.edit().putBoolean("reader_tap_guide_shown", true).apply()
    }
}
