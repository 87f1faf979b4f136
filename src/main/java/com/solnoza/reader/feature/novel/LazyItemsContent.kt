/*
 * Draws one row of a lazy list, picking the composable by kind: 0 gives a book search row, 1 a
 * recipe list item, and any other value a recipe tile. Each branch casts the element at the index
 * and wraps the click callback in a remembered action object.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zq.zqbao.data.remote.model.CaipuRecipeCard
import com.zq.zqbao.feature.caipu.RecipeCardClickAction
import com.zq.zqbao.feature.caipu.RecipeCardItem
import com.zq.zqbao.feature.caipu.RecipeCardTile

class LazyItemsContent(
    val kind: Int,
    val list: List<*>,
    val onItemClick: Function1<Any?, Unit>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if this kind's list holds another type, and
                // the index must be within the list's bounds.
                val book = list[index] as BookItem
                // Keying remember on callback and book rebuilds the action only when either
                // changes.
                SearchBookRow(book = book, onClick = remember(onItemClick, book) { ActionRunner(onItemClick, book, 1) })
            }

            1 -> {
                val card = list[index] as CaipuRecipeCard
                RecipeCardItem(
                    card = card,
                    onClick = remember(onItemClick, card) { RecipeCardClickAction(onItemClick, card, 0) },
                )
            }

            else -> {
                val card = list[index] as CaipuRecipeCard
                RecipeCardTile(card = card, onClick = remember(onItemClick, card) { RecipeCardClickAction(onItemClick, card, 1) })
            }
        }
    }
}

/** The recipe lists' form (ComposeActionHandler kinds 19, 20), whose click callback is typed only as a Function1. */
@Suppress("UNCHECKED_CAST")
fun LazyItemsContent(kind: Int, list: List<*>, onItemClick: Function1<*, *>): LazyItemsContent =
    LazyItemsContent(kind, list, onItemClick as Function1<Any?, Unit>)
