package com.solnoza.reader.feature.novel

import androidx.compose.ui.graphics.Color

/** The two tabs of the novel screen. */
enum class NovelTab(val label: String) {
    Home("首页"), Bookshelf("书架");

    /** The tab in event parameters (its label, as the bottom-tab switch reports it). */
    val key: String get() = label
}

/** The bookshelf page's tabs: the shelf and the reading history. */
enum class BookCategory(@JvmField val key: String, @JvmField val tabName: String, @JvmField val label: String) {
    Shelf("shelf", "书架", "我的书架"),
    History("history", "历史", "阅读历史"),
    ;

    /** The tab's name in event parameters. */
    val tab: String get() = tabName
    /** The category's name in the tap handlers' events (its label). */
    val categoryName: String get() = label
}

/** Where a book was opened from. */
enum class BookSource { Tabs, Detail, Search, Ranking, Reader }

/** Bookshelf and history as a list or a grid. */
enum class LayoutMode(@JvmField val label: String) {
    List("列表模式"), Grid("封面模式");

    /** The style's name in event parameters: "list" or "grid". */
    val key: String get() = name.lowercase()
}

/** Reader colour themes (Light is the day theme the night switch returns to). */
enum class ReaderTheme(val backgroundColor: Color, val textColor: Color) {
    Paper(Color(0xFFF6F0DE), Color(0xFF3A3226)),
    White(Color(0xFFFFFFFF), Color(0xFF222222)),
    Green(Color(0xFFDDEEDB), Color(0xFF263A27)),
    Blue(Color(0xFFDCE8F6), Color(0xFF22324A)),
    Pink(Color(0xFFF9E3EA), Color(0xFF4A2633)),
    Peach(Color(0xFFFBE6D6), Color(0xFF4A3222)),
    Dark(Color(0xFF1C1C1E), Color(0xFF8E8E93)),
    Light(Color(0xFFFAFAFA), Color(0xFF222222)),
    ;

    /** The colour of a selected choice on this theme. */
    val accent: Color get() = if (this == Dark) Color(0xFF6E8BC9) else Color(0xFF628BE8)

    /** The theme's name in the settings-change log. */
    val displayName: String get() = when (this) {
        Paper -> "纸张"; White -> "白色"; Green -> "护眼"; Blue -> "浅蓝"; Pink -> "粉色"; Peach -> "蜜桃"; Dark -> "夜间"; Light -> "日间"
    }
}

/** How pages turn in the reader; the settings panel shows each by [label]. */
enum class FlipMode(val label: String) {
    None("无"), Cover("覆盖"), Slide("平移"), Vertical("上下");

    /** The mode's name in the settings-change log. */
    val displayName: String get() = label

    companion object {
        /** The choices in the panel's order. */
        val items: List<FlipMode> get() = entries
    }
}

/** A flip-mode choice under the name the settings panel's chips use. */
typealias NovelSettingsItem = FlipMode

/** Reader typeface, under its name in the settings panel. */
enum class NovelFontMode(val label: String) { System("系统"), Serif("宋体"), Sans("黑体") }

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
) {
    /** The screen keeps the system brightness (the reader sets none of its own). */
    val systemBrightness: Boolean get() = brightnessFollowSystem

    /** The flip mode as the settings panel's chips select it. */
    val selectedItem: FlipMode get() = flipMode

    /** copy with the flip mode under the settings panel's name. */
    fun copy(settingsItem: FlipMode) = copy(flipMode = settingsItem)

    /** The reader's theme under the name its labels read (palette.textColor). */
    val palette: ReaderTheme get() = theme

    /** The reader's text colours on its theme. */
    val colors: ReaderColors get() = ReaderColors(theme.textColor, theme.textColor.copy(alpha = 0.6f), theme.backgroundColor)

    /** Auto page and its interval under the names the auto page loop (NovelRefreshLoop) reads. */
    val enabled: Boolean get() = autoPage
    val intervalSeconds: Int get() = autoPageIntervalSeconds

    /** The flip mode as the page transition (ComposeActionHandler kind 12) picks its animation by. */
    val anim: FlipMode get() = flipMode
}

/** The reader's colours: [textPrimary] for titles and values, [textSecondary] for labels and hints, on [background]. */
data class ReaderColors(val textPrimary: Color, val textSecondary: Color, val background: Color = Color.Unspecified) {
    /** The page's text and its subtle lines (header, footer) under the names the reader content reads. */
    val text: Color get() = textPrimary
    val subtle: Color get() = textSecondary
}

/** The reader settings under the name the reader's control labels take them by. */
typealias NovelReaderTheme = ReaderSettings

/** The reader settings under the name the reader screen's lambdas use. */
typealias ReaderStyle = ReaderSettings

/**
 * A self-render feed ad slot: [loading], then shown once [ready]; [requestToken] is the request it answers.
 * The screens read the same fields as isLoading, visible and showToken (or token).
 */
data class FeedAdUiState(
    val loading: Boolean = false,
    val ready: Boolean = false,
    val requestToken: Long = 0L,
    val sceneId: String = "",
) {
    val isLoading: Boolean get() = loading
    val visible: Boolean get() = ready
    val showToken: Long get() = requestToken
    val token: Long get() = requestToken
    /** The request a loaded ad answers, as the chapter-end ad page compares it. */
    val requestId: Long get() = requestToken
}

/** The reader's banner ad, in the same shape as the feed slot. */
data class NovelBannerAdUiState(
    val loading: Boolean = false,
    val ready: Boolean = false,
    val requestToken: Long = 0L,
    val sceneId: String = "",
) {
    /** A banner load's outcome as its load callback records it: status 1 is loaded, shown for [requestToken]. */
    constructor(status: Int, requestToken: Long, sceneId: String) : this(false, status == 1, requestToken, sceneId)

    val isLoading: Boolean get() = loading
    val visible: Boolean get() = ready
    val showToken: Long get() = requestToken
    val token: Long get() = requestToken
    /** The request the banner shows for; the reader's banner layers restart on it. */
    val refreshKey: Long get() = requestToken
}

/** The bookshelf page's tabs under the name the shelf helpers use. */
typealias BookshelfTab = BookCategory

/** The feed slot's state under the name the auto-refresh reads. */
typealias FeedState = FeedAdUiState

/** The banner's state under the name the banner logs read. */
typealias BannerState = NovelBannerAdUiState

/** The list a book's "more" sheet was opened from: the shelf or the history. */
typealias BookListSource = BookCategory

/** The home's and the shelf's reward popup as their click actions set it: "None", "RedBag" or "Chest". */
typealias OverlayState = String
typealias BookshelfOverlay = String

/** A good-books feed ad slot's state under the name the home feed's state map uses. */
typealias GoodBooksAdFeedSlot = GoodBooksFeedAdState

/** A feed slot's state under the name the feed ad callbacks use: a good-books slot, and the chapter-end slot. */
typealias BookDetailAdState = GoodBooksFeedAdState
typealias ChapterFeedSlot = FeedAdUiState

/** One chest's countdown on the novel pages: which chest, and the seconds left until it opens. */
data class NovelChestCountdownItem(val key: String, val remainingSeconds: Long)

/** A chest item's state ("countdown", "claimable", "claimed") as the chest sheet's click event names it: a countdown is "waiting". */
fun String.toStatusLabel(): String = if (this == "countdown") "waiting" else this

/** A chest sheet task's source ("countdown_item_3", "fallback_task") as the click event names it: under "chest_". */
fun String.normalizeChestTaskName(): String = if (startsWith("chest_")) this else "chest_$this"

/** The xfxsjsb ViewModel's names for the audience filter, the ranking kind and the reward parameters. */
typealias NovelGender = EnumValue
typealias NovelRankingKind = BookStatus
typealias NovelRewardParams = RewardPopupConfig
typealias ReaderSession = NovelReaderSessionState
typealias NovelCategory = NovelCategoryItem
typealias Category = NovelCategoryItem

/** The xfxsjsb ViewModel's name for a book (addToBookshelf(NovelBook) in the ViewModel's own references). */
typealias NovelBook = BookItem
