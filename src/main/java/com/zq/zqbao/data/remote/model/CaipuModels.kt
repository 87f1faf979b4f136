/*
 * Data shapes for the recipe feature: list cards and their pages, categories, a recipe's full
 * detail, and the request and answer of a collect or like toggle. Each response model gives every
 * field a default value, so it can be built with no arguments. Only the toggle request must be
 * given its values.
 */
package com.zq.zqbao.data.remote.model

/** A recipe in a list (home feed, category, search, collection). */
data class CaipuRecipeCard(
    val id: Long = 0,
    val name: String = "",
    val imageUrl: String = "",
    val description: String = "",
    val categoryId: Long = 0,
    val collectCount: Int = 0
)

data class CaipuCategory(val id: Long = 0, val name: String = "")

data class CaipuRecipePage(
    val list: List<CaipuRecipeCard> = emptyList(),
    val total: Int = 0,
    val pageNo: Int = 1,
    val pageSize: Int = 20
)

data class CaipuAuthor(val name: String = "")

data class CaipuRecipeStats(val collectCount: Int = 0, val likeCount: Int = 0)

data class CaipuRecipeDetailMain(
    val id: Long = 0,
    val name: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val author: CaipuAuthor = CaipuAuthor(),
    val stats: CaipuRecipeStats = CaipuRecipeStats(),
    val isCollected: Boolean = false,
    val isLiked: Boolean = false
)

data class CaipuMaterial(val name: String = "", val amount: String = "")

/**
 * imageUrl defaults to null, for a step shown without a picture.
 */
data class CaipuRecipeStep(val content: String = "", val imageUrl: String? = null)

/**
 * The detail page's whole recipe: the header with author and stats, then materials, steps and
 * tips. Each list is empty by default.
 */
data class CaipuDetailResponse(
    val recipe: CaipuRecipeDetailMain = CaipuRecipeDetailMain(),
    val materials: List<CaipuMaterial> = emptyList(),
    val steps: List<CaipuRecipeStep> = emptyList(),
    val tips: List<String> = emptyList()
)

/** Answer of a collect or like toggle: the recipe's state after it. */
data class CaipuToggleResponse(
    val isCollected: Boolean = false,
    val isLiked: Boolean = false,
    val collectCount: Int = 0,
    val likeCount: Int = 0
)

/**
 * Body of a collect or like toggle on one recipe. The answer is a CaipuToggleResponse holding the
 * recipe's state afterwards.
 */
data class CaipuToggleRequest(val recipeId: Long, val action: String)

/** A recipe video of the home feed. */
data class CaipuVideoPage(
    val list: List<com.zq.zqbao.feature.caipu.CaipuVideoItem> = emptyList(),
    val total: Int = 0,
    val pageNo: Int = 1,
    val pageSize: Int = 20
)
