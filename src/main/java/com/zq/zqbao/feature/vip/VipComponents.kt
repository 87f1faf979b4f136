/*
 * Renders the whole level ladder eagerly in a padded Column, one row per level with its name and
 * joined benefits on the left and the required vitality on the right; the rows match VipScreen's
 * lazy rows except that none is highlighted.
 */
package com.zq.zqbao.feature.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.data.remote.model.VipLevel

/** The level ladder as rows (name and benefits, the vitality each needs), inset by [paddingStart] and [paddingEnd]. */
@JvmName("VipItemList")
@Composable
fun VipItemList(levels: List<VipLevel>, paddingStart: Dp, paddingEnd: Dp) {
    Column(Modifier.fillMaxWidth().padding(start = paddingStart, end = paddingEnd)) {
        // Every level is composed at once, not lazily; an empty list leaves only the padded, empty
        // Column.
        levels.forEach { level ->
            Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Column {
                    Text(level.name, color = Color(0xFF222222))
                    // Benefits are joined with the ideographic comma, and an empty benefits list
                    // gives an empty second line.
                    Text(level.benefits.joinToString("、"), fontSize = 12.sp, color = Color(0xFF999999))
                }
                // The requirement is printed as stored, e.g. 500 becomes "500元气值".
                Text("${level.requiredVitality}元气值", fontSize = 13.sp, color = Color(0xFF666666))
            }
        }
    }
}
