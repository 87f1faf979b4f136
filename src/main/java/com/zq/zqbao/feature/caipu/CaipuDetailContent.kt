/*
 * Renders the recipe detail body as one lazy-list item: a rounded light-grey card shifted up 16dp
 * over the content above it, holding a header, the ingredients, numbered steps and optional tips.
 * All data comes from the constructor. Only uiState is read as Compose State, so changes to its
 * submit flags recompose the header. The header's collect action forwards to the view model's
 * toggleCollect.
 */
package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CaipuDetailContent(
    private val recipe: com.zq.zqbao.data.remote.model.CaipuRecipeDetailMain,
    private val viewModel: MainViewModel,
    private val detail: com.zq.zqbao.data.remote.model.CaipuDetailResponse,
    private val uiState: androidx.compose.runtime.State<CaipuRecipeDetailUiState>,
) {
    @Composable
    operator fun invoke(content: androidx.compose.foundation.lazy.LazyItemScope) {
        content.run {
            Column(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-16).dp)
            .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
            .background(Color(0xFFF8F8F8))
    ) {
        // isSubmitting is true while either a collect or a like submission is pending, not only a
        // collect.
        RecipeHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            title = recipe.name,
            subtitle = recipe.description,
            author = recipe.author.name,
            collectCount = recipe.stats.collectCount,
            isCollected = recipe.isCollected,
            isSubmitting = uiState.value.isCollectSubmitting || uiState.value.isLikeSubmitting,
            onCollect = { viewModel.toggleCollect() }
        )

        SectionTitle(title = "需要食材")
        Materials(
            modifier = Modifier.padding(horizontal = 12.dp),
            materials = detail.materials
        )

        SectionTitle(title = "烹饪步骤")
        // Steps are numbered from 1 (index 0 shows as 1), and each item also gets the total count,
        // so the last of three steps receives index 3 and totalCount 3.
        detail.steps.forEachIndexed { index, step ->
            StepItem(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                step = step,
                index = index + 1,
                totalCount = detail.steps.size
            )
        }

        // When there are no tips, the whole section is skipped, including its title.
        if (detail.tips.isNotEmpty()) {
            SectionTitle(title = "小贴士")
            Tips(
                modifier = Modifier.padding(horizontal = 12.dp),
                tips = detail.tips
            )
        }
    }
        }
    }
}
