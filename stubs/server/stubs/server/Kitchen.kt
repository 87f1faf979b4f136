// Stands in for the app's server: the food diary (foods, records, targets, body metrics) and the recipes (collections, likes).
package stubs.server

import com.google.gson.JsonObject
import mockwebserver3.RecordedRequest
import stubs.server.StubServer.Companion.str
import java.time.Instant
import java.time.ZoneId

/**
 * Food and recipe endpoints, kept in memory per user. [install] adds them to [server]'s routes.
 * Dates are yyyy-MM-dd in the server's zone, "today" taken from the server's clock.
 */
class Kitchen(private val server: StubServer) {
    data class Food(val id: Long, val name: String, val categoryId: Long, val kcalPer100g: Double, val proteinPer100g: Double,
                    val fatPer100g: Double, val carbsPer100g: Double, val gramsPerUnit: Double = 100.0)
    data class Record(val id: Long, val userId: Int, val mealDate: String, val foodName: String, val category: String?,
                      val imageUrl: String?, val grams: Double, val totalKcal: Double, val protein: Double, val carbs: Double, val fat: Double)
    data class Recipe(val id: Long, val categoryId: Long, val name: String, val description: String, val author: String,
                      val materials: List<Pair<String, String>>, val steps: List<String>, val tips: List<String>)

    val foodCategories = linkedMapOf(1L to "主食", 2L to "肉蛋", 3L to "蔬果")
    val foods = mutableListOf(
        Food(1, "米饭", 1, 116.0, 2.6, 0.3, 25.9, 150.0), Food(2, "馒头", 1, 223.0, 7.0, 1.1, 47.0, 100.0),
        Food(3, "鸡蛋", 2, 144.0, 13.3, 8.8, 2.8, 50.0), Food(4, "鸡胸肉", 2, 133.0, 24.6, 1.9, 0.6),
        Food(5, "苹果", 3, 53.0, 0.4, 0.2, 13.7, 200.0), Food(6, "西兰花", 3, 27.0, 3.5, 0.6, 3.7))
    /** Target presets (kcal) a user may pick. */
    val targetPresets = listOf("1800 减脂" to 1800, "2000 维持" to 2000, "2200 增肌" to 2200)
    val records = mutableListOf<Record>()
    val targets = HashMap<Int, Int>()
    val bodyMetrics = HashMap<Int, Pair<Double, Double>>()
    val searchHistory = HashMap<Int, MutableList<String>>()
    val uploads = mutableListOf<ByteArray>()
    private var nextRecordId = 1L

    val recipeCategories = linkedMapOf(1L to "家常菜", 2L to "汤羹", 3L to "烘焙")
    val recipes = mutableListOf(
        Recipe(1, 1, "番茄炒蛋", "酸甜下饭", "厨房小白", listOf("番茄" to "2个", "鸡蛋" to "3个"), listOf("鸡蛋打散炒熟盛出", "番茄炒软后倒回鸡蛋"), listOf("番茄去皮更入味")),
        Recipe(2, 1, "青椒土豆丝", "爽脆家常", "厨房小白", listOf("土豆" to "1个", "青椒" to "1个"), listOf("土豆切丝泡水", "大火快炒"), emptyList()),
        Recipe(3, 2, "紫菜蛋花汤", "十分钟快手汤", "汤汤水水", listOf("紫菜" to "5克", "鸡蛋" to "1个"), listOf("水开放紫菜", "淋入蛋液"), emptyList()),
        Recipe(4, 3, "戚风蛋糕", "松软细腻", "烘焙控", listOf("低筋面粉" to "85克", "鸡蛋" to "5个"), listOf("分蛋打发", "翻拌入模", "150度烤50分钟"), listOf("倒扣放凉防回缩")))
    /** Users who collected / liked each recipe, newest last. */
    val collected = HashMap<Long, LinkedHashSet<Int>>()
    val liked = HashMap<Long, LinkedHashSet<Int>>()
    val videos = (1..45L).map { mapOf("id" to it, "name" to "菜谱视频$it", "coverUrl" to "https://img.invalid/v$it.jpg", "videoUrl" to "https://video.invalid/v$it.mp4", "sort" to it) }

    fun install(): Kitchen {
        val r = server.routes
        r["/api/app/food/page"] = { req, _, user -> server.ok(page(user, req.q("date"), req.q("agoDays")?.toIntOrNull())) }
        r["/api/app/food/records"] = { req, _, user -> foodRecords(user, req) }
        r["/api/app/food/search"] = { req, _, _ -> searchFoods(req) }
        r["/api/app/food/search/record"] = { req, _, user ->
            val keyword = req.q("keyword")?.trim().orEmpty()
            if (keyword.isEmpty()) server.fail(400, "关键词不能为空")
            else { synchronized(this) { remember(user, keyword) }; server.ok(page(user, req.q("date"), null)) }
        }
        r["/api/app/food/search/history/clear"] = { _, _, user -> synchronized(this) { searchHistory.remove(user) }; server.ok(null) }
        r["/api/app/food/record/save"] = { _, body, user -> saveRecord(user, body) }
        r["/api/app/food/record/delete"] = { req, _, user ->
            val id = req.q("id")?.toLongOrNull()
            if (synchronized(this) { records.removeIf { it.id == id && it.userId == user } }) server.ok(null) else server.fail(404, "记录不存在")
        }
        r["/api/app/food/body-metric"] = { _, body, user ->
            val h = body.num("heightCm"); val w = body.num("weightKg")
            when {
                h == null || h < 50 || h > 250 -> server.fail(400, "身高应在50-250cm之间")
                w == null || w < 20 || w > 300 -> server.fail(400, "体重应在20-300kg之间")
                else -> { synchronized(this) { bodyMetrics[user] = h to w }; server.ok(mapOf("bodyMetric" to bodyMetric(user))) }
            }
        }
        r["/api/app/food/target"] = { _, body, user ->
            val kcal = body.num("targetId")?.toInt()
            if (kcal == null || kcal < 800 || kcal > 5000) server.fail(400, "目标热量应在800-5000之间")
            else { synchronized(this) { targets[user] = kcal }; server.ok(null) }
        }
        r["/api/app/food/image/upload"] = { req, _, _ ->
            val size = req.body?.size ?: 0
            if (size == 0) server.fail(400, "图片不能为空")
            else { val n = synchronized(this) { uploads += req.body!!.toByteArray(); uploads.size }; server.ok(mapOf("url" to "https://img.invalid/food/$n.jpg")) }
        }
        r["/api/app/caipu/categories"] = { _, _, _ -> server.ok(recipeCategories.map { mapOf("id" to it.key, "name" to it.value) }) }
        r["/api/app/caipu/recipes"] = { req, _, _ ->
            val categoryId = req.q("categoryId")?.toLongOrNull(); val keyword = req.q("keyword")?.trim().orEmpty()
            val found = synchronized(this) { recipes.filter { (categoryId == null || it.categoryId == categoryId) && (keyword.isEmpty() || it.name.contains(keyword) || it.materials.any { m -> m.first.contains(keyword) }) }.map(::card) }
            server.ok(paged(found, req))
        }
        r["/api/app/caipu/videos"] = { req, _, _ -> server.ok(paged(videos, req)) }
        r["/api/app/caipu/detail"] = { req, _, user ->
            val recipe = synchronized(this) { recipes.find { it.id == req.q("id")?.toLongOrNull() } }
            if (recipe == null) server.fail(404, "菜谱不存在") else server.ok(detail(recipe, user))
        }
        r["/api/app/caipu/toggle"] = { _, body, user -> toggle(user, body) }
        r["/api/app/caipu/collections"] = { req, _, user ->
            val mine = synchronized(this) { recipes.filter { user in collected[it.id].orEmpty() }.map(::card) }
            server.ok(paged(mine, req))
        }
        return this
    }

    fun today(): String = Instant.ofEpochMilli(server.clock()).atZone(ZoneId.systemDefault()).toLocalDate().toString()

    private fun page(user: Int, date: String?, agoDays: Int?): Map<String, Any?> = synchronized(this) {
        val day = date?.takeIf { it.isNotBlank() } ?: today()
        val dayRecords = records.filter { it.userId == user && it.mealDate == day }
        val target = targets[user] ?: 2000
        val total = dayRecords.sumOf { it.totalKcal }
        mapOf("selectedDate" to day, "date" to day, "agoDays" to agoDays,
            "records" to dayRecords.map(::recordJson), "bodyMetric" to bodyMetric(user),
            "summary" to mapOf("dailyTargetKcal" to target, "totalKcal" to total, "remainingKcal" to (target - total),
                "protein" to dayRecords.sumOf { it.protein }, "carbs" to dayRecords.sumOf { it.carbs }, "fat" to dayRecords.sumOf { it.fat }),
            "config" to mapOf("historyKeywords" to searchHistory[user].orEmpty().toList(), "searchPlaceholder" to "搜索食物",
                "suggestKeywords" to foods.take(3).map { it.name },
                "hotCategories" to foodCategories.map { mapOf("id" to it.key, "name" to it.value) },
                "recordButtonText" to "记录饮食", "confirmButtonText" to "保存", "cancelButtonText" to "取消",
                "targetPresets" to targetPresets.map { mapOf("label" to it.first, "value" to it.second) },
                "healthHintText" to "填写身高体重，计算BMI"))
    }

    private fun bodyMetric(user: Int): Map<String, Any>? = bodyMetrics[user]?.let { (h, w) ->
        mapOf("heightCm" to h, "weightKg" to w, "bmi" to Math.round(w / (h / 100) / (h / 100) * 10) / 10.0)
    }

    private fun foodRecords(user: Int, req: RecordedRequest) = synchronized(this) {
        val keyword = req.q("keyword")?.trim().orEmpty()
        val date = req.q("date")
        val mine = records.filter { it.userId == user && (date == null || it.mealDate == date) && (keyword.isEmpty() || it.foodName.contains(keyword)) }
            .sortedWith(compareByDescending<Record> { it.mealDate }.thenByDescending { it.id })
        server.ok(paged(mine.map(::recordJson), req, "page"))
    }

    private fun searchFoods(req: RecordedRequest) = synchronized(this) {
        val query = req.q("query")?.trim().orEmpty()
        val categoryId = foodCategories.entries.find { it.value == query }?.key
        val found = foods.filter { query.isNotEmpty() && (it.name.contains(query) || it.categoryId == categoryId) }.map {
            mapOf("id" to it.id, "name" to it.name, "gramsPerUnit" to it.gramsPerUnit, "kcalPer100g" to it.kcalPer100g,
                "proteinPer100g" to it.proteinPer100g, "fatPer100g" to it.fatPer100g, "carbsPer100g" to it.carbsPer100g)
        }
        server.ok(paged(found, req) + ("keyword" to query))
    }

    private fun saveRecord(user: Int, body: JsonObject) = synchronized(this) {
        val name = body.str("foodName")?.trim().orEmpty()
        val grams = body.num("grams") ?: 0.0
        val kcal = body.num("totalKcal") ?: 0.0
        val id = body.num("id")?.toLong()
        val existing = id?.let { i -> records.find { it.id == i && it.userId == user } }
        when {
            name.isEmpty() -> server.fail(400, "食物名称不能为空")
            grams <= 0 -> server.fail(400, "克数必须大于0")
            kcal <= 0 -> server.fail(400, "预估热量必须大于0")
            id != null && existing == null -> server.fail(404, "记录不存在")
            else -> {
                val record = Record(existing?.id ?: nextRecordId++, user, body.str("targetDate")?.takeIf { it.isNotBlank() } ?: existing?.mealDate ?: today(),
                    name, body.str("category"), body.str("imageUrl"), grams, kcal,
                    body.num("protein") ?: 0.0, body.num("carbs") ?: 0.0, body.num("fat") ?: 0.0)
                records.removeIf { it.id == record.id }
                records += record
                server.ok(mapOf("record" to recordJson(record), "bodyMetric" to bodyMetric(user)))
            }
        }
    }

    private fun toggle(user: Int, body: JsonObject) = synchronized(this) {
        val recipe = recipes.find { it.id == body.num("recipeId")?.toLong() }
        val set = when (body.str("action")) { "collect" -> collected; "like" -> liked; else -> null }
        when {
            recipe == null -> server.fail(404, "菜谱不存在")
            set == null -> server.fail(400, "不支持的操作")
            else -> {
                val users = set.getOrPut(recipe.id) { LinkedHashSet() }
                if (!users.remove(user)) users += user
                server.ok(toggleState(recipe, user))
            }
        }
    }

    private fun toggleState(recipe: Recipe, user: Int) = mapOf(
        "isCollected" to (user in collected[recipe.id].orEmpty()), "isLiked" to (user in liked[recipe.id].orEmpty()),
        "collectCount" to collected[recipe.id].orEmpty().size, "likeCount" to liked[recipe.id].orEmpty().size)

    private fun detail(recipe: Recipe, user: Int): Map<String, Any?> {
        val state = synchronized(this) { toggleState(recipe, user) }
        return mapOf("recipe" to mapOf("id" to recipe.id, "name" to recipe.name, "description" to recipe.description,
                "imageUrl" to "https://img.invalid/r${recipe.id}.jpg", "author" to mapOf("name" to recipe.author),
                "stats" to mapOf("collectCount" to state["collectCount"], "likeCount" to state["likeCount"]),
                "isCollected" to state["isCollected"], "isLiked" to state["isLiked"]),
            "materials" to recipe.materials.map { mapOf("name" to it.first, "amount" to it.second) },
            "steps" to recipe.steps.map { mapOf("content" to it) }, "tips" to recipe.tips)
    }

    private fun card(recipe: Recipe) = mapOf("id" to recipe.id, "name" to recipe.name, "description" to recipe.description,
        "imageUrl" to "https://img.invalid/r${recipe.id}.jpg", "categoryId" to recipe.categoryId, "collectCount" to collected[recipe.id].orEmpty().size)

    private fun recordJson(r: Record) = mapOf("id" to r.id, "mealDate" to r.mealDate, "foodName" to r.foodName, "category" to r.category,
        "imageUrl" to r.imageUrl, "grams" to r.grams, "totalKcal" to r.totalKcal, "protein" to r.protein, "carbs" to r.carbs, "fat" to r.fat)

    private fun remember(user: Int, keyword: String) {
        val list = searchHistory.getOrPut(user) { mutableListOf() }
        list.removeAll { it.equals(keyword, ignoreCase = true) }
        list.add(0, keyword)
        while (list.size > 20) list.removeAt(list.size - 1)
    }

    companion object {
        fun RecordedRequest.q(name: String): String? = url.queryParameter(name)
        fun JsonObject.num(key: String): Double? = get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble

        /** One page of [all]: page number from ?pageNo= (or [pageParam]), size from ?pageSize= (default 20). */
        fun paged(all: List<Any>, req: RecordedRequest, pageParam: String = "pageNo"): Map<String, Any> {
            val pageNo = (req.q(pageParam)?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val pageSize = (req.q("pageSize")?.toIntOrNull() ?: 20).coerceIn(1, 100)
            return mapOf("list" to all.drop((pageNo - 1) * pageSize).take(pageSize), "total" to all.size, "pageNo" to pageNo, "pageSize" to pageSize)
        }
    }
}
