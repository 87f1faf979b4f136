package com.solnoza.reader.feature.novel

import androidx.compose.ui.graphics.Color

/** One book as the novel screens show it; built by NovelRepository.toBook in this field order (Java reads the fields). */
data class BookItem @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val remoteId: Long?,
    @JvmField val title: String,
    @JvmField val author: String,
    @JvmField val category: String,
    @JvmField val status: String,
    @JvmField val score: String,
    @JvmField val readCount: String,
    @JvmField val wordCount: String,
    @JvmField val intro: String,
    @JvmField val tags: List<String>,
    @JvmField val rewardText: String,
    @JvmField val rewardUnit: PriceUnit,
    @JvmField val rewardCoinsPerChapter: Int?,
    @JvmField val rewardCoinsPerMinute: Int?,
    @JvmField val rank: Int?,
    @JvmField val shortLabel: String?,
    @JvmField val coverUrl: String?,
    @JvmField val isFavorite: Boolean,
    @JvmField val updatedAt: String?,
    @JvmField val coverColors: List<Color>,
    @JvmField val chapters: List<NovelChapter>,
    @JvmField val totalChapterCount: Int?,
    @JvmField val loadedChapterCount: Int,
    @JvmField val chapterLoadLimit: Int,
    @JvmField val isContentLoaded: Boolean,
    /** The xfxsjsb ViewModel's extra book fields (its merge of a book's copies keeps them). */
    @JvmField val bookSource: String? = null,
    @JvmField val ratingInfo: String? = null,
    @JvmField val ratingScore: Double? = null,
    @JvmField val ratingCount: Int? = null,
    @JvmField val updateRedPoint: String? = null,
    @JvmField val latestChapterIndex: Int? = null,
    @JvmField val chapterPageIndex: Int = 0,
    @JvmField val chapterHasMore: Boolean = false,
    /** The title of the book's latest chapter, as its catalog load last saw it (CatalogLoadAction). */
    @JvmField val lastChapterName: String? = null,
) {
    /** The server's book id (Java callers read it as a field). */
    @JvmField
    val bookId: Long? = remoteId
    @JvmField
    val name: String = title
    val summary: String get() = intro
    val updateInfo: String get() = updatedAt.orEmpty()
    /** The short line under a title in the small lists: the label the server gave the book. */
    val subtitle: String get() = shortLabel.orEmpty()
    /** What the small lists show when there is no label: category and status. */
    val fallbackSubtitle: String get() = listOf(category, status).filter { it.isNotBlank() }.joinToString(" · ")
    /** The xfxsjsb ViewModel's names: on the shelf, and the chapter count (the server's total, else those known). */
    val inBookshelf: Boolean get() = isFavorite
    val chapterTotal: Int get() = totalChapterCount ?: chapters.size
}

/** The book with its shelf flag set (the shelf helpers' name for isFavorite). */
fun BookItem.copy(inBookshelf: Boolean): BookItem = copy(isFavorite = inBookshelf)

// The catalog load (CatalogLoadAction) names the chapter total and the update time its own way.
/** The book's chapter count as the server gave it. */
val BookItem.chapterCounts: Int? get() = totalChapterCount

/** The book with its catalog as loaded: [chapters], their total, the latest chapter's title and the update time (kept when none). */
fun BookItem.copy(chapters: List<NovelChapter>, chapterCounts: Int?, lastChapterName: String?, lastUpdateTime: String?): BookItem =
    copy(chapters = chapters, totalChapterCount = chapterCounts, lastChapterName = lastChapterName, updatedAt = lastUpdateTime ?: updatedAt)

/** What a book's reading reward is counted by. */
enum class PriceUnit { Chapter, Minute }

/** Audience filter of the home feed, rankings and search (Recommend is "all readers"). */
enum class EnumValue(val value: String) { Recommend("综合"), Male("男生"), Female("女生") }

/** Ranking lists the server offers (Java callers name it BookStatus). */
enum class BookStatus(val value: String) {
    Recommend("推荐榜"), Hot("热读榜"), New("新书榜"), Finished("完结榜"), Original("原创榜"), Search("热搜榜"), Score("高分榜")
}

/** The ranking kind under the name the repository and the rankings rows use. */
typealias RankingKind = BookStatus

/** Where the reader resumes: a chapter index (0-based) and a page in it. */
data class NovelReadingProgressResult(val chapterIndex: Int, val pageIndex: Int)

/** A title or label as the screens show it: trimmed, runs of white space made one space. */
fun String.cleanNovelDisplayText(): String = trim().replace(Regex("\\s+"), " ")
