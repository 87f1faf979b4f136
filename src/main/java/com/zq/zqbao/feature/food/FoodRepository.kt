package com.zq.zqbao.feature.food

import android.content.Context
import android.net.Uri
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.FoodBodyMetricData
import com.zq.zqbao.data.remote.model.FoodImageUploadResponse
import com.zq.zqbao.data.remote.model.FoodPageResponse
import com.zq.zqbao.data.remote.model.FoodRecordData
import com.zq.zqbao.data.remote.model.FoodRecordsResponse
import com.zq.zqbao.data.remote.model.FoodSearchResponse
import com.zq.zqbao.data.remote.model.SaveBodyMetricRequest
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import com.zq.zqbao.data.remote.model.SaveFoodRecordResponse
import com.zq.zqbao.data.remote.model.FoodSummaryData
import com.zq.zqbao.data.remote.model.SaveFoodTargetRequest
import com.zq.zqbao.data.remote.response.ApiResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The food diary's server calls, plus the search history kept on the device (SharedPreferences
 * "food_search_history", key "keywords", joined by U+001F). The page of a date is kept until a
 * forced refresh or a write.
 */
class FoodRepository(val apiService: ApiService, val context: Context) {
    val api: ApiService get() = apiService
    private val pageCache = HashMap<String, FoodPageResponse>()

    suspend fun fetchFoodPage(date: String?, agoDays: Int? = null, forceRefresh: Boolean = false): FoodPageResponse {
        val key = "$date/$agoDays"
        if (!forceRefresh) synchronized(pageCache) { pageCache[key] }?.let { return it }
        val page = unwrap(apiService.getFoodPage(date, agoDays), "加载饮食数据失败")
        synchronized(pageCache) { pageCache[key] = page }
        return page
    }

    /** The page of the day [dateMillis] falls on ("yyyy-MM-dd" in the device's zone). */
    suspend fun loadPage(dateMillis: Long): FoodPageResponse =
        fetchFoodPage(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(dateMillis)))

    /** The calorie and nutrient summary of the page of [date] (or [agoDays] back). */
    suspend fun loadSummary(date: String?, agoDays: Int?): FoodSummaryData? = fetchFoodPage(date, agoDays).summary

    /** Height, weight and BMI as today's page carries them. */
    suspend fun loadBodyMetric(): FoodBodyMetricData? = fetchFoodPage(null).bodyMetric

    /** The foods recorded on [date]. */
    suspend fun loadFoodList(date: String?): List<FoodRecordData> = fetchFoodPage(date).records

    /** Deletes every record of the day [agoDays] back; answers how many went. */
    suspend fun deleteAll(agoDays: Int): Int {
        val records = fetchFoodPage(null, agoDays, forceRefresh = true).records
        try {
            records.forEach { check(apiService.deleteFoodRecord(it.id), "删除失败") }
        } finally {
            forget()
        }
        return records.size
    }

    /** Records [keyword] in the server's history for [date]; answers that date's page. */
    suspend fun searchFood(keyword: String, date: String?, source: String? = null): FoodPageResponse =
        unwrap(apiService.recordFoodSearch(keyword, date, source), "搜索失败")

    suspend fun searchFoods(page: Int, pageSize: Int, keyword: String): Result<FoodSearchResponse> =
        runCatching { unwrap(searchFoodItems(keyword, page, pageSize), "搜索失败") }

    suspend fun searchFoodsByKeyword(page: Int, pageSize: Int, keyword: String): Result<FoodSearchResponse> =
        searchFoods(page, pageSize, keyword)

    /** Saves and answers the page of the record's date, fresh from the server. */
    suspend fun saveRecord(request: SaveFoodRecordRequest): FoodPageResponse {
        unwrap(apiService.saveFoodRecord(request), "保存失败")
        forget()
        return fetchFoodPage(request.targetDate, forceRefresh = true)
    }

    suspend fun saveFoodRecord(request: SaveFoodRecordRequest): Result<SaveFoodRecordResponse> =
        runCatching { unwrap(apiService.saveFoodRecord(request), "保存失败").also { forget() } }

    suspend fun deleteRecord(id: Long): Result<Unit> = runCatching { check(apiService.deleteFoodRecord(id), "删除失败"); forget() }

    @JvmName("deleteRecord")
    suspend fun deleteRecord(record: FoodRecordData): Result<Unit> = deleteRecord(record.id)

    suspend fun getFoodRecords(page: Int, pageSize: Int, keyword: String?): Result<FoodRecordsResponse> =
        runCatching { unwrap(apiService.getFoodRecords(null, page, pageSize, keyword?.takeIf { it.isNotBlank() }), "加载饮食记录失败") }

    suspend fun loadRecords(pageNo: Int, pageSize: Int, query: String?): Result<FoodRecordsResponse> =
        getFoodRecords(pageNo, pageSize, query)

    /** The first page of the records list, filtered by [query]. */
    @JvmName("loadRecords")
    suspend fun loadRecords(query: String?): Result<FoodRecordsResponse> = getFoodRecords(1, 20, query)

    suspend fun saveBodyMetric(height: Double, weight: Double): Result<SaveFoodRecordResponse> =
        runCatching { unwrap(apiService.saveFoodBodyMetric(SaveBodyMetricRequest(height, weight)), "保存失败").also { forget() } }

    suspend fun saveFoodTarget(targetId: Int): Result<Unit> =
        runCatching { check(apiService.saveFoodTarget(SaveFoodTargetRequest(targetId)), "保存失败"); forget() }

    suspend fun uploadFoodImage(uri: Uri): Result<FoodImageUploadResponse> = runCatching {
        val resolver = context.contentResolver
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: error("读取图片失败")
        val type = resolver.getType(uri) ?: "image/jpeg"
        val part = MultipartBody.Part.createFormData("file", uri.lastPathSegment ?: "food.jpg", bytes.toRequestBody(type.toMediaTypeOrNull()))
        unwrap(apiService.uploadFoodImage(part), "上传菜品图片失败")
    }

    /** Clears the history on the device and on the server. */
    suspend fun clearLegacyHistory(): Result<Unit> = runCatching {
        saveSearchHistory(emptyList())
        check(apiService.clearFoodSearchHistory(), "清空历史失败")
    }

    fun loadSearchHistory(): List<String> =
        prefs().getString(KEY, "").orEmpty().split(SEPARATOR).map { it.trim() }.filter { it.isNotBlank() }

    fun saveSearchHistory(keywords: List<String>) {
        prefs().edit().putString(KEY, keywords.joinToString(SEPARATOR)).apply()
    }

    fun saveHistoryKeywords(keywords: List<String>) = saveSearchHistory(keywords)

    private fun prefs() = context.getSharedPreferences("food_search_history", Context.MODE_PRIVATE)

    /** After a write every kept page is stale. */
    private fun forget() = synchronized(pageCache) { pageCache.clear() }

    private fun <T> unwrap(response: ApiResponse<T>, fallback: String): T {
        val data = response.data
        if (response.isSuccess && data != null) return data
        throw IllegalStateException(response.msg?.takeIf { it.isNotBlank() } ?: fallback)
    }

    private fun check(response: ApiResponse<*>, fallback: String) {
        if (!response.isSuccess) throw IllegalStateException(response.msg?.takeIf { it.isNotBlank() } ?: fallback)
    }

    /** Today's summary when its intake lies between [minKcal] and [maxKcal] (no upper bound when that is not above [minKcal]); null otherwise (LoadSummaryRangeContinuation's frame). */
    suspend fun loadSummaryRange(minKcal: Double, maxKcal: Double): FoodSummaryData? =
        loadSummary(null, null)?.takeIf { it.totalKcal >= minKcal && (maxKcal <= minKcal || it.totalKcal <= maxKcal) }

    // FoodFetchContinuation, SaveRecordContinuation and UpdateRecordContinuation pass their continuation third, with one
    // more argument after it (a shape no suspend function compiles to): plain functions that run the suspend call on
    // that continuation and answer its value, or COROUTINE_SUSPENDED while it waits.

    /** The page [agoDays] back (of [date] when given), fresh from the server unless [forceRefresh] is 0. */
    fun loadFoodPage(agoDays: Int, forceRefresh: Int, continuation: Continuation<Any?>, date: String?): Any? =
        suspend { fetchFoodPage(date, agoDays, forceRefresh != 0) }.startCoroutineUninterceptedOrReturn(continuation)

    /** Saves a record of [foodName], [grams] g and [totalKcal] kcal for today; the page answered. */
    fun saveRecord(grams: Int, totalKcal: Int, continuation: Continuation<Any?>, foodName: String?): Any? =
        suspend {
            saveRecord(SaveFoodRecordRequest(foodName = foodName.orEmpty(), grams = grams.toDouble(), totalKcal = totalKcal.toDouble()))
        }.startCoroutineUninterceptedOrReturn(continuation)

    /** Today's record [id] saved again with [grams] g (its kcal and nutrients scaled to them) and [foodName] when given; the page answered, null when today has no such record. */
    fun updateRecord(id: Int, grams: Int, continuation: Continuation<Any?>, foodName: String?): Any? =
        suspend {
            fetchFoodPage(null).records.firstOrNull { it.id == id.toLong() }?.let { record ->
                val scale = if (record.grams > 0.0) grams / record.grams else 0.0
                saveRecord(SaveFoodRecordRequest(record.id, foodName ?: record.foodName, grams.toDouble(), record.totalKcal * scale,
                    record.mealDate, record.category, record.imageUrl, record.protein * scale, record.carbs * scale, record.fat * scale))
            }
        }.startCoroutineUninterceptedOrReturn(continuation)

    private companion object {
        const val KEY = "keywords"
        const val SEPARATOR = "\u001f"
    }
}
