/*
 * Fetches the novel module's data through ApiService and maps the remote DTOs into the BookItem,
 * NovelChapter, ranking and status models the UI reads. Each public call takes the same path: it
 * normalises its arguments (clamps pages, maps enums to server strings, trims keywords), builds a
 * URL string for the trace hook, calls ApiService, and passes the response to unwrapResponse,
 * which either returns the body or throws IllegalStateException. Private extension functions
 * (toBook, toTabItem, toChapter) do the DTO conversion, each taking the first usable value among
 * several alternative fields. The repository holds only the ApiService and a Gson instance, so
 * calls need no particular order and share no cached state.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.NovelBatchBookIdsRequest
import com.zq.zqbao.data.remote.model.NovelBookDetailDto
import com.zq.zqbao.data.remote.model.NovelBookshelfActionRequest
import com.zq.zqbao.data.remote.model.NovelChapterContentDto
import com.zq.zqbao.data.remote.model.NovelChapterMetaDto
import com.zq.zqbao.data.remote.model.NovelReadingProgressRequest
import com.zq.zqbao.data.remote.model.NovelTabDto
import com.zq.zqbao.data.remote.response.ApiResponse
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.math.absoluteValue
import kotlin.math.ceil

/**
 * Every method makes at most one network request, and its result depends on that response alone;
 * nothing is cached between calls.
 */
class NovelRepository(private val apiService: ApiService) {
    /**
     * Used only to turn query maps, bodies and responses into trace strings; the requests
     * themselves are built by ApiService.
     */
    private val gson = Gson()

    suspend fun getHome(
        audience: EnumValue,
        rankingKind: RankingKind,
        page: Int,
        pageSize: Int,
    ): NovelHomeData {
        // Page and page size are clamped here, and again below, to the same values: page at least
        // 1, size 1..30. The trace URL, the request and the returned NovelHomeData therefore all
        // agree.
        val audienceParam = audience.audienceParam()
        val rankingTypeParam = rankingKind.rankingTypeParam()
        // Mirrors the request arguments only to build the trace URL; buildUrlWithQuery leaves out
        // any entry whose value is null.
        val queryParams = mutableMapOf<String, Any?>(
            "audience" to audienceParam,
            "rankingType" to rankingTypeParam,
            "recommendPage" to page.coerceAtLeast(1),
            "recommendPageSize" to pageSize.coerceIn(1, 30),
        )
        val requestUrl = buildUrlWithQuery("app/novel/home", queryParams)
        logDebug("首页请求地址: GET $requestUrl")
        logDebug("${gson.toJson(queryParams)}, body={}")
        // Checks the raw page, so a page of 0 or less is requested as page 1 but does not get this
        // extra recommendation-paging trace.
        if (page > 1) {
            logDebug("好书推荐请求地址: GET $requestUrl")
            logDebug("好书推荐请求参数: query=${gson.toJson(queryParams)}, body={}")
        }
        val response = apiService.getNovelHome(
            audience = audienceParam,
            rankingType = rankingTypeParam,
            recommendPage = page.coerceAtLeast(1),
            recommendPageSize = pageSize.coerceIn(1, 30),
        )
        // unwrapResponse throws on a failed response or a missing body, so every line below works
        // on a non-null home body.
        val home = unwrapResponse(response, "加载小说首页失败")
        val actualPage = page.coerceAtLeast(1)
        val actualPageSize = pageSize.coerceIn(1, 30)
        val goodBooks = home.goodBooks?.books?.map { it.toBook() }.orEmpty()
        val goodBooksPagination = home.goodBooks?.pagination
        // totalItems is preferred; total is used only when totalItems is null.
        val goodBooksTotal = goodBooksPagination?.totalItems ?: goodBooksPagination?.total
        // When the server gives no page count, it is derived from the total: 45 items at page size
        // 20 gives ceil(2.25) = 3 pages.
        val goodBooksTotalPages = goodBooksPagination?.totalPages
            ?: goodBooksTotal?.let { ceil(it.toFloat() / actualPageSize.coerceAtLeast(1)).toInt() }
        // A server hasMore flag always wins. Without one, a known page count gives page <
        // totalPages, so page 3 of 3 is false. With no count at all, a full page (as many books as
        // the page size) is taken to mean more may follow, and an empty page always yields false.
        val goodBooksHasMore = goodBooksPagination?.hasMore?.let { it } ?: when {
            goodBooksTotalPages != null -> actualPage < goodBooksTotalPages
            else -> goodBooks.size >= actualPageSize && goodBooks.isNotEmpty()
        }
        // The arguments are positional, so their order must match the NovelHomeData constructor.
        // Tabs that toTabItem rejects are dropped, and every list is copied into a new ArrayList.
        val data = NovelHomeData(
            home.search?.placeholder.orEmpty().takeIf { it.isNotBlank() }
                ?: "",
            home.categoryEntry?.enabled == true,
            home.categoryEntry?.text.orEmpty()
                .ifBlank { home.categoryEntry?.title?.takeIf { it.isNotBlank() }.orEmpty() },
            ArrayList(home.rankingPreview?.tabs.orEmpty().mapNotNull { it.toTabItem() }),
            home.rankingPreview?.title.orEmpty().ifBlank { "" },
            home.rankingPreview?.moreText.orEmpty().ifBlank { "" },
            home.goodBooks?.title.orEmpty().ifBlank { "" },
            ArrayList(home.rankingPreview?.books.orEmpty().map { it.toBook() }),
            ArrayList(goodBooks),
            actualPage,
            actualPageSize,
            goodBooksHasMore,
        )
        // Final trace of the response code and message, with the item counts and paging state
        // actually returned.
        logDebug(
            "${response.code}, message=${response.msg.orEmpty()}, " +
                "rankingCount=${data.rankingPreviewBooks.size}, goodBooksCount=${data.homeBooks.size}, " +
                "goodBooksPage=${data.goodBooksPage}, goodBooksHasMore=${data.goodBooksHasMore}",
        )
        return data
    }

    /**
     * Loads the ranking tabs and categories for an audience; ranking types whose name
     * normalizeRankingType does not recognise are left out.
     */
    internal suspend fun getRankingMeta(audience: EnumValue): NovelRankingMetaData {
        val audienceParam = audience.audienceParam()
        val url = buildApiUrl("app/novel/ranking-meta")
        logDebug("小说排行元信息请求地址: GET $url")
        val query = mapOf("audience" to audienceParam)
        logDebug("小说排行元信息请求参数: query=${gson.toJson(query)}, body={}")
        val response = apiService.getNovelRankingMeta(audience = audienceParam)
        logDebug("小说排行元信息请求返回: ${gson.toJson(response)}")
        val meta = unwrapResponse(response, "")
        val rankingTypes = meta.rankingTypes.orEmpty().mapNotNull { it.toTabItem() }
        val categories = meta.categories.orEmpty().mapNotNull {
            // categoryId is preferred over id, and a category with neither is dropped.
            val id = it.categoryId ?: it.id ?: return@mapNotNull null
            // The display name is the first non-blank of name and categoryName; a category with
            // neither is dropped.
            val name = listOf(it.name, it.categoryName).firstOrNull { value -> !value.isNullOrBlank() }
                ?: return@mapNotNull null
            NovelCategoryItem(id = id, name = name)
        }
        return NovelRankingMetaData(
            meta.title.orEmpty(),
            meta.subtitle.orEmpty(),
            ArrayList(rankingTypes),
            ArrayList(categories),
        )
    }

    /**
     * categoryId and pageSize are optional. A categoryId of 0 or less is treated like null,
     * meaning no category filter.
     */
    internal suspend fun getRankings(
        audience: EnumValue,
        rankingKind: RankingKind,
        categoryId: Long? = null,
        pageSize: Int? = null,
    ): NovelRankingData {
        val audienceParam = audience.audienceParam()
        val rankingTypeParam = rankingKind.rankingTypeParam()
        val resolvedCategoryId = categoryId?.takeIf { it > 0 }
        // categoryId may be put as null here; buildUrlWithQuery then leaves it out of the trace
        // URL.
        val query = buildMap<String, Any?> {
            put("audience", audienceParam)
            put("rankingType", rankingTypeParam)
            put("categoryId", resolvedCategoryId)
            // pageSize is added only when the caller passed one, so the server's own default
            // applies otherwise.
            pageSize?.let { put("pageSize", it) }
        }
        val url = buildUrlWithQuery("app/novel/rankings", query)
        logDebug("小说榜单请求地址: GET $url")
        logDebug("小说榜单请求参数: query=${gson.toJson(query)}, body={}")
        val response = apiService.getNovelRankings(
            audience = audienceParam,
            rankingType = rankingTypeParam,
            categoryId = resolvedCategoryId,
            pageSize = pageSize,
        )
        logDebug("小说榜单请求返回: ${gson.toJson(response)}")
        val rankings = unwrapResponse(response, "加载排行榜失败")
        // Missing title, subtitle or type fields become empty strings, and a missing book list
        // becomes an empty list.
        return NovelRankingData(
            rankings.title.orEmpty(),
            rankings.subtitle.orEmpty(),
            rankings.rankingType.orEmpty(),
            ArrayList(rankings.books.orEmpty().map { it.toBook() }),
        )
    }

    /**
     * Reads the module status. The tenant's companyId is turned into a string, and a missing
     * tenant leaves both companyId and appId empty.
     */
    suspend fun getModuleStatus(): NovelStatusData {
        val url = buildApiUrl("app/novel/status")
        logDebug("小说模块状态请求地址: GET $url")
        val response = apiService.getNovelStatus()
        logDebug("小说模块状态请求返回: ${gson.toJson(response)}")
        val data = unwrapResponse(response, "加载小说模块状态失败")
        return NovelStatusData(
            module = data.module.orEmpty(),
            status = data.status.orEmpty(),
            companyId = data.tenant?.companyId?.toString().orEmpty(),
            appId = data.tenant?.appId.orEmpty(),
            repositoryCount = data.repositoryCount,
        )
    }

    /**
     * A successful response with no book list yields an empty list; a failed response throws
     * instead.
     */
    suspend fun getBookshelf(): List<BookItem> {
        val url = buildApiUrl("app/novel/bookshelf")
        logDebug("书架页请求地址: GET $url")
        val response = apiService.getNovelBookshelf()
        logDebug(gson.toJson(response))
        val data = unwrapResponse(response, "")
        return data.books.orEmpty().map { it.toBook() }
    }

    /**
     * Same flow as getBookshelf, against the history endpoint.
     */
    internal suspend fun getHistory(): List<BookItem> {
        val url = buildApiUrl("app/novel/history")
        logDebug(url)
        val response = apiService.getNovelHistory()
        logDebug(gson.toJson(response))
        val data = unwrapResponse(response, "")
        return data.books.orEmpty().map { it.toBook() }
    }

    /**
     * Despite its name, this queries the general book listing and serves as the search call;
     * categoryId is always sent as null.
     */
    internal suspend fun getBookshelfBooks(
        keyword: String,
        audience: EnumValue,
    ): List<BookItem> {
        val audienceParam = audience.audienceParam()
        // The keyword is trimmed, and whitespace-only input becomes null, so no keyword is sent.
        val searchParam = keyword.trim().takeIf { it.isNotEmpty() }
        // Agrees with searchParam: "  " sends no keyword and sorts by RECOMMEND, while " dragon "
        // sends "dragon" sorted by HOT_READ.
        val sortBy = if (keyword.isBlank()) "RECOMMEND" else "HOT_READ"
        val query = mapOf(
            "categoryId" to null,
            "audience" to audienceParam,
            "keyword" to searchParam,
            "sortBy" to sortBy,
        )
        val url = buildUrlWithQuery("app/novel/books", query)
        logDebug("搜索页请求地址: GET $url")
        logDebug("${gson.toJson(query)}, body={}")
        val response = apiService.getNovelBooks(
            categoryId = null,
            audience = audienceParam,
            keyword = searchParam,
            sortBy = sortBy,
        )
        logDebug(gson.toJson(response))
        val data = unwrapResponse(response, "搜索小说失败")
        return data.books.orEmpty().map { it.toBook() }
    }

    /**
     * Loads one book and maps it through toBook, the same conversion the list endpoints use.
     */
    suspend fun getBookDetail(bookId: Long): BookItem {
        val url = buildApiUrl("app/novel/books/$bookId")
        logDebug("小说详情请求地址: GET $url")
        val response = apiService.getNovelBookDetail(bookId)
        logDebug("小说详情请求返回: ${gson.toJson(response)}")
        return unwrapResponse(response, "加载小说详情失败").toBook()
    }

    /**
     * Returns null when the server has no saved chapter number for the book.
     */
    internal suspend fun getReadingProgress(bookId: Long): NovelReadingProgressResult? {
        val url = buildApiUrl("app/novel/reading-progress/$bookId")
        logDebug("小说阅读进度请求地址: GET $url")
        val response = apiService.getNovelReadingProgress(bookId)
        logDebug("小说阅读进度请求返回: ${gson.toJson(response)}")
        val data = unwrapResponse(response, "")
        return data.chapterNo?.let {
            // Turns the server's 1-based chapter number into a 0-based index clamped at 0: chapter
            // 5 gives index 4, and chapter 0 gives 0. The page within the chapter always restarts
            // at 0.
            NovelReadingProgressResult(
                chapterIndex = (it - 1).coerceAtLeast(0),
                pageIndex = 0,
            )
        }
    }

    /**
     * Requests only the server's default page of the table of contents; no page argument is sent.
     */
    suspend fun getChapterList(bookId: Long): NovelChapterPage {
        val listChaptersUrl = buildApiUrl("app/novel/books/$bookId/chapters")
        logDebug("小说加载目录接口地址: GET $listChaptersUrl")
        val pathParams = mapOf("bookId" to bookId)
        logDebug("小说加载目录接口参数: path=${gson.toJson(pathParams)}, query={}, body={}")
        val response = apiService.getNovelChapters(bookId)
        logDebug("小说加载目录接口返回: ${gson.toJson(response)}")
        val data = unwrapResponse(response, "")
        val pagination = data.pagination
        val chapters = data.chapters.orEmpty()
        // Missing pagination defaults to page 1, with a page size equal to the number of chapters
        // returned.
        val resolvedPage = pagination?.page ?: 1
        val resolvedPageSize = pagination?.pageSize ?: chapters.size
        val resolvedTotal = pagination?.totalItems ?: pagination?.total
        val resolvedTotalPages = pagination?.totalPages
            ?: resolvedTotal?.let { ceil(it.toFloat() / resolvedPageSize.coerceAtLeast(1)).toInt() }
        return NovelChapterPage(
            chapters = ArrayList(chapters.map { it.toChapter() }),
            page = resolvedPage,
            pageSize = resolvedPageSize,
            total = resolvedTotal,
            totalPages = resolvedTotalPages,
        )
    }

    /**
     * Returns the chapter with its text, marked as loaded; on failure it throws with the given
     * message unless the server sent its own.
     */
    internal suspend fun getChapterContent(chapterId: Long): NovelChapter {
        val chapterContentUrl = buildApiUrl("app/novel/chapters/$chapterId")
        logDebug("小说章节正文接口地址: GET $chapterContentUrl")
        val pathParams = mapOf("chapterId" to chapterId)
        logDebug("小说章节正文接口参数: path=${gson.toJson(pathParams)}, query={}, body={}")
        val response = apiService.getNovelChapterContent(chapterId)
        logDebug("小说章节正文接口返回: ${gson.toJson(response)}")
        return unwrapResponse(response, "加载章节正文失败").toChapter()
    }

    suspend fun saveReadingProgress(
        bookId: Long,
        chapterId: Long,
        chapterNo: Int,
        durationSeconds: Int,
        progressPercent: Float,
        location: String,
        positionText: String?,
    ) {
        // Positional arguments must follow NovelReadingProgressRequest's field order. The chapter
        // number is clamped to at least 1 and the duration to at least 0, and the duration fills
        // two fields with a literal 0 between them.
        val body = NovelReadingProgressRequest(
            bookId,
            chapterId,
            chapterNo.coerceAtLeast(1),
            durationSeconds.coerceAtLeast(0),
            0,
            durationSeconds.coerceAtLeast(0),
            progressPercent.coerceIn(0f, 100f),
            location,
            positionText?.trim()?.takeIf { it.isNotEmpty() },
        )
        val url = buildApiUrl("app/novel/reading-progress")
        logDebug("小说保存阅读进度请求地址: POST $url")
        logDebug("小说保存阅读进度请求参数: query={}, body=${gson.toJson(body)}")
        val response = apiService.saveNovelReadingProgress(body)
        logDebug("小说保存阅读进度请求返回: ${gson.toJson(response)}")
        // The returned body is ignored; the call is made only so that a failed save throws.
        unwrapResponse(response, "")
    }

    /**
     * Adds one book to the bookshelf; a failed response throws.
     */
    suspend fun addToBookshelf(bookId: Long) {
        val body = NovelBookshelfActionRequest(bookId = bookId)
        val url = buildApiUrl("app/novel/bookshelf")
        logDebug(url)
        logDebug(gson.toJson(body))
        val response = apiService.addNovelBookshelf(body)
        logDebug(gson.toJson(response))
        unwrapResponse(response, "")
    }

    /**
     * Removes one book, with the id in the path rather than in a body.
     */
    suspend fun removeFromBookshelf(bookId: Long) {
        val url = buildApiUrl("app/novel/bookshelf/$bookId")
        logDebug("书架页移出书架请求地址: DELETE $url")
        val pathParams = mapOf("bookId" to bookId)
        logDebug("${gson.toJson(pathParams)}, query={}, body={}")
        val response = apiService.removeNovelBookshelf(bookId)
        logDebug(gson.toJson(response))
        unwrapResponse(response, "移出书架失败")
    }

    suspend fun removeBooksFromBookshelf(bookIds: List<Long>) {
        // distinct keeps the first occurrence of each id in its original order. Only the first 50
        // distinct ids are sent, so the rest stay on the shelf after this call.
        val uniqueBookIds = bookIds.distinct().take(50)
        // Empty input, or input that is empty after distinct, returns without making any request.
        if (uniqueBookIds.isEmpty()) return
        val body = NovelBatchBookIdsRequest(bookIds = uniqueBookIds)
        val url = buildApiUrl("app/novel/bookshelf/batch-remove")
        logDebug("书架页批量移出书架请求地址: POST $url")
        logDebug(gson.toJson(body))
        val response = apiService.batchRemoveNovelBookshelf(body)
        logDebug(gson.toJson(response))
        unwrapResponse(response, "批量移出书架失败")
    }

    suspend fun removeBooksFromHistory(bookIds: List<Long>) {
        // Same dedupe, 50-id cap and empty-input early return as removeBooksFromBookshelf, against
        // the history endpoint.
        val uniqueBookIds = bookIds.distinct().take(50)
        if (uniqueBookIds.isEmpty()) return
        val body = NovelBatchBookIdsRequest(bookIds = uniqueBookIds)
        val url = buildApiUrl("app/novel/history/batch-remove")
        logDebug(url)
        logDebug(gson.toJson(body))
        val response = apiService.batchRemoveNovelHistory(body)
        logDebug(gson.toJson(response))
        unwrapResponse(response, "")
    }

    /**
     * Builds the shared BookItem from any book DTO (detail, list, bookshelf or history), falling
     * back field by field when the preferred field is missing or blank.
     */
    private fun NovelBookDetailDto.toBook(): BookItem {
        // bookId is preferred over id; the result sets both the BookItem id and the cover
        // fallback.
        val remoteId = bookId ?: id
        val bookTitle = title.orEmpty().cleanNovelDisplayText()
        val resolvedCategoryName = categoryName
            ?.takeIf { it.isNotBlank() }
            ?: when (audience?.uppercase()) {
                "FEMALE" -> ""
                "MALE" -> ""
                "ALL" -> ""
                else -> ""
            }
        // The server's display text is preferred; serialStatus is consulted only when that text is
        // null or blank.
        val resolvedStatus = serialStatusText
            ?.takeIf { it.isNotBlank() }
            ?: when (serialStatus?.uppercase()) {
                "ONGOING" -> ""
                "END" -> ""
                "FINISHED" -> ""
                "SERIALIZING" -> ""
                "COMPLETED" -> ""
                "UPDATING" -> ""
                else -> ""
            }
        // displayScore is preferred over score, and a blank value in either counts as missing.
        val resolvedDisplayScore = displayScore
            ?.takeIf { it.isNotBlank() }
            ?: score?.takeIf { it.isNotBlank() }
        // The reward-prefixed coin fields win over the plain ones.
        val resolvedCoinsPerChapter = rewardCoinsPerChapter ?: coinsPerChapter
        val resolvedCoinsPerMinute = rewardCoinsPerMinute ?: coinsPerMinute
        // rewardMode wins over rewardRule. The value is trimmed and lowercased, so the matching
        // below is case-insensitive.
        val resolvedRewardRule = (rewardMode ?: rewardRule)
            .orEmpty()
            .trim()
            .lowercase()
        // The branches are tested top to bottom and the first match sets the unit; the coin-count
        // branch is reached only if no rule text matched.
        val rewardUnit = when {
            resolvedRewardRule in setOf("minute", "time", "minutes", "by_minute", "read_time", "duration") ||
                resolvedRewardRule.contains("minute") ||
                resolvedRewardRule.contains("time") ||
                resolvedRewardRule.contains("") ||
                resolvedRewardRule.contains("") -> PriceUnit.Minute

            resolvedRewardRule in setOf("chapter", "chapters", "by_chapter") ||
                resolvedRewardRule.contains("chapter") ||
                resolvedRewardRule.contains("") -> PriceUnit.Chapter

            resolvedCoinsPerMinute != null && resolvedCoinsPerMinute > 0 &&
                (resolvedCoinsPerChapter == null || resolvedCoinsPerChapter <= 0) -> PriceUnit.Minute

            else -> PriceUnit.Chapter
        }
        val decodedCategoryName = resolvedCategoryName.takeIf { it.isNotBlank() }
        // At most one chapter is kept. latestChapter wins, then the flat chapterNo/chapterTitle
        // fields, then readingProgress. Its id is "chapter_<remoteId>" (chapterId 88 gives
        // "chapter_88"), or "chapter_<number>" when there is no id, and a blank title falls back
        // to the chapter number clamped to at least 1.
        val chapters = when {
            latestChapter != null -> listOf(latestChapter.toChapter())
            chapterNo != null -> listOf(
                NovelChapter(
                    title = chapterTitle.orEmpty().ifBlank { "${chapterNo.coerceAtLeast(1)}" },
                    id = chapterId?.let { "chapter_$it" } ?: "chapter_${chapterNo}",
                    remoteId = chapterId,
                    chapterNo = chapterNo,
                ),
            )
            readingProgress?.chapterNo != null -> listOf(
                NovelChapter(
                    title = readingProgress.chapterTitle.orEmpty().ifBlank { "${readingProgress.chapterNo.coerceAtLeast(1)}" },
                    id = readingProgress.chapterId?.let { "chapter_$it" } ?: "chapter_${readingProgress.chapterNo}",
                    remoteId = readingProgress.chapterId,
                    chapterNo = readingProgress.chapterNo,
                ),
            )
            else -> emptyList()
        }
        // The first positive value is used among chapterCount, the highest chapter number in the
        // list, chapterNo and the progress chapter number; with none, it is null. For example,
        // chapterCount 0 with a latest chapter numbered 37 gives 37.
        val totalChapterCount = chapterCount?.takeIf { it > 0 }
            ?: chapters.maxOfOrNull { it.chapterNo.takeIf { number -> number > 0 } ?: 0 }
                ?.takeIf { it > 0 }
            ?: chapterNo?.takeIf { it > 0 }
            ?: readingProgress?.chapterNo?.takeIf { it > 0 }
        // The id is "remote_<id>" when there is a remote id, else the title, else the DTO's
        // hashCode. A book is marked favorite when isInBookshelf is true or a bookshelfId is
        // present. With no cover URL, the cover falls back to the book's cover path under the API
        // base.
        return BookItem(
            id = remoteId?.let { "remote_$it" } ?: bookTitle.ifBlank { hashCode().toString() },
            remoteId = remoteId,
            title = bookTitle,
            author = authorName?.takeIf { it.isNotBlank() } ?: author.orEmpty(),
            category = resolvedCategoryName,
            status = resolvedStatus,
            score = resolvedDisplayScore.orEmpty(),
            readCount = displayReadCount?.takeIf { it.isNotBlank() }
                ?: readCountText?.takeIf { it.isNotBlank() }
                ?: readCount?.novelCount("")
                ?: historyReadCount?.let { count -> count.toLong().novelCount("") }
                ?: "",
            wordCount = wordCount.novelCount(""),
            intro = intro.orEmpty(),
            tags = decodedCategoryName?.let { listOf(it) } ?: emptyList(),
            rewardText = when (rewardUnit) {
                // Per-minute books show "+N" only when the per-minute coin count is positive;
                // otherwise there is no reward text.
                PriceUnit.Minute -> {
                    resolvedCoinsPerMinute?.takeIf { it > 0 }?.let { "+${it}" }.orEmpty()
                }
                // Per-chapter books use the per-chapter count under the same positive-only rule.
                PriceUnit.Chapter -> {
                    resolvedCoinsPerChapter?.takeIf { it > 0 }?.let { "+${it}" }.orEmpty()
                }
            },
            rewardUnit = rewardUnit,
            rewardCoinsPerChapter = resolvedCoinsPerChapter?.takeIf { it > 0 },
            rewardCoinsPerMinute = resolvedCoinsPerMinute?.takeIf { it > 0 },
            rank = rank?.takeIf { it > 0 },
            shortLabel = shortLabel?.takeIf { it.isNotBlank() },
            coverUrl = coverUrl?.takeIf { it.isNotBlank() }?.resolveUrl()
                ?: remoteId?.let { "app/novel/books/$it/cover".resolveUrl() },
            isFavorite = isInBookshelf == true || bookshelfId != null,
            updatedAt = lastReadAt?.takeIf { it.isNotBlank() },
            // Cover gradient picked from the title's hash.
            coverColors = listOf(
                listOf(Color(0xFFE7EFFB), Color(0xFF628BE8)),
                listOf(Color(0xFFFFF2E8), Color(0xFFE24E3A)),
                listOf(Color(0xFFF4D6FF), Color(0xFFCE7BFF)),
                listOf(Color(0xFFFFE3C5), Color(0xFFFFB24C)),
                listOf(Color(0xFFE4F4EA), Color(0xFF58AA7A)),
                listOf(Color(0xFFEDE7FF), Color(0xFF7E69D8)),
            )[bookTitle.hashCode().absoluteValue % 6],
            chapters = chapters,
            totalChapterCount = totalChapterCount,
            loadedChapterCount = 0,
            chapterLoadLimit = 1000,
            isContentLoaded = false,
        )
    }

    /**
     * Returns null, which drops the tab, when its kind cannot be recognised or when no label can
     * be found.
     */
    private fun NovelTabDto.toTabItem(): NovelRankingTypeItem? {
        // The kind comes from the first non-null of seven fields, so a display name such as "热读榜"
        // can still classify a tab that lacks a type code.
        val tabType = type ?: code ?: key ?: value ?: name ?: label ?: text
        val kind = tabType?.normalizeRankingType() ?: return null
        // The type sent back to the server uses only the code-like fields. When those are blank,
        // it falls back to the canonical parameter for the kind.
        val typeValue = type ?: code ?: key ?: value
        return NovelRankingTypeItem(
            kind = kind,
            type = typeValue?.takeIf { it.isNotBlank() } ?: kind.rankingTypeParam(),
            label = listOf(name, label, text).firstOrNull { !it.isNullOrBlank() }
                ?: typeValue?.takeIf { it.isNotBlank() }
                ?: return null,
            description = description.orEmpty(),
        )
    }

    /**
     * Uppercasing makes the Latin aliases case-insensitive: "hot_read" maps to Hot. Every string
     * that rankingTypeParam produces maps back to its own kind here.
     */
    private fun String.normalizeRankingType(): RankingKind? {
        return when (uppercase()) {
            "ORIGINAL", "原创", "原创榜" -> RankingKind.Original
            "NEW_BOOK", "NEWEST", "NEW", "新书", "新书榜" -> RankingKind.New
            "SEARCH", "HOT_SEARCH", "热搜", "热搜榜" -> RankingKind.Search
            "RECOMMEND", "推荐", "推荐榜" -> RankingKind.Recommend
            "HOT", "热读", "热读榜", "HOT_READ" -> RankingKind.Hot
            "SCORE", "高分", "高分榜", "HIGH_SCORE" -> RankingKind.Score
            "FINISHED", "完结", "完结榜", "COMPLETED" -> RankingKind.Finished
            else -> null
        }
    }

    /**
     * Converts a table-of-contents entry: the content is a loading placeholder and isContentLoaded
     * is false. A missing chapter number becomes 0, while the fallback title uses at least 1.
     */
    private fun NovelChapterMetaDto.toChapter(): NovelChapter {
        val remoteId = chapterId ?: id
        val safeChapterNo = chapterNo ?: 0
        val safeTitle = title.orEmpty().ifBlank {
            "${safeChapterNo.coerceAtLeast(1)}"
        }
        // canRead defaults to true and price to 0 when the server leaves them out.
        return NovelChapter(
            title = safeTitle,
            content = "章节正文加载中…",
            id = remoteId?.let { "chapter_$it" } ?: "chapter_${safeChapterNo}",
            remoteId = remoteId,
            chapterNo = safeChapterNo,
            canRead = canRead ?: true,
            isVip = isVip.toBoolean(),
            price = price ?: 0,
            isContentLoaded = false,
        )
    }

    /**
     * Converts a chapter-body response and marks it loaded, so the reader shows this text instead
     * of fetching again.
     */
    private fun NovelChapterContentDto.toChapter(): NovelChapter {
        val remoteId = chapterId ?: id
        val safeChapterNo = chapterNo ?: 0
        val safeTitle = title.orEmpty().ifBlank {
            "${safeChapterNo.coerceAtLeast(1)}"
        }
        val safeContent = content.orEmpty()
            .ifBlank {
                // Only an explicit canRead == false gets the locked-chapter message; a null
                // canRead still counts as readable below.
                if (canRead == false) {
                    "本章暂不可读，请购买或开通会员后继续阅读。"
                } else {
                    ""
                }
            }
        return NovelChapter(
            title = safeTitle,
            content = safeContent,
            id = remoteId?.let { "chapter_$it" } ?: "chapter_${safeChapterNo}",
            remoteId = remoteId,
            chapterNo = safeChapterNo,
            canRead = canRead ?: true,
            isVip = isVip.toBoolean(),
            price = price ?: 0,
            isContentLoaded = true,
        )
    }

    /**
     * Accepts a JSON boolean, a non-zero number, or the strings "1", "true" and "yes" in any case.
     * Null, JSON null, arrays and objects give false; for arrays and objects, asJsonPrimitive
     * throws inside runCatching. Numbers go through asInt, so 0.5 truncates to 0 and gives false.
     */
    private fun JsonElement?.toBoolean(): Boolean {
        if (this == null || isJsonNull) return false
        return runCatching {
            val primitive = asJsonPrimitive
            when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asInt != 0
                primitive.isString -> {
                    val value = primitive.asString.trim()
                    value == "1" || value.equals("true", ignoreCase = true) || value.equals("yes", ignoreCase = true)
                }

                else -> false
            }
        }.getOrDefault(false)
    }

    /**
     * The Recommend tab asks for every audience with "ALL".
     */
    private fun EnumValue.audienceParam(): String {
        return when (this) {
            EnumValue.Recommend -> "ALL"
            EnumValue.Male -> "MALE"
            EnumValue.Female -> "FEMALE"
        }
    }

    /**
     * The when is exhaustive over RankingKind, so adding a kind without a server string here stops
     * compilation.
     */
    private fun RankingKind.rankingTypeParam(): String {
        return when (this) {
            RankingKind.Recommend -> "RECOMMEND"
            RankingKind.Hot -> "HOT_READ"
            RankingKind.New -> "NEW_BOOK"
            RankingKind.Finished -> "COMPLETED"
            RankingKind.Original -> "ORIGINAL"
            RankingKind.Search -> "HOT_SEARCH"
            RankingKind.Score -> "HIGH_SCORE"
        }
    }

    /**
     * A null count is treated as 0. Counts of 10000 or more are shown in units of 10000, printed
     * as a whole number when within 0.05 of it: 120300 gives 12.03, shown as "12". Zero and
     * negative counts fall to the last branch.
     */
    private fun Long?.novelCount(suffix: String): String {
        val count = this ?: 0L
        return when {
            count >= 10000 -> {
                val value = count / 10000f
                val rounded = value.toInt().toFloat()
                val numberText = if (value - rounded < 0.05f) rounded.toInt().toString() else "".format(value)
                numberText + "" + suffix
            }
            count > 0 -> "$count$suffix"
            else -> ""
        }
    }

    /**
     * Success needs isSuccess to be exactly true and data to be non-null. A successful flag with
     * no data also throws, with the server's message if it is non-blank, else the fallback.
     */
    private fun <T> unwrapResponse(response: ApiResponse<T>, fallback: String): T {
        val body = response.data
        if (response.isSuccess == true && body != null) return body
        throw IllegalStateException(response.msg?.takeIf { it.isNotBlank() } ?: fallback)
    }

    private fun buildApiUrl(path: String): String {
        return "${API_BASE_URL.trimEnd('/')}/${path.trimStart('/')}"
    }

    /**
     * Null values are skipped, and the rest are joined as written, without percent-encoding. For
     * example, {audience=ALL, categoryId=null} gives ".../app/novel/home?audience=ALL". The result
     * only feeds the trace hook.
     */
    private fun buildUrlWithQuery(path: String, query: Map<String, Any?>): String {
        val baseUrl = buildApiUrl(path)
        val queryText = query.entries
            .filter { it.value != null }
            .joinToString("&") { "${it.key}=${it.value}" }
        return if (queryText.isBlank()) baseUrl else "$baseUrl?$queryText"
    }

    private fun String.resolveUrl(): String {
        val value = trim()
        if (value.startsWith("http://", ignoreCase = false) ||
            value.startsWith("https://", ignoreCase = false)
        ) {
            return value
        }
        if (value.startsWith("//", ignoreCase = false)) {
            return "https:$value"
        }
        // If the base URL cannot be parsed, the value is simply joined onto it with one slash.
        val baseUrl = API_BASE_URL.toHttpUrlOrNull() ?: return "${API_BASE_URL.trimEnd('/')}/${value.trimStart('/')}"
        val cleanPath = value.trimStart('/')
        // The port is left out of the origin when it is the scheme's default.
        val defaultPort = if (baseUrl.scheme == "https") 443 else 80
        // HttpUrl.port reports the scheme's default port when none is written, so the API base
        // here gets no port segment.
        val portSegment = if (baseUrl.port == defaultPort) "" else ":${baseUrl.port}"
        val origin = "${baseUrl.scheme}://${baseUrl.host}$portSegment"
        return when {
            cleanPath.startsWith("api/", ignoreCase = false) -> "$origin/$cleanPath"
            value.startsWith("/", ignoreCase = false) -> "$origin/$cleanPath"
            else -> "${API_BASE_URL.trimEnd('/')}/${cleanPath}"
        }
    }

    // Request and response trace hook; it writes no output.
    @Suppress("UNUSED_PARAMETER")
    private fun logDebug(message: String) = Unit

    /**
     * buildApiUrl and resolveUrl both trim the trailing slash of this base before joining, so the
     * base may be written with or without one.
     */
    private companion object {
        const val API_BASE_URL = "https://api.reader.example/api/"
    }

    // The calls the xfxsjsb NovelViewModel makes, over the ones above.

    /** The home page's recommended books (first page). */
    suspend fun loadHomeBooks(): List<BookItem> =
        getHome(EnumValue.Recommend, RankingKind.Recommend, 1, 20).homeBooks.filterIsInstance<BookItem>()

    /** A ranking's books for an audience. */
    suspend fun loadRanking(gender: EnumValue, kind: RankingKind): List<BookItem> =
        getRankings(gender, kind).books.filterIsInstance<BookItem>()

    /** A ranking's books within one category (all categories when [categoryId] is null). */
    suspend fun loadCategoryBooks(gender: EnumValue, kind: RankingKind, categoryId: Long?): List<BookItem> =
        getRankings(gender, kind, categoryId).books.filterIsInstance<BookItem>()

    /** A book's chapter list (titles, no text yet). */
    suspend fun loadChapters(bookId: Long): List<NovelChapter> = getChapterList(bookId).chapters.filterIsInstance<NovelChapter>()

    /** One chapter with its text. */
    suspend fun loadChapterContent(chapterId: Long): NovelChapter = getChapterContent(chapterId)

    // The search page's and the history page's names for two calls above.

    /** Books matching [keyword] for [audience] (the search page). */
    suspend fun searchBooks(keyword: String, audience: EnumValue): List<BookItem> = getBookshelfBooks(keyword, audience)

    /** The reading history, most recent first. */
    suspend fun getReadingHistory(): List<BookItem> = getHistory()

    // getRankings in the one-argument form its continuation frame (GetRankingsContinuation) re-enters.
    /** The recommended ranking for [audience] (all readers when null). */
    suspend fun getRankings(audience: EnumValue?): NovelRankingData = getRankings(audience ?: EnumValue.Recommend, RankingKind.Recommend)

    /** A ranking's books as the ranking loader (ChapterListLoader) reads them, with the ranking's title and subtitle. */
    suspend fun getRankingBooks(audience: EnumValue, kind: RankingKind, categoryId: Long?): RankingBooksPage =
        getRankings(audience, kind, categoryId).let { RankingBooksPage(it.title, it.subtitle, it.books.filterIsInstance<BookItem>()) }

    // The chapter page as LoadPageContinuation's frame resumes it (the repository kept across the call).

    /** A book's chapter page (titles, no text yet): the catalog's one page. */
    suspend fun loadPage(bookId: Long): NovelChapterPage = getChapterList(bookId)
}

/** One ranking's page: its title, subtitle and books. */
class RankingBooksPage(val title: String, val subtitle: String, val books: List<BookItem>)
