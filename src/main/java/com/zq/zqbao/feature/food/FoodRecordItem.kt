package com.zq.zqbao.feature.food

/** A record as the records list shows it (amounts as text; [subtitle] starts with the meal's label, then " • ").
 *  The novel package's FoodRecordCallback fills the edit form from one. */
data class FoodRecordItem(
    val id: Long = 0,
    val foodItemId: Long = 0,
    val name: String = "",
    val subtitle: String = "",
    val grams: String = "",
    val kcal: String = "",
    val protein: String = "",
    val carb: String = "",
    val fat: String = "",
    val coverUrl: String = "",
)

/** The dialog modes under the name FoodRecordCallback sets them by: [Edit] is the edit dialog. */
object FoodAction {
    @JvmField val Edit: FoodDialogType = FoodDialogType.EditRecord
}
