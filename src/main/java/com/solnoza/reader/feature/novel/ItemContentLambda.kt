package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import com.zq.zqbao.data.remote.model.FuliMoreConfigItem
import com.zq.zqbao.feature.fuli.FuliMoreWelfareSheetState
import com.zq.zqbao.feature.fuli.FuliOverlay

/**
 * A lazy list's item body, one class for every list (kind): kind 4 is an entry of the more-welfare sheet
 * ([state]), drawn by FuliOverlay.MoreConfigItem; its button hands the entry to [onClick] while no download runs.
 */
class ItemContentLambda(
    val items: List<*>,
    val state: Any?,
    val onClick: (Any) -> Unit,
    val kind: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index] as FuliMoreConfigItem
        val sheet = state as FuliMoreWelfareSheetState
        FuliOverlay.MoreConfigItem(item, sheet.downloadingItemId == null, index) { onClick(item) }
    }

    // Called through ComposableLambda: a cast to the four-argument function type takes it for its first arity (two).
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, index, composer, changed)
    }
}
