/*
 * Holds reusable composable lambdas, one drawing a TaggedItemRow in a lazy list item and one
 * drawing a WithdrawBroadcastRow in AnimatedContent.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object FuliComposableItemLambda {

    @JvmField
    val pagingItemInstance: @Composable LazyItemScope.(TaggedItem) -> Unit = { item ->
        TaggedItemRow(item)
    }

    val animatedContentInstance: @Composable AnimatedContentScope.(WithdrawBroadcastItem) -> Unit = { item ->
        WithdrawBroadcastRow(item)
    }
}
