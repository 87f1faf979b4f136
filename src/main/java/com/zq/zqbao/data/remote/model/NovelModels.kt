/*
 * Gson-bound shapes of the novel API. Every response class below gives each field a nullable type
 * and a null default, so a key the server leaves out reads as null instead of failing, and callers
 * must handle null at every level. Books arrive as NovelBookDetailDto in the home feed, ranking
 * preview, rankings, lists and detail, with NovelPaginationDto beside the paged ones. Several
 * classes carry parallel fields such as id and bookId or author and authorName. Gson fills each
 * only from its own key, so which one is set depends on the server's answer. The request classes
 * take non-null values, apart from positionText.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.JsonElement

/** GET app/novel/home: search box, category entry, ranking preview and the paged "good books" feed. */
data class NovelHomeDto(
    val search: NovelSearchBoxDto? = null,
    val categoryEntry: NovelCategoryEntryDto? = null,
    val rankingPreview: NovelRankingPreviewDto? = null,
    val goodBooks: NovelGoodBooksDto? = null,
)

/**
 * Holds only the hint text for the search box, null when the server sends none.
 */
data class NovelSearchBoxDto(val placeholder: String? = null)

/**
 * enabled is a Boolean?, so an absent key stays null and is distinct from an explicit false; text
 * and title are two separate labels, either of which may be missing.
 */
data class NovelCategoryEntryDto(val enabled: Boolean? = null, val text: String? = null, val title: String? = null)

/**
 * The tabs reuse NovelTabDto, the same type the ranking meta lists as rankingTypes, and the books
 * are full NovelBookDetailDto entries.
 */
data class NovelRankingPreviewDto(
    val title: String? = null,
    val moreText: String? = null,
    val tabs: List<NovelTabDto>? = null,
    val books: List<NovelBookDetailDto>? = null,
)

/**
 * One page of the feed's books, together with the NovelPaginationDto that tells where that page
 * stands.
 */
data class NovelGoodBooksDto(
    val title: String? = null,
    val books: List<NovelBookDetailDto>? = null,
    val pagination: NovelPaginationDto? = null,
)

/**
 * Page state comes in overlapping forms: total and totalItems are separate counts, and hasMore
 * stands beside totalPages. All are nullable, so none can be relied on alone; with page 2 and
 * totalPages 3, one more page follows even when hasMore is absent.
 */
data class NovelPaginationDto(
    val page: Int? = null,
    val pageSize: Int? = null,
    val total: Int? = null,
    val totalItems: Int? = null,
    val totalPages: Int? = null,
    val hasMore: Boolean? = null,
)

/** A ranking type or tab; the server names its key and label in several ways. */
data class NovelTabDto(
    val type: String? = null,
    val code: String? = null,
    val key: String? = null,
    val value: String? = null,
    val name: String? = null,
    val label: String? = null,
    val text: String? = null,
    val description: String? = null,
)

/** GET app/novel/ranking-meta */
data class NovelRankingMetaDto(
    val title: String? = null,
    val subtitle: String? = null,
    val rankingTypes: List<NovelTabDto>? = null,
    val categories: List<NovelCategoryDto>? = null,
)

/**
 * Like NovelTabDto, it offers two id fields and two name fields, each read from its own key, so a
 * category may arrive with only one of each pair set.
 */
data class NovelCategoryDto(
    val id: Long? = null,
    val categoryId: Long? = null,
    val name: String? = null,
    val categoryName: String? = null,
)

/** GET app/novel/rankings */
data class NovelRankingsDto(
    val title: String? = null,
    val subtitle: String? = null,
    val rankingType: String? = null,
    val books: List<NovelBookDetailDto>? = null,
)

/** GET app/novel/status */
data class NovelStatusDto(
    val module: String? = null,
    val status: String? = null,
    val tenant: NovelTenantDto? = null,
    val repositoryCount: Int? = null,
)

/**
 * The tenant the status answer reports, by company id and app id, both nullable.
 */
data class NovelTenantDto(val companyId: Long? = null, val appId: String? = null)

/** A list of books: bookshelf, history, search results. */
data class NovelBookListDto(
    val books: List<NovelBookDetailDto>? = null,
    val pagination: NovelPaginationDto? = null,
)

/** One book, in lists and in GET app/novel/books/{bookId}. */
data class NovelBookDetailDto(
    val id: Long? = null,
    val bookId: Long? = null,
    val title: String? = null,
    val author: String? = null,
    val authorName: String? = null,
    val intro: String? = null,
    val coverUrl: String? = null,
    val audience: String? = null,
    val categoryName: String? = null,
    val serialStatus: String? = null,
    val serialStatusText: String? = null,
    val score: String? = null,
    val displayScore: String? = null,
    val readCount: Long? = null,
    val readCountText: String? = null,
    val displayReadCount: String? = null,
    val historyReadCount: Int? = null,
    val wordCount: Long? = null,
    val chapterCount: Int? = null,
    val rank: Int? = null,
    val shortLabel: String? = null,
    val rewardMode: String? = null,
    val rewardRule: String? = null,
    val rewardCoinsPerChapter: Int? = null,
    val rewardCoinsPerMinute: Int? = null,
    val coinsPerChapter: Int? = null,
    val coinsPerMinute: Int? = null,
    val isInBookshelf: Boolean? = null,
    val bookshelfId: Long? = null,
    val lastReadAt: String? = null,
    val chapterId: Long? = null,
    val chapterNo: Int? = null,
    val chapterTitle: String? = null,
    val latestChapter: NovelChapterMetaDto? = null,
    val readingProgress: NovelReadingProgressDto? = null,
)

/** GET app/novel/reading-progress/{bookId}, and a book's own progress. */
data class NovelReadingProgressDto(
    val bookId: Long? = null,
    val chapterId: Long? = null,
    val chapterNo: Int? = null,
    val chapterTitle: String? = null,
    val progressPercent: Float? = null,
    val location: String? = null,
)

/** GET app/novel/books/{bookId}/chapters */
data class NovelChapterListDto(
    val chapters: List<NovelChapterMetaDto>? = null,
    val pagination: NovelPaginationDto? = null,
)

/**
 * A chapter's list entry, also used as a book's latestChapter. canRead and price are nullable, and
 * isVip stays a raw JsonElement, so it has to be read in one of its forms before it can serve as a
 * flag.
 */
data class NovelChapterMetaDto(
    val id: Long? = null,
    val chapterId: Long? = null,
    val chapterNo: Int? = null,
    val title: String? = null,
    val canRead: Boolean? = null,
    /** true/false, 0/1 or "1"/"yes". */
    val isVip: JsonElement? = null,
    val price: Int? = null,
)

/** GET app/novel/chapters/{chapterId} */
data class NovelChapterContentDto(
    val id: Long? = null,
    val chapterId: Long? = null,
    val chapterNo: Int? = null,
    val title: String? = null,
    val content: String? = null,
    val canRead: Boolean? = null,
    val isVip: JsonElement? = null,
    val price: Int? = null,
)

/** POST app/novel/reading-progress */
data class NovelReadingProgressRequest(
    val bookId: Long,
    val chapterId: Long,
    val chapterNo: Int,
    val readSeconds: Int,
    val readWords: Int,
    val durationSeconds: Int,
    val progressPercent: Float,
    val location: String,
    val positionText: String?,
)

/** POST app/novel/bookshelf */
data class NovelBookshelfActionRequest(val bookId: Long)

/** POST app/novel/bookshelf/batch-remove and app/novel/history/batch-remove */
data class NovelBatchBookIdsRequest(val bookIds: List<Long>)

/** One name/value pair of the app config (support and agreement URLs; the novel reward settings are cached as a JSON list of these). */
data class ConfigItem(val name: String? = null, val value: String? = null)
