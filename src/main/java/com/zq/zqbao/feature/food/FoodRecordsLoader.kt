/*
 * Fetches one page of food records for a date through the repository's API service.
 */
package com.zq.zqbao.feature.food

internal suspend fun loadFoodRecords(
    repository: FoodRepository,
    date: String,
    page: Int,
    pageSize: Int
) = repository.apiService.getFoodRecords(date, page, pageSize)
