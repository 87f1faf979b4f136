/*
 * Forwards the search to api unchanged and returns its result.
 */
package com.zq.zqbao.feature.food

internal suspend fun FoodRepository.searchFoodItems(
    query: String,
    pageNo: Int,
    pageSize: Int
) = api.searchFoodItems(
    query = query,
    pageNo = pageNo,
    pageSize = pageSize
)
