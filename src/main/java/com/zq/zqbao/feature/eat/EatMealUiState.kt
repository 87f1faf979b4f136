package com.zq.zqbao.feature.eat

/**
 * Amount and footer are display text; footer is also the click label.
 */
data class EatMealUiState(
    val slot: EatSlot,
    val visualState: EatVisualState,
    val amount: String,
    val footer: String,
    val enabled: Boolean,
    val mealKey: String?
) {
    /** The meal's key and slot under the names the meal card's click (ComposeActionHandler kind 24) reads. */
    val key: String? get() = mealKey
    val type: EatSlot get() = slot
}
