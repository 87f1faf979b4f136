@file:JvmName("LoadRecordsState")

package com.zq.zqbao.feature.caipu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zq.zqbao.data.remote.model.CaipuRecipeStep

/** A recipe step as CaipuStepContentLambda's mode 0 calls it: step [index] of [count] ([StepItem]). */
@Composable
fun CaipuStepContent(modifier: Modifier, step: CaipuRecipeStep, index: Int, count: Int) = StepItem(modifier, step, index, count)
