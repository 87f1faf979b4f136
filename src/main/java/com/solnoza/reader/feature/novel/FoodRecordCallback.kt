/*
 * Maps one callback argument onto two shared Compose states, a form value and a mode value, using
 * the behaviour that kind fixes at construction. Kind 3 and every kind above 3 fill a
 * FoodFormState from a list item or a remote record, then set the mode to FoodAction.Edit. Each
 * branch casts its argument, so a kind given the wrong argument type throws ClassCastException.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import com.zq.zqbao.data.remote.model.FoodRecordData
import com.zq.zqbao.feature.food.FoodAction
import com.zq.zqbao.feature.food.FoodCategory
import com.zq.zqbao.feature.food.FoodConstants
import com.zq.zqbao.feature.food.FoodFormState
import com.zq.zqbao.feature.food.FoodRecordItem
import java.util.Locale

// kind selects which of the callback behaviours runs
class FoodRecordCallback(
    private val formState: MutableState<Any>,
    private val mode: MutableState<Any?>,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(record: Any) {
        when (kind) {
            0 -> {
                val recordId = record as Long
                // The form state is compared as a Number, so an Int 5 held there matches a record
                // id of 5L and clears the mode; any other id leaves the mode unchanged.
                if ((formState.value as Number).toLong() == recordId) {
                    mode.value = null
                }
            }
            1 -> {
                formState.value = true
                mode.value = false
            }
            2 -> {
                val recordId = record as String
                formState.value = recordId
                // A blank value such as three spaces is still stored and also resets the mode to
                // false; non-blank text leaves the mode untouched.
                if (recordId.isBlank()) {
                    mode.value = false
                }
            }
            3 -> {
                val recordId = record as FoodRecordItem
                // Ids of zero or below become null. The meal is parsed from the subtitle text
                // before the separator, and a subtitle without the separator is parsed whole.
                formState.value = (formState.value as FoodFormState).copy(
                    id = recordId.id.takeIf { it > 0L },
                    itemId = recordId.foodItemId.takeIf { it > 0L },
                    name = recordId.name,
                    meal = FoodConstants.parseMealType(
                        recordId.subtitle.substringBefore(" \u2022 ")
                    ),
                    grams = recordId.grams,
                    kcal = recordId.kcal,
                    protein = recordId.protein,
                    carb = recordId.carb,
                    fat = recordId.fat,
                    cover = recordId.coverUrl
                )
                // The mode is set only after the form copy, so it becomes Edit once the fields
                // already hold the item.
                mode.value = FoodAction.Edit
            }
            else -> {
                val foodRecordData = record as FoodRecordData
                // Runs for any kind outside 0 to 3, including negatives. The meal type is trimmed
                // and lowercased with Locale.ROOT, so " Lunch " maps to Lunch. Other text, or an
                // empty string for null, goes to parseMealType. A null name or cover becomes an
                // empty string.
                formState.value = (formState.value as FoodFormState).copy(
                    id = foodRecordData.id.takeIf { it > 0L },
                    itemId = foodRecordData.foodItemId.takeIf { it > 0L },
                    name = foodRecordData.foodName ?: "",
                    meal = when (foodRecordData.mealType?.trim()?.lowercase(Locale.ROOT)) {
                        "breakfast" -> FoodCategory.Breakfast
                        "lunch" -> FoodCategory.Lunch
                        "dinner" -> FoodCategory.Dinner
                        "snack" -> FoodCategory.Snack
                        else -> FoodConstants.parseMealType(foodRecordData.mealType.orEmpty())
                    },
                    grams = FoodConstants.formatAmount(foodRecordData.grams),
                    kcal = FoodConstants.formatAmount(foodRecordData.totalKcal),
                    protein = FoodConstants.formatAmount(foodRecordData.protein),
                    carb = FoodConstants.formatAmount(foodRecordData.carb),
                    fat = FoodConstants.formatAmount(foodRecordData.fat),
                    cover = foodRecordData.coverUrl.orEmpty()
                )
                mode.value = FoodAction.Edit
            }
        }
    }
}
