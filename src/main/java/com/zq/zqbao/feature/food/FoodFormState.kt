package com.zq.zqbao.feature.food

import com.zq.zqbao.data.remote.model.FoodRecordData

/** The meal a record belongs to; label is what the form shows. */
enum class FoodCategory(val label: String) {
    Breakfast("早餐"), Lunch("午餐"), Dinner("晚餐"), Snack("加餐");

    companion object {
        /** The record's category by name or label; Lunch when unknown. */
        fun from(value: String?): FoodCategory = entries.firstOrNull { it.name.equals(value, true) || it.label == value } ?: Lunch
    }
}

/** The food diary's pages. */
enum class FoodPage { Home, Records, Search, SearchResult }

/** The food screen as the route-level callers (ActionRunner, NovelRefreshAction, FoodSearchCallback) switch it. */
enum class FoodScreen { Library, Record, Search, SearchResult }

enum class FoodDialogType { AddRecord, EditRecord, Target, Health }

/**
 * The text of the open dialog's fields (as typed), with the per-100 g nutrients of a food picked
 * from the library so grams can recompute them.
 */
data class FoodFormState(
    val recordId: Long? = null,
    val recordDate: String? = null,
    val name: String = "",
    val grams: String = "",
    val calories: String = "",
    val protein: String = "",
    val fat: String = "",
    val carbs: String = "",
    val time: String = "",
    val source: String = "",
    val meal: String = "",
    val category: FoodCategory = FoodCategory.Lunch,
    val imageUrl: String = "",
    val gramsPerUnit: Double? = null,
    val kcalPer100g: Double? = null,
    val proteinPer100g: Double? = null,
    val fatPer100g: Double? = null,
    val carbsPer100g: Double? = null,
    val height: String = "",
    val weight: String = "",
    val calorieTarget: String = ""
) {
    /** The target, height and weight under the first commit's names, read as fields (TargetSaveAction). */
    @JvmField val dailyKcal: String = calorieTarget
    @JvmField val heightCm: String = height
    @JvmField val weightKg: String = weight

    /** The calorie target set from a preset, under the target dialog's name (ActionRunner kind 16). */
    fun copy(target: String) = copy(calorieTarget = target)

    companion object {
        fun fromRecord(record: FoodRecordData) = FoodFormState(
            recordId = record.id, recordDate = record.mealDate, name = record.foodName, grams = number(record.grams),
            calories = number(record.totalKcal), protein = number(record.protein), fat = number(record.fat),
            carbs = number(record.carbs), time = record.mealTime.orEmpty(), category = FoodCategory.from(record.category),
            imageUrl = record.imageUrl.orEmpty()
        )

        fun fromTarget(state: FoodUiState) =
            FoodFormState(calorieTarget = (state.pageData?.summary?.dailyTargetKcal ?: 2000).toString())

        fun fromHealth(state: FoodUiState): FoodFormState {
            val metric = state.pageData?.bodyMetric
            return FoodFormState(
                height = metric?.heightCm?.takeIf { it > 0 }?.let(::number).orEmpty(),
                weight = metric?.weightKg?.takeIf { it > 0 }?.let(::number).orEmpty()
            )
        }

        /** 150.0 as "150", 65.5 as "65.5". */
        private fun number(value: Double): String = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
    }

    /** A new form that keeps only [recordDate], [time] and [meal] (TabStateReset's add); [defaults] is the mask of the fields left at their defaults. */
    constructor(recordDate: String?, time: String, meal: String, @Suppress("UNUSED_PARAMETER") defaults: Int) :
        this(recordDate = recordDate, time = time, meal = meal)

    /** The form filled from a record under the names FoodRecordCallback copies with: [id] the record's, [meal] its category,
     *  [kcal] the calories, [carb] the carbs, [cover] the picture. The form keeps no library food ([itemId]): the save
     *  request sends none. */
    fun copy(id: Long?, @Suppress("UNUSED_PARAMETER") itemId: Long?, name: String, meal: FoodCategory, grams: String, kcal: String,
             protein: String, carb: String, fat: String, cover: String): FoodFormState =
        copy(recordId = id, name = name, category = meal, grams = grams, calories = kcal, protein = protein,
            carbs = carb, fat = fat, imageUrl = cover)
}

/** The amount in [grams] of a nutrient given per 100 g, to one decimal ("" when the food has no value for it). */
internal fun nutrientForGrams(grams: Double, per100g: Double?): String {
    val amount = Math.round((per100g ?: return "") * grams / 10.0) / 10.0
    return if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()
}
