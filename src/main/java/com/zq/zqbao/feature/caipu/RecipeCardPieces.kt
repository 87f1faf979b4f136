/*
 * Holds two pieces for a single recipe card in a list. A function object reports the tapped card's
 * id to a list callback. A tile composable draws the card's square picture above its one-line name
 * and runs a click action when tapped.
 */
package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.zq.zqbao.data.remote.model.CaipuRecipeCard

/** A recipe's tap in the recipe lists (the novel LazyItemsContent, kinds 0 and 1): [onItemClick] gets the recipe's id. */
class RecipeCardClickAction(
    private val onItemClick: Function1<Any?, Unit>,
    private val card: CaipuRecipeCard,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    /**
     * Only the card's id reaches the callback, as an Any? holding the Long.
     */
    override fun invoke() = onItemClick(card.id)
}

/** A recipe as a grid tile: its picture over its name. */
@Composable
fun RecipeCardTile(card: CaipuRecipeCard, onClick: () -> Unit) {
    // clickable comes before padding, so the tap area includes the 6 dp padding around the picture
    // and name.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(6.dp)) {
        AsyncImage(model = card.imageUrl, contentDescription = card.name, contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(8.dp)).background(Color(0xFFEEEEEE)))
        // One line with an ellipsis keeps every tile's name the same height.
        Text(card.name, fontSize = 14.sp, color = Color(0xFF222222), maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp))
    }
}
