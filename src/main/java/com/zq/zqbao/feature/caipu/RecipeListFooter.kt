package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.data.remote.model.CaipuRecipeCard

/** A recipe list as its lazy list (ComposeActionHandler kind 19) reads it: the recipes loaded so far and the load's state. */
data class RecipeListUiState(
    val recipes: List<CaipuRecipeCard> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = true,
    val errorMessage: String? = null
)

/** The list's "loading_or_end" item: the error, 加载中..., 暂无菜谱 or 没有更多了, as the category list shows it. */
class RecipeListFooter(private val state: State<RecipeListUiState>) : Function3<LazyItemScope, Composer, Int, Unit> {
    // The compose compiler makes this lambda a ComposableLambda, whose invoke takes the composer.
    private val body = (@Composable { _: LazyItemScope -> RecipeListFooterText(state.value) }) as ComposableLambda

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        body.invoke(scope, composer, changed)
    }
}

@Composable
private fun RecipeListFooterText(state: RecipeListUiState) {
    Text(
        when {
            state.errorMessage != null -> state.errorMessage
            state.isLoading -> "加载中..."
            state.recipes.isEmpty() -> "暂无菜谱"
            !state.hasMore -> "没有更多了"
            else -> ""
        },
        color = Color(0xFF999999), fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(16.dp)
    )
}
