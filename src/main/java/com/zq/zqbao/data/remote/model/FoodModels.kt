package com.zq.zqbao.data.remote.model

/** The food diary's home page for one date: config, the day's records, body metric and summary. */
data class FoodPageResponse(
    val selectedDate: String? = null,
    val date: String? = null,
    val config: FoodConfigData? = null,
    val records: List<FoodRecordData> = emptyList(),
    val bodyMetric: FoodBodyMetricData? = null,
    val summary: FoodSummaryData? = null
)

data class FoodConfigData(
    val historyKeywords: List<String> = emptyList(),
    val searchPlaceholder: String? = null,
    val suggestKeywords: List<String> = emptyList(),
    val hotCategories: List<FoodHotCategoryData> = emptyList(),
    val recordButtonText: String? = null,
    val confirmButtonText: String? = null,
    val cancelButtonText: String? = null,
    val targetPresets: List<FoodTargetPresetData> = emptyList(),
    val healthHintText: String? = null
)

data class FoodHotCategoryData(val id: Long = 0, val name: String = "")

data class FoodTargetPresetData(val label: String? = null, val value: Int = 0)

/** One meal record; category is Lunch, Dinner or Snack. */
data class FoodRecordData(
    val id: Long = 0,
    val mealDate: String? = null,
    val mealTime: String? = null,
    val foodName: String = "",
    val category: String? = null,
    val imageUrl: String? = null,
    val grams: Double = 0.0,
    val totalKcal: Double = 0.0,
    val protein: Double = 0.0,
    val carbs: Double = 0.0,
    val fat: Double = 0.0,
    /** The library food the record was made from (0 when none). */
    val foodItemId: Long = 0
) {
    /** The meal, the carbs and the picture under the names FoodRecordCallback reads. */
    val mealType: String? get() = category
    val carb: Double get() = carbs
    val coverUrl: String? get() = imageUrl
}

data class FoodRecordsResponse(
    val list: List<FoodRecordData> = emptyList(),
    val total: Int = 0,
    val pageNo: Int = 1,
    val pageSize: Int = 20
) {
    /** Whether pages beyond this one hold records. */
    val hasMore: Boolean get() = pageNo * pageSize < total
}

/** A food of the library, with its nutrients per 100 g. */
data class FoodItemData(
    val id: Long = 0,
    val name: String = "",
    val imageUrl: String? = null,
    val gramsPerUnit: Double? = null,
    val kcalPer100g: Double? = null,
    val proteinPer100g: Double? = null,
    val fatPer100g: Double? = null,
    val carbsPer100g: Double? = null
)

data class FoodSearchResponse(
    val keyword: String? = null,
    val list: List<FoodItemData> = emptyList(),
    val total: Int = 0,
    val pageNo: Int = 1,
    val pageSize: Int = 10
)

data class FoodSummaryData(
    val dailyTargetKcal: Int = 2000,
    val totalKcal: Double = 0.0,
    val remainingKcal: Double = 0.0,
    val protein: Double = 0.0,
    val carbs: Double = 0.0,
    val fat: Double = 0.0
)

data class FoodBodyMetricData(val heightCm: Double = 0.0, val weightKg: Double = 0.0, val bmi: Double = 0.0)

/** Adds a record (id null) or edits record id. */
data class SaveFoodRecordRequest(
    val id: Long? = null,
    val foodName: String = "",
    val grams: Double = 0.0,
    val totalKcal: Double = 0.0,
    val targetDate: String? = null,
    val category: String? = null,
    val imageUrl: String? = null,
    val protein: Double = 0.0,
    val carbs: Double = 0.0,
    val fat: Double = 0.0
)

data class SaveFoodRecordResponse(val record: FoodRecordData? = null, val bodyMetric: FoodBodyMetricData? = null)

data class SaveBodyMetricRequest(val heightCm: Double, val weightKg: Double)

data class SaveFoodTargetRequest(val targetId: Int)

data class FoodImageUploadResponse(val url: String = "")
