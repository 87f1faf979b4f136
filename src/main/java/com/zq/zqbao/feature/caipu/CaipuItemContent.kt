@file:JvmName("AdErrorValue")

package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The state a recipe row is drawn with ([CaipuItemContentLambda]'s; the first commit calls none of its members). */
class CaipuItemStateHolder

/**
 * A recipe row: its [title] with a check box for [selected] ([onChange] gets the new value); a tap runs [onClick], a
 * long press [onLongClick]. Unused beside the built recipe lists.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("UNUSED_PARAMETER")
@Composable
fun CaipuItemContent(
    modifier: Modifier,
    itemId: Long?,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onChange: (Boolean) -> Unit,
    stateHolder: CaipuItemStateHolder,
) {
    Row(modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = selected, onCheckedChange = onChange)
        Text(title)
    }
}
