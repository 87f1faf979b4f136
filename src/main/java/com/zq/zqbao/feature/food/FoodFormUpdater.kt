/*
 * Turns one edit of a food form field into a new copy of the form and hands it to onChange,
 * picking the field by index. Index 1 (grams) can also recompute calories and macros from the
 * form's per-100 g values.
 */
package com.zq.zqbao.feature.food

internal class FoodFormUpdater(
    private val onChange: (FoodFormState) -> Unit,
    private val form: FoodFormState,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Any index outside 0..7, negative ones included, edits meal.
        when (index) {
            0 -> onChange(form.copy(name = input))
            1 -> {
                val grams = input.toDoubleOrNull()
                val gramsPerUnit = form.gramsPerUnit
                val kcalPer100g = form.kcalPer100g
                // Nutrients are recomputed only when gramsPerUnit and kcalPer100g are both set and
                // the input parses to a number above zero. For input such as "abc", "0" or "",
                // only grams changes and the earlier calorie and macro strings stay as they were.
                if (gramsPerUnit != null && grams != null && !(grams <= 0.0) && kcalPer100g != null) {
                    val calories = nutrientForGrams(grams, kcalPer100g)
                    onChange(
                        form.copy(
                            grams = input,
                            calories = calories,
                            protein = nutrientForGrams(grams, form.proteinPer100g),
                            fat = nutrientForGrams(grams, form.fatPer100g),
                            carbs = nutrientForGrams(grams, form.carbsPer100g)
                        )
                    )
                } else {
                    onChange(
                        form.copy(
                            grams = input
                        )
                    )
                }
            }
            2 -> onChange(form.copy(calories = input))
            3 -> onChange(form.copy(protein = input))
            4 -> onChange(form.copy(fat = input))
            5 -> onChange(form.copy(carbs = input))
            6 -> onChange(form.copy(time = input))
            7 -> onChange(form.copy(source = input))
            else -> onChange(form.copy(meal = input))
        }
    }
}
