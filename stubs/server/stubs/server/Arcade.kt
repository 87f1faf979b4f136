// Stands in for the app's server: the game centre (categories, recommended and hot H5 games) and the WeChat group info.
package stubs.server

/** Game and WeChat-group endpoints; [install] adds them to [server]'s routes. */
class Arcade(private val server: StubServer) {
    val categories = mutableListOf(mapOf("id" to 1, "name" to "休闲", "order" to 1), mapOf("id" to 2, "name" to "益智", "order" to 2))
    /** Games as operators publish them; status 0 is taken down and never listed. */
    val games = mutableListOf(
        game(1, "消消乐", 1, hot = 1, recommend = true), game(2, "跳一跳", 1, hot = 0, recommend = true),
        game(3, "数独", 2, hot = 1, recommend = false), game(4, "下架游戏", 2, hot = 1, recommend = true, status = 0))
    val wechatGroup = linkedMapOf<String, Any?>("title" to "福利交流群", "description" to "扫码加入，每日领福利",
        "qrCodeUrl" to "https://img.invalid/group-qr.png", "joinUrl" to "https://weixin.invalid/g/1", "buttonText" to "保存二维码")

    /** Users who joined the group. */
    val members = linkedSetOf<Int>()

    fun game(id: Int, name: String, categoryId: Int, hot: Int, recommend: Boolean, status: Int = 1) = mapOf(
        "id" to id, "name" to name, "categoryId" to categoryId, "type" to 1, "url" to "https://game.invalid/$id/index.html",
        "hot" to hot, "order" to id, "status" to status, "recommend" to recommend, "bridgeEnabled" to 1, "adEnabled" to 1)

    fun install(): Arcade {
        val live = { games.filter { it["status"] == 1 } }
        server.routes["/api/app/game/categories"] = { _, _, _ -> server.ok(categories) }
        server.routes["/api/app/game/recommend"] = { _, _, _ -> server.ok(live().filter { it["recommend"] == true }) }
        server.routes["/api/app/game/hot"] = { _, _, _ -> server.ok(live().filter { it["hot"] == 1 }) }
        server.routes["/api/app/wechat-group/join"] = { _, _, user ->
            if (wechatGroup["qrCodeUrl"].toString().isBlank()) server.fail(503, "群已满，请稍后再试")
            else { synchronized(members) { members += user }; server.ok(wechatGroup) }
        }
        return this
    }
}
