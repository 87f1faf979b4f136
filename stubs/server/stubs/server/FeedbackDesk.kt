// Stands in for the app server's feedback desk (tickets, their images and reply threads), in memory.
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import stubs.server.StubServer.Companion.str

/**
 * Feedback endpoints under /api/app/feedback/: the form's categories, image upload (multipart),
 * submit, the user's tickets (newest first, paged), a ticket's thread and the user's replies.
 * Support answers through [supportReply].
 */
class FeedbackDesk(private val server: StubServer) {
    data class Message(val id: Long, val fromSupport: Boolean, val content: String, val images: List<String>, val createdAt: Long)
    data class Ticket(val id: Long, val userId: Int, val category: String, val content: String, val images: List<String>,
                      val createdAt: Long, var status: Int = 0, val messages: MutableList<Message> = mutableListOf())

    val categories = linkedMapOf("BUG" to "功能异常", "SUGGESTION" to "产品建议", "REWARD" to "金币/提现", "OTHER" to "其他")
    val maxContentLength = 500
    val maxImages = 6
    val tickets = mutableListOf<Ticket>()
    /** Uploaded images: URL -> bytes. */
    val images = linkedMapOf<String, ByteArray>()
    private var nextId = 1L

    init {
        server.routes["/api/app/feedback/config"] = { _, _, _ ->
            server.ok(mapOf("categories" to categories.map { mapOf("key" to it.key, "label" to it.value) },
                "maxContentLength" to maxContentLength, "maxImages" to maxImages))
        }
        server.routes["/api/app/feedback/image"] = { request, _, _ -> upload(request) }
        server.routes["/api/app/feedback/submit"] = { _, body, userId -> submit(body, userId) }
        server.routes["/api/app/feedback/my"] = { request, _, userId -> myTickets(request, userId) }
        server.routes["/api/app/feedback/detail"] = { request, _, userId ->
            val ticket = find(request.url.queryParameter("id")?.toLongOrNull(), userId)
            if (ticket == null) server.fail(404, "反馈不存在") else server.ok(detailJson(ticket))
        }
        server.routes["/api/app/feedback/reply"] = { _, body, userId -> reply(body, userId) }
    }

    private fun upload(request: RecordedRequest): MockResponse {
        val bytes = request.body?.toByteArray() ?: ByteArray(0)
        val type = request.headers["Content-Type"].orEmpty()
        if (!type.startsWith("multipart/") || bytes.isEmpty()) return server.fail(400, "请选择图片")
        val url = synchronized(this) { "https://files.invalid/feedback/${nextId++}.jpg".also { images[it] = bytes } }
        return server.ok(mapOf("url" to url))
    }

    private fun imagesOf(body: JsonObject): List<String>? =
        body.getAsJsonArray("images")?.map { it.asString }.orEmpty().takeIf { list -> list.all { it in images } }

    private fun submit(body: JsonObject, userId: Int): MockResponse {
        val category = body.str("category").orEmpty()
        val content = body.str("content").orEmpty().trim()
        val pics = imagesOf(body) ?: return server.fail(400, "图片未上传")
        return when {
            category !in categories -> server.fail(400, "反馈类型不正确")
            content.isEmpty() -> server.fail(400, "请填写反馈内容")
            content.length > maxContentLength -> server.fail(400, "反馈内容过长")
            pics.size > maxImages -> server.fail(400, "最多上传${maxImages}张图片")
            else -> synchronized(this) {
                val ticket = Ticket(nextId++, userId, category, content, pics, server.clock())
                tickets += ticket
                server.ok(mapOf("id" to ticket.id, "toast" to "感谢反馈，我们会尽快处理"))
            }
        }
    }

    private fun myTickets(request: RecordedRequest, userId: Int): MockResponse {
        val page = request.url.queryParameter("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = request.url.queryParameter("pageSize")?.toIntOrNull()?.coerceIn(1, 50) ?: 10
        val mine = synchronized(this) { tickets.filter { it.userId == userId }.sortedByDescending { it.id } }
        val rows = mine.drop((page - 1) * size).take(size).map(::itemJson)
        return server.ok(mapOf("list" to rows, "total" to mine.size, "page" to page, "pageSize" to size,
            "hasMore" to (page * size < mine.size)))
    }

    private fun reply(body: JsonObject, userId: Int): MockResponse {
        val ticket = find(body.get("id")?.asLong, userId) ?: return server.fail(404, "反馈不存在")
        val content = body.str("content").orEmpty().trim()
        val pics = imagesOf(body) ?: return server.fail(400, "图片未上传")
        return when {
            ticket.status == 2 -> server.fail(400, "反馈已关闭")
            content.isEmpty() && pics.isEmpty() -> server.fail(400, "请填写补充内容")
            pics.size > maxImages -> server.fail(400, "最多上传${maxImages}张图片")
            else -> synchronized(this) {
                val message = Message(nextId++, false, content, pics, server.clock())
                ticket.messages += message
                ticket.status = 0
                server.ok(mapOf("id" to message.id, "toast" to ""))
            }
        }
    }

    /** Support's answer to a ticket: the ticket shows as replied. */
    fun supportReply(ticketId: Long, content: String) = synchronized(this) {
        val ticket = tickets.first { it.id == ticketId }
        ticket.messages += Message(nextId++, true, content, emptyList(), server.clock())
        ticket.status = 1
    }

    private fun find(id: Long?, userId: Int) = synchronized(this) { tickets.firstOrNull { it.id == id && it.userId == userId } }

    private fun itemJson(t: Ticket) = mapOf("id" to t.id, "category" to t.category, "content" to t.content, "images" to t.images,
        "status" to t.status, "replyCount" to t.messages.count { it.fromSupport }, "createdAt" to t.createdAt)

    private fun detailJson(t: Ticket) = mapOf("ticket" to itemJson(t), "messages" to
        (listOf(Message(0, false, t.content, t.images, t.createdAt)) + t.messages).map {
            mapOf("id" to it.id, "fromSupport" to it.fromSupport, "content" to it.content, "images" to it.images, "createdAt" to it.createdAt)
        })
}
