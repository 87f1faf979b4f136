package com.zq.zqbao.feature.food

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A choice of the food pages ([FoodComponents.FoodOptionItem] draws it). */
class FoodOption

/** Food pieces the novel package's restart lambda (IconContentLambda) calls. */
object FoodComponents {
    /** [content] in [tint] while [selected] (else grey); a tap runs [onClick]. */
    @JvmStatic @JvmName("FoodOptionItem") @Composable
    fun FoodOptionItem(@Suppress("UNUSED_PARAMETER") option: FoodOption, tint: Color, selected: Boolean, onClick: () -> Unit, content: @Composable () -> Any?) {
        Box(Modifier.clickable(onClick = onClick).padding(8.dp)) {
            CompositionLocalProvider(LocalContentColor provides if (selected) tint else Color(0xFF999999)) { content() }
        }
    }
}
