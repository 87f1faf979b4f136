/*
 * Holds a reusable composable lambda that draws LuckyWheelMessage for a string.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.Composable

internal object FuliLuckyWheelMessageLambda {
    val content: @Composable (String) -> Unit = { message ->
        LuckyWheelMessage(message)
    }
}
