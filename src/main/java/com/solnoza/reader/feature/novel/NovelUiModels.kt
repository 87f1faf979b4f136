package com.solnoza.reader.feature.novel

/** The two tabs of the novel screen. */
enum class NovelTab(val label: String) { Home("首页"), Bookshelf("书架") }

/** The bookshelf page's tabs: the shelf and the reading history. */
enum class BookCategory(val key: String, val tabName: String, val label: String) {
    Shelf("shelf", "书架", "我的书架"),
    History("history", "历史", "阅读历史"),
}

/** Where a book was opened from. */
enum class BookSource { Tabs, Detail, Search, Ranking, Reader }

/** Bookshelf and history as a list or a grid. */
enum class LayoutMode(val label: String) { List("列表模式"), Grid("封面模式") }

/** Reader colour themes (Light is the day theme the night switch returns to). */
enum class ReaderTheme { Paper, White, Green, Blue, Pink, Peach, Dark, Light }

/** How pages turn in the reader. */
enum class FlipMode { None, Cover, Slide, Vertical }

/** Reader typeface. */
enum class NovelFontMode { System, Serif, Sans }

/** Reader settings, kept in novel_reader_prefs. */
data class ReaderSettings(
    val fontSize: Int = 22,
    val lineSpacing: Float = 2.2f,
    val fontMode: NovelFontMode = NovelFontMode.System,
    val fontWeightLevel: Int = 1,
    val themeFollowSystem: Boolean = true,
    val theme: ReaderTheme = ReaderTheme.Paper,
    val flipMode: FlipMode = FlipMode.None,
    val autoPage: Boolean = false,
    val autoPageIntervalSeconds: Int = 5,
    val brightnessFollowSystem: Boolean = true,
    val brightness: Float = 0.88f,
    val volumeKeyPageTurn: Boolean = false,
)

/** A self-render feed ad slot: loading, then shown when [visible]; [showToken] is the request it answers. */
data class FeedAdUiState(
    val isLoading: Boolean = false,
    val visible: Boolean = false,
    val showToken: Long = 0L,
    val sceneId: String = "",
)

/** The reader's banner ad, in the same shape as the feed slot. */
data class NovelBannerAdUiState(
    val isLoading: Boolean = false,
    val visible: Boolean = false,
    val showToken: Long = 0L,
    val sceneId: String = "",
)

/** The bookshelf page's tabs under the name the shelf helpers use. */
typealias BookshelfTab = BookCategory
