/*
 * Builds one row of the more-welfare sheet from a FuliMoreConfigItem: a 40 dp remote icon, a title
 * with an optional subtitle, and a pill button at the end. The caller decides enabled and the
 * click handler, so the row holds no state of its own. index only feeds the test tag.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.zq.zqbao.data.remote.model.FuliMoreConfigItem

/** The "more welfare" sheet's pieces, called by name from feature/main's ListSectionLambda. */
object FuliOverlay {
    /** One entry of the sheet ([index] in its list): icon, title, subtitle and its button, which runs [onClick] while [enabled]. */
    @JvmStatic
    @Composable
    fun MoreConfigItem(item: FuliMoreConfigItem, enabled: Boolean, index: Int, onClick: () -> Unit) {
        // The tag lets UI tests find a given row; for example, index 2 gives fuli_more_item_2.
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).testTag("fuli_more_item_$index"),
            verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(model = item.iconUrl, contentDescription = item.title, modifier = Modifier.size(40.dp))
            // weight(1f) gives the text column all the width the icon and button leave, which
            // pushes the button to the row's end.
            Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                Text(item.title, fontSize = 15.sp, color = Color(0xFF222222))
                // A blank subtitle is left out instead of drawing an empty line.
                if (item.subTitle.isNotBlank()) Text(item.subTitle, fontSize = 12.sp, color = Color(0xFF999999))
            }
            // When disabled, the pill turns grey and clickable(enabled = false) ignores taps, so
            // onClick never runs.
            Box(Modifier.background(if (enabled) Color(0xFFFF5A3C) else Color(0xFFCCCCCC), RoundedCornerShape(14.dp))
                .clickable(enabled = enabled, onClick = onClick).padding(horizontal = 12.dp, vertical = 5.dp)) {
                // Blank button text falls back to the reward; for example, rewardCoin 50 shows
                // "+50".
                Text(item.buttonText.ifBlank { "+${item.rewardCoin}" }, fontSize = 13.sp, color = Color.White)
            }
        }
    }
}
