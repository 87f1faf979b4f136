// Stands in for the server's novel module (app/novel/* and the novel.* WebSocket frames): a small catalogue of books with chapter text, rankings, each user's bookshelf, history and reading progress, and reading-time coin rewards.
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import stubs.server.StubServer.Companion.str

/**
 * Registers the app/novel endpoints on [server] ([install]). Books are kept in memory; a user's
 * shelf is ordered by when a book was added, the history by when it was last read.
 */
class NovelCatalogue(private val server: StubServer) {
    data class Chapter(val id: Long, val no: Int, val title: String, val content: String, val vip: Boolean = false)
    data class Book(
        val id: Long, val title: String, val author: String, val audience: String, val categoryId: Long,
        val categoryName: String, val completed: Boolean, val original: Boolean, val score: Double, val readCount: Long,
        val searchCount: Long, val publishedAt: Long, val intro: String, val rewardMode: String, val coins: Int,
        val chapters: List<Chapter>,
    )
    data class Progress(val chapterId: Long, val chapterNo: Int, val progressPercent: Double, val location: String?,
                        val seconds: Int, val at: Long)

    val books = linkedMapOf<Long, Book>()
    /** userId -> bookId -> time added. */
    val shelves = HashMap<Int, LinkedHashMap<Long, Long>>()
    /** userId -> bookId -> last progress (the history). */
    val progress = HashMap<Int, LinkedHashMap<Long, Progress>>()

    private val rankingTypes = linkedMapOf("RECOMMEND" to "推荐榜", "HOT_READ" to "热读榜", "NEW_BOOK" to "新书榜",
        "COMPLETED" to "完结榜", "ORIGINAL" to "原创榜", "HOT_SEARCH" to "热搜榜", "HIGH_SCORE" to "高分榜")

    init {
        val seeds = listOf(
            Triple("山河旧梦", "MALE", "历史"), Triple("星海归途", "MALE", "科幻"), Triple("青云剑录", "MALE", "玄幻"),
            Triple("长街灯火", "FEMALE", "都市"), Triple("花开半夏", "FEMALE", "言情"), Triple("雾城疑案", "ALL", "悬疑"),
        )
        seeds.forEachIndexed { i, (title, audience, category) ->
            val id = 101L + i
            val chapters = (1..4).map { no ->
                Chapter(id * 100 + no, no, "第${no}章", "《$title》第${no}章。\n" + "这是第${no}章的正文，故事继续向前。".repeat(12), vip = no == 4)
            }
            books[id] = Book(id, title, "作者${i + 1}", audience, 10L + i, category, completed = i % 2 == 0,
                original = i % 3 == 0, score = 9.5 - i * 0.3, readCount = 50_000L * (i + 1), searchCount = (6L - i) * 100,
                publishedAt = 1_700_000_000_000L + i * 86_400_000L, intro = "$title：一部${category}小说。",
                rewardMode = if (i % 2 == 0) "chapter" else "minute", coins = 10 + i, chapters = chapters)
        }
    }

    /** userId -> "bookId:chapterId:day" chapters already rewarded. */
    val chapterRewards = HashMap<Int, MutableSet<String>>()
    /** userId -> bookId -> reading seconds not yet turned into coins. */
    private val pendingSeconds = HashMap<Int, HashMap<Long, Int>>()
    /** The reading session's start, resume, pause and exit frames, in the order received. */
    val readingEvents = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun install(): NovelCatalogue {
        server.routes["/api/app/novel/*"] = ::route
        listOf("start", "resume", "pause", "exit").forEach { event ->
            server.sockets.handlers["novel.reading.$event"] = { _, data, _ ->
                readingEvents += event
                "novel.reading.$event" to mapOf("success" to (books[data.get("bookId")?.asLong] != null))
            }
        }
        server.sockets.handlers["novel.reading.heartbeat"] = { userId, data, _ -> synchronized(this) { heartbeat(userId, data) } }
        server.sockets.handlers["novel.chapter.reward"] = { userId, data, _ -> synchronized(this) { chapterReward(userId, data) } }
        return this
    }

    /** Per-minute books earn their coins for each full minute read (at most 120 s a beat). */
    private fun heartbeat(userId: Int, data: JsonObject): Pair<String, Any?> {
        val book = books[data.get("bookId")?.asLong]
        val seconds = data.get("incrementSec")?.asInt?.coerceIn(0, 120) ?: 0
        if (book == null || book.rewardMode != "minute") return "novel.reading.heartbeat" to mapOf("success" to false, "coin" to 0)
        val pending = pendingSeconds.getOrPut(userId) { HashMap() }
        val total = (pending[book.id] ?: 0) + seconds
        pending[book.id] = total % 60
        return "novel.reading.heartbeat" to credit(userId, book, total / 60 * book.coins)
    }

    /** Per-chapter books earn their coins once a chapter a day; VIP chapters that can't be read earn none. */
    private fun chapterReward(userId: Int, data: JsonObject): Pair<String, Any?> {
        val book = books[data.get("bookId")?.asLong]
        val chapter = book?.chapters?.firstOrNull { it.id == data.get("chapterId")?.asLong }
        val day = java.time.Instant.ofEpochMilli(server.clock()).atZone(java.time.ZoneId.of("Asia/Shanghai")).toLocalDate()
        val fresh = chapter != null && !chapter.vip && book.rewardMode == "chapter" &&
            chapterRewards.getOrPut(userId) { HashSet() }.add("${book.id}:${chapter.id}:$day")
        return "novel.chapter.reward" to if (fresh) credit(userId, book!!, book.coins) else mapOf("success" to false, "coin" to 0)
    }

    private fun credit(userId: Int, book: Book, coins: Int): Map<String, Any?> {
        val account = server.accounts.user(userId) ?: return mapOf("success" to false, "coin" to 0)
        account.coin += coins
        return mapOf("success" to true, "bookId" to book.id, "coin" to coins, "totalCoin" to account.coin)
    }

    private fun route(request: RecordedRequest, body: JsonObject, userId: Int): MockResponse {
        val parts = request.url.encodedPath.trimEnd('/').removePrefix("/api/app/novel/").split('/')
        val q = { name: String -> request.url.queryParameter(name) }
        val method = request.method
        return synchronized(this) {
            when {
                parts == listOf("home") -> home(userId, q("audience"), q("rankingType"),
                    q("recommendPage")?.toIntOrNull() ?: 1, q("recommendPageSize")?.toIntOrNull() ?: 10)
                parts == listOf("status") -> server.ok(mapOf("module" to "novel", "status" to "ENABLED",
                    "tenant" to mapOf("companyId" to 1, "appId" to "stub"), "repositoryCount" to books.size))
                parts == listOf("ranking-meta") -> server.ok(mapOf("title" to "排行榜", "subtitle" to "",
                    "rankingTypes" to rankingTypes.map { (type, name) -> mapOf("type" to type, "name" to name) },
                    "categories" to inAudience(q("audience")).map { mapOf("categoryId" to it.categoryId, "name" to it.categoryName) }))
                parts == listOf("rankings") -> {
                    val type = q("rankingType") ?: "RECOMMEND"
                    if (type !in rankingTypes) return@synchronized server.fail(400, "榜单类型不存在: $type")
                    val list = ranking(type, inAudience(q("audience")).filter { b ->
                        q("categoryId")?.toLongOrNull()?.let { it == b.categoryId } ?: true
                    }).take(q("pageSize")?.toIntOrNull() ?: 20)
                    server.ok(mapOf("title" to rankingTypes[type], "subtitle" to "", "rankingType" to type,
                        "books" to list.mapIndexed { i, b -> bookJson(userId, b) + ("rank" to i + 1) }))
                }
                parts == listOf("books") -> {
                    val keyword = q("keyword")?.trim().orEmpty()
                    val found = inAudience(q("audience")).filter { b ->
                        keyword.isEmpty() || b.title.contains(keyword) || b.author.contains(keyword) || b.categoryName.contains(keyword)
                    }.filter { b -> q("categoryId")?.toLongOrNull()?.let { it == b.categoryId } ?: true }
                    server.ok(mapOf("books" to ranking(if (q("sortBy") == "HOT_READ") "HOT_READ" else "RECOMMEND", found)
                        .map { bookJson(userId, it) }))
                }
                parts.size == 2 && parts[0] == "books" -> book(parts[1])?.let { server.ok(bookJson(userId, it)) } ?: noBook()
                parts.size == 3 && parts[0] == "books" && parts[2] == "chapters" -> book(parts[1])?.let { b ->
                    server.ok(mapOf("chapters" to b.chapters.map { chapterJson(it, false) }, "pagination" to mapOf(
                        "page" to 1, "pageSize" to b.chapters.size, "totalItems" to b.chapters.size, "totalPages" to 1, "hasMore" to false)))
                } ?: noBook()
                parts.size == 2 && parts[0] == "chapters" -> books.values.flatMap { it.chapters }
                    .firstOrNull { it.id == parts[1].toLongOrNull() }?.let { server.ok(chapterJson(it, true)) }
                    ?: server.fail(404, "章节不存在")
                parts == listOf("reading-progress") && method == "POST" -> saveProgress(userId, body)
                parts.size == 2 && parts[0] == "reading-progress" ->
                    server.ok(progress[userId]?.get(parts[1].toLongOrNull())?.let { progressJson(parts[1].toLong(), it) } ?: emptyMap<String, Any?>())
                parts == listOf("bookshelf") && method == "GET" -> server.ok(mapOf("books" to
                    shelf(userId).entries.sortedByDescending { it.value }.mapNotNull { books[it.key] }.map { bookJson(userId, it) }))
                parts == listOf("bookshelf") && method == "POST" -> {
                    val id = body.get("bookId")?.asLong
                    if (id == null || id !in books) return@synchronized noBook()
                    shelf(userId).putIfAbsent(id, server.clock())
                    server.ok(mapOf("bookId" to id, "bookshelfId" to id))
                }
                parts.size == 2 && parts[0] == "bookshelf" && method == "DELETE" -> {
                    val id = parts[1].toLongOrNull()
                    if (shelf(userId).remove(id) == null) server.fail(404, "书籍不在书架中") else server.ok(mapOf("bookId" to id))
                }
                parts == listOf("bookshelf", "batch-remove") -> server.ok(mapOf("removed" to ids(body).count { shelf(userId).remove(it) != null }))
                parts == listOf("history") -> server.ok(mapOf("books" to history(userId).entries.sortedByDescending { it.value.at }
                    .mapNotNull { books[it.key] }.map { bookJson(userId, it) }))
                parts == listOf("history", "batch-remove") -> server.ok(mapOf("removed" to ids(body).count { history(userId).remove(it) != null }))
                else -> server.fail(404, "not found: ${request.url.encodedPath}")
            }
        }
    }

    private fun home(userId: Int, audience: String?, rankingType: String?, page: Int, pageSize: Int): MockResponse {
        val pool = inAudience(audience)
        val good = ranking("RECOMMEND", pool)
        val from = ((page - 1) * pageSize).coerceAtMost(good.size)
        val type = rankingType?.takeIf { it in rankingTypes } ?: "RECOMMEND"
        val totalPages = (good.size + pageSize - 1) / pageSize
        return server.ok(mapOf(
            "search" to mapOf("placeholder" to (good.firstOrNull()?.title ?: "搜索书名或作者")),
            "categoryEntry" to mapOf("enabled" to true, "text" to "分类"),
            "rankingPreview" to mapOf("title" to rankingTypes[type], "moreText" to "更多",
                "tabs" to rankingTypes.map { (t, name) -> mapOf("type" to t, "name" to name) },
                "books" to ranking(type, pool).take(3).mapIndexed { i, b -> bookJson(userId, b) + ("rank" to i + 1) }),
            "goodBooks" to mapOf("title" to "好书推荐", "books" to good.subList(from, (from + pageSize).coerceAtMost(good.size))
                .map { bookJson(userId, it) }, "pagination" to mapOf("page" to page, "pageSize" to pageSize,
                "totalItems" to good.size, "totalPages" to totalPages, "hasMore" to (page < totalPages))),
        ))
    }

    private fun saveProgress(userId: Int, body: JsonObject): MockResponse {
        val bookId = body.get("bookId")?.asLong
        val book = books[bookId] ?: return noBook()
        val chapter = book.chapters.firstOrNull { it.id == body.get("chapterId")?.asLong }
            ?: return server.fail(404, "章节不存在")
        val percent = body.get("progressPercent")?.asDouble ?: 0.0
        if (percent < 0 || percent > 100) return server.fail(400, "进度超出范围")
        val before = history(userId)[book.id]
        history(userId)[book.id] = Progress(chapter.id, chapter.no, percent, body.str("location"),
            (before?.seconds ?: 0) + (body.get("durationSeconds")?.asInt ?: 0), server.clock())
        return server.ok(progressJson(book.id, history(userId)[book.id]!!))
    }

    private fun ranking(type: String, pool: List<Book>): List<Book> = when (type) {
        "HOT_READ" -> pool.sortedByDescending { it.readCount }
        "NEW_BOOK" -> pool.sortedByDescending { it.publishedAt }
        "COMPLETED" -> pool.filter { it.completed }.sortedByDescending { it.score }
        "ORIGINAL" -> pool.filter { it.original }.sortedByDescending { it.readCount }
        "HOT_SEARCH" -> pool.sortedByDescending { it.searchCount }
        "HIGH_SCORE" -> pool.sortedByDescending { it.score }
        else -> pool.sortedByDescending { it.score * it.readCount }
    }

    private fun inAudience(audience: String?) = books.values.filter {
        audience == null || audience == "ALL" || it.audience == audience || it.audience == "ALL"
    }

    private fun book(id: String) = books[id.toLongOrNull()]
    private fun shelf(userId: Int) = shelves.getOrPut(userId) { LinkedHashMap() }
    private fun history(userId: Int) = progress.getOrPut(userId) { LinkedHashMap() }
    private fun ids(body: JsonObject) = body.getAsJsonArray("bookIds")?.map { it.asLong }.orEmpty().distinct()
    private fun noBook() = server.fail(404, "书籍不存在")

    private fun bookJson(userId: Int, b: Book): Map<String, Any?> {
        val read = progress[userId]?.get(b.id)
        return mapOf("bookId" to b.id, "title" to b.title, "authorName" to b.author, "intro" to b.intro,
            "audience" to b.audience, "categoryName" to b.categoryName, "serialStatus" to if (b.completed) "COMPLETED" else "ONGOING",
            "score" to "%.1f".format(b.score), "readCount" to b.readCount, "wordCount" to b.chapters.sumOf { it.content.length }.toLong(),
            "chapterCount" to b.chapters.size, "rewardMode" to b.rewardMode,
            (if (b.rewardMode == "chapter") "coinsPerChapter" else "coinsPerMinute") to b.coins,
            "isInBookshelf" to (shelves[userId]?.containsKey(b.id) == true),
            "latestChapter" to chapterJson(b.chapters.last(), false),
            "lastReadAt" to read?.at?.toString(), "readingProgress" to read?.let { progressJson(b.id, it) })
    }

    private fun chapterJson(c: Chapter, withContent: Boolean) = mapOf("chapterId" to c.id, "chapterNo" to c.no,
        "title" to c.title, "isVip" to c.vip, "canRead" to !c.vip, "price" to if (c.vip) 20 else 0) +
        (if (withContent) mapOf("content" to if (c.vip) "" else c.content) else emptyMap())

    private fun progressJson(bookId: Long, p: Progress) = mapOf("bookId" to bookId, "chapterId" to p.chapterId,
        "chapterNo" to p.chapterNo, "chapterTitle" to books[bookId]?.chapters?.firstOrNull { it.id == p.chapterId }?.title,
        "progressPercent" to p.progressPercent, "location" to p.location)
}
