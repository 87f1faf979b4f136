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
)
