package com.zq.zqbao.feature.food

/** A food as the restart lambda l's FoodItemCard takes it (kind 12); the first commit shows none of its members. */
class FoodItemState
