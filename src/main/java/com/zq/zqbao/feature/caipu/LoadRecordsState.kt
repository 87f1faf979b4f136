@file:JvmName("LoadRecordsState")

package com.zq.zqbao.feature.caipu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zq.zqbao.data.remote.model.CaipuRecipeStep

/** A recipe step as CaipuStepContentLambda's mode 0 calls it: step [index] of [count] ([StepItem]). */
@Composable
fun CaipuStepContent(modifier: Modifier, step: CaipuRecipeStep, index: Int, count: Int) = StepItem(modifier, step, index, count)

/** The recipe page as RecipeContentLambda's mode 0 calls it: [CaipuRecipeDetailScreen] of [recipeId]. */
@Composable
fun LoadRecordsContent(modifier: Modifier, recipeId: Long, onBack: () -> Unit, onNavigate: (Any?) -> Unit, onLogin: () -> Unit, viewModel: CaipuRecipeDetailViewModel) =
    CaipuRecipeDetailScreen(modifier, recipeId, onBack, onNavigate, onLogin, viewModel)
